/*
 * Named hiding spots; NUM_HIDING_SPOTS comes last, so its ordinal, 12, counts the others.
 */
package com.garvomex.MonsterChase;

enum HidingSpot
{
	TRAP_DOOR,
	LEFT_BOX_1,
	LEFT_BOX_2,
	LEFT_BOX_4,
	CHEST,
	BOX_ON_DRESSER,
	UPPER_DRESSER,
	LOWER_DRESSER,
	RIGHT_BOXES_1,
	RIGHT_BOXES_2,
	BAG,
	LEFT_BOX_3, 
	NUM_HIDING_SPOTS
}
