package com.garvomex.MonsterChase;

import java.util.ArrayList;

/**
 * Background, three progress meters and four alert lights. Touchable doubles as visibility,
 * because SpriteList only passes on touchable sprites.
 */
public final class ProgressMeter {

	int phase = 0;
	ArrayList meters = new ArrayList();
    Sprite meter1, meter2, meter3, alert1, alert2, alert3, alert4;
    
    //here we specify the positions of the progress meters in relative coordinates
	float layout[][] = {{0.04f,0.42f},{0.066f,0.804f},{0.064f,0.700f},{0.068f,0.596f}, 
			{0.098f,0.680f},{0.098f,0.645f},{0.098f,0.610f},{0.098f,0.575f}};
	
	//returns a vector scaled to the screen size.
    private static Vector2 scaledVector(float x, float y) {
    	return new Vector2(x*Sprite.screenWidth, y*Sprite.screenHeight);
    }
    
    /**
     * Callers may lower this to 2; advance has a special case for that.
     */
    public int maxPhase;
    
	public ProgressMeter(Texture texProgMeterBG, Texture texProgMeter1, Texture texProgMeter2, Texture texProgMeter3, 
			Texture texAlertMeter1, Texture texAlertMeter2, Texture texAlertMeter3, Texture texAlertMeter4) {
		//first, let's set up the background.
		Vector2 sizeCell = scaledVector(0.1175f,0.5208333f);
		// On an 800x480 screen the background slot is 0.04*800 = 32 by 0.42*480 = 201 pixels after
		// truncation.
		Vector2 sizeSlot = scaledVector(layout[ProgressIndex.BG_INDEX.ordinal()][0],layout[ProgressIndex.BG_INDEX.ordinal()][1]);
		Sprite progressBackground = new Sprite(texProgMeterBG, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBMonsterMeter");
		meters.add(progressBackground);
		
		//now let's do the progress meters themselves.
		sizeCell = scaledVector(0.05875f,0.104166664f);
		sizeSlot = scaledVector(layout[ProgressIndex.PROG_1_INDEX.ordinal()][0],layout[ProgressIndex.PROG_1_INDEX.ordinal()][1]);
		meter1 = new Sprite(texProgMeter1, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBMeter1");
		meters.add(meter1);
		
		sizeCell = scaledVector(0.05625f,0.10208333f);
		sizeSlot = scaledVector(layout[ProgressIndex.PROG_2_INDEX.ordinal()][0],layout[ProgressIndex.PROG_2_INDEX.ordinal()][1]);
		meter2 = new Sprite(texProgMeter2, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBMeter2");
		meters.add(meter2);
		
		sizeCell = scaledVector(0.055f,0.104166664f);
		sizeSlot = scaledVector(layout[ProgressIndex.PROG_3_INDEX.ordinal()][0],layout[ProgressIndex.PROG_3_INDEX.ordinal()][1]);
		meter3 = new Sprite(texProgMeter3, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBMeter3");
		meters.add(meter3);	
		
		//and now the alert lights. 
		sizeCell = scaledVector(0.06375f,0.10625f);
		sizeSlot = scaledVector(layout[ProgressIndex.ALERT_LIGHT_1_INDEX.ordinal()][0],layout[ProgressIndex.ALERT_LIGHT_1_INDEX.ordinal()][1]);
		alert1 = new Sprite(texAlertMeter1, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBAlert1");
		alert1.setScale(new Vector2(0.5f,0.5f));
		meters.add(alert1);
		
		sizeSlot = scaledVector(layout[ProgressIndex.ALERT_LIGHT_2_INDEX.ordinal()][0],layout[ProgressIndex.ALERT_LIGHT_2_INDEX.ordinal()][1]);
		alert2 = new Sprite(texAlertMeter2, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBAlert2");
		alert2.setScale(new Vector2(0.5f,0.5f));
		meters.add(alert2);
		
		sizeSlot = scaledVector(layout[ProgressIndex.ALERT_LIGHT_3_INDEX.ordinal()][0],layout[ProgressIndex.ALERT_LIGHT_3_INDEX.ordinal()][1]);
		alert3 = new Sprite(texAlertMeter3, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBAlert3");
		alert3.setScale(new Vector2(0.5f,0.5f));
		meters.add(alert3);
		
		sizeSlot = scaledVector(layout[ProgressIndex.ALERT_LIGHT_4_INDEX.ordinal()][0],layout[ProgressIndex.ALERT_LIGHT_4_INDEX.ordinal()][1]);
		alert4 = new Sprite(texAlertMeter4, (int)sizeSlot.getX(), (int)sizeSlot.getY(), (int)sizeCell.getX(), (int)sizeCell.getY(), 0.0f, "PBAlert4");
		alert4.setScale(new Vector2(0.5f,0.5f));
		meters.add(alert4);
		
		//set our initial maximum.
		this.maxPhase = 3;
		//we start in phase 0.
		phase = 0;
		//the progress meters start hidden.
		meter1.setTouchable(false);
		meter2.setTouchable(false);
		meter3.setTouchable(false);
		//and only the first alert light shows.
		alert1.setTouchable(true);
		alert2.setTouchable(false);
		alert3.setTouchable(false);
		alert4.setTouchable(false);
	}
	
	//to advance the progress we want a convenience method.
	public final void advance() {
		// With maxPhase 3: phase 1 shows meter1, phase 2 adds meter2, and phase 3 adds meter3 and
		// wraps to 0. The meters stay shown until the next call reaches phase 1 and hides meter2
		// and meter3. With maxPhase 2, phase 2 already shows all three.
		phase++;
		//we hide items via the touchable method.
		meter1.setTouchable(phase > 0);
		meter2.setTouchable(phase >= 2);
		meter3.setTouchable(phase >= 3);
		//with a maximum of 2 phases, the third meter also shows at phase 2.
		if(phase == 2 && maxPhase == 2)
			meter3.setTouchable(true);
		//once the maximum is reached, start over at phase 0.
		if(phase >= maxPhase)
			phase = 0;
	}
	//to set the alert level we again want a convenience method. 
	public final void setAlertLevel(int newlevel) {
		// Level 0 or below hides every light, even alert1, which the constructor shows. Levels
		// above 4 act like 4.
		alert1.setTouchable(newlevel > 0);
		alert2.setTouchable(newlevel >= 2);
		alert3.setTouchable(newlevel >= 3);
		alert4.setTouchable(newlevel >= 4);
	}
	
	/**
	 * True at the start and also right after the last phase wraps back to 0.
	 */
	public final boolean isIdle() {
		boolean returnValue = false;
		if(phase == 0)
			returnValue = true;
		return returnValue;
	}
}
