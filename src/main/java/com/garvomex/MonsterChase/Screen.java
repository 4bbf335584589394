/*
 * Lists the app's screens, each tied to the child index that ScreenManager uses in its view
 * flipper.
 */
package com.garvomex.MonsterChase;

public enum Screen {
	LOADING (0),
	MAIN_MENU (1),
	IN_GAME (2),
	OPTIONS (3),
	ABOUT (4),
	INSTRUCTIONS (5),
	CREDITS (6),
	CONFIRM (7);

	private final int value;
	
	private Screen(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return this.value;
	}
}
