/*
 * Builds the in-game indicator as five sprites, a background and four player lights, sized and
 * placed as fractions of the screen. Every layout row holds the same point, so the five sprites
 * sit on top of each other. setActiveLight sets the touchable flag on exactly one of the four
 * lights.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class IndicatorLights {
	
	/**
	 * Holds the sprites in IndicatorIndex order, background first.
	 */
	ArrayList lights = new ArrayList();
	Sprite backgroundLight, playerLight1, playerLight2, playerLight3, playerLight4;
    
	//here we specify the sizes of the standard IndicatorLights.
	final float sizeX = 0.10875f, sizeY = 0.18333334f;
	//here we specify the positions in relative coordinates
	float layout[][] = {{0.83f,0.72f},{0.83f,0.72f},{0.83f,0.72f},{0.83f,0.72f},{0.83f,0.72f}};
	
	//returns a vector scaled to the screen size.
	private static Vector2 scaledVector(float x, float y) {
    	// Sprite.screenWidth and screenHeight are read when this runs. For an 800x480 screen,
    	// (0.83, 0.72) becomes (664, 345.6), which the constructor truncates to (664, 345).
    	return new Vector2(x*Sprite.screenWidth, y*Sprite.screenHeight);
    }
    
	public IndicatorLights(Texture texIndBackground, Texture texIndLight1, Texture texIndLight2, Texture texIndLight3, Texture texIndLight4) {	
		// One cell size serves all five sprites, 87x88 pixels on 800x480 after truncation.
		Vector2 sizeCell = scaledVector(sizeX, sizeY);
		Vector2 sizeSlot = scaledVector(layout[IndicatorIndex.BG_INDEX.ordinal()][0],layout[IndicatorIndex.BG_INDEX.ordinal()][1]);
		backgroundLight = new Sprite(texIndBackground, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "IndicatorBackground");
		lights.add(backgroundLight);
		
		sizeSlot = scaledVector(layout[IndicatorIndex.PLAYER_LIGHT_1_INDEX.ordinal()][0],layout[IndicatorIndex.PLAYER_LIGHT_1_INDEX.ordinal()][1]);
		playerLight1 = new Sprite(texIndLight1, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "IndicatorLight1");
		lights.add(playerLight1);
		
		sizeSlot = scaledVector(layout[IndicatorIndex.PLAYER_LIGHT_2_INDEX.ordinal()][0],layout[IndicatorIndex.PLAYER_LIGHT_2_INDEX.ordinal()][1]);
		playerLight2 = new Sprite(texIndLight2, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "IndicatorLight2");
		lights.add(playerLight2);
		
		sizeSlot = scaledVector(layout[IndicatorIndex.PLAYER_LIGHT_3_INDEX.ordinal()][0],layout[IndicatorIndex.PLAYER_LIGHT_3_INDEX.ordinal()][1]);
		playerLight3 = new Sprite(texIndLight3, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "IndicatorLight3");
		lights.add(playerLight3);
		
		sizeSlot = scaledVector(layout[IndicatorIndex.PLAYER_LIGHT_4_INDEX.ordinal()][0],layout[IndicatorIndex.PLAYER_LIGHT_4_INDEX.ordinal()][1]);
		playerLight4 = new Sprite(texIndLight4, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "IndicatorLight4");
		lights.add(playerLight4);
		
		// Every light gets the same scale as the background so they stay stacked.
		playerLight1.setScale(new Vector2(1.5f,1.5f));
    	playerLight2.setScale(new Vector2(1.5f,1.5f));
    	playerLight3.setScale(new Vector2(1.5f,1.5f));
    	playerLight4.setScale(new Vector2(1.5f,1.5f));

		backgroundLight.setScale(new Vector2(1.5f,1.5f));
		
		// Light 1 starts as the only touchable light, the same state setActiveLight(1) gives.
		playerLight1.setTouchable(true);
		playerLight2.setTouchable(false);
		playerLight3.setTouchable(false);
		playerLight4.setTouchable(false);
	}
	
	//a convenience method that takes a number and sets the corresponding indicator light active.
	public final void setActiveLight(int nextLight) {
		// Values 1 to 4 set exactly one light; any other value, such as 0, clears all four. The
		// background is left unchanged.
		playerLight1.setTouchable(nextLight == 1);
		playerLight2.setTouchable(nextLight == 2);
		playerLight3.setTouchable(nextLight == 3);
		playerLight4.setTouchable(nextLight == 4);
	}
}
