/*
 * States the engine loop moves between; NO_STATE marks that no pause has been recorded.
 */
package com.garvomex.MonsterChase;

public enum GameState {
NO_STATE,
PAUSED,
NOT_LOADED,
MENUS,
IN_GAME,
GAME_OVER}
