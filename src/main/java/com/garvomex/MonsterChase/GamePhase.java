/*
 * Named round phases; the enum holds constants only, with no behavior.
 */
package com.garvomex.MonsterChase;

enum GamePhase
{
    WAIT_FOR_TEXTURE_LOAD,
    WAIT_TO_SHOW_CARDS,
    SHOW_ALL_CARDS,
	MONSTER_ENTRANCE, 
	SELECTION_REQUIRED, 
	SELECTION_DONE, 
	MONSTER_FLEE, 
	WIN, 
	LOOSE,
	RENDER_TEST
}
