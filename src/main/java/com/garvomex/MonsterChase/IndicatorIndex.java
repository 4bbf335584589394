/*
 * Names the rows of IndicatorLights' layout table; each constant's ordinal is its row index.
 */
package com.garvomex.MonsterChase;

enum IndicatorIndex {
	BG_INDEX, PLAYER_LIGHT_1_INDEX, PLAYER_LIGHT_2_INDEX, PLAYER_LIGHT_3_INDEX,
	PLAYER_LIGHT_4_INDEX
}
