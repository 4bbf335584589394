/*
 * Names the rows of ProgressMeter's layout table; each ordinal is a row index: background, three
 * meters, four alert lights.
 */
package com.garvomex.MonsterChase;

enum ProgressIndex {
	BG_INDEX, PROG_1_INDEX, PROG_2_INDEX, PROG_3_INDEX, 
	ALERT_LIGHT_1_INDEX, ALERT_LIGHT_2_INDEX, ALERT_LIGHT_3_INDEX, ALERT_LIGHT_4_INDEX
}
