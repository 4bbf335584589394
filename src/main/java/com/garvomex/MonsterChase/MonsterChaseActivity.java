/*
 * Hosts the game in an Android activity. It sets up GameEngine on create, passes pause, resume and
 * destroy to it, and sends the back button to a different place for each screen. On create it also
 * counts launches in the apprater preferences. From the seventh launch, once three days have
 * passed since the first, it shows a dialog offering to rate, remind later or never ask again.
 */
package com.garvomex.MonsterChase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvomex.MonsterChaseLite.R;

public class MonsterChaseActivity extends Activity {

    @Override
    public void onBackPressed() {
    	//let's make the back button do something in each case.
    	if(GameEngine.getInstance().getScreenManager().isShowing(Screen.MAIN_MENU)) {
    		// Only on the main menu does back leave the activity.
    		super.onBackPressed();
    	}
    	else if(GameEngine.getInstance().getScreenManager().isShowing(Screen.IN_GAME)) {    		
    		// Assumes the engine's current screen is a GameScene while IN_GAME is showing.
    		GameScene myGame = (GameScene) GameEngine.getInstance().getScreen();
    		// During a round back asks for confirmation; once the round has ended it goes straight
    		// to the menu.
    		if(!myGame.roundEnded) {
    			//we should bring up a pause screen, not go back to the menu.
    			GameEngine.getInstance().getScreenManager().showConfirm();
    		}
    		else {
    			GameEngine.getInstance().getScreenManager().showMainMenu();
    		}
    	}
    	else {
    		// Any other screen returns to the main menu, saving settings first when leaving
    		// options.
    		if(GameEngine.getInstance().getScreenManager().isShowing(Screen.OPTIONS))
        		GameEngine.getInstance().saveSettings();    		
    		GameEngine.getInstance().getScreenManager().showMainMenu();
    	}
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		
		//Sound Settings
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//Setup the Game Engine
		GameEngine.getInstance().initialize(this);
		
		//Rating Alert
		SharedPreferences prefs = getSharedPreferences("apprater", 0);
        // Once dontshowagain is true, launches are no longer counted and the dialog never appears.
        if(!prefs.getBoolean("dontshowagain", false)) { 
	        SharedPreferences.Editor editor = prefs.edit();
	        
	        // Increment launch counter
	        long launch_count = prefs.getLong("launch_count", 0) + 1;
	        editor.putLong("launch_count", launch_count);

	        // Get date of first launch
	        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	        // A stored zero means no first launch was recorded, so this launch's time becomes the
	        // start.
	        if (date_firstLaunch == 0) {
	            date_firstLaunch = System.currentTimeMillis();
	            editor.putLong("date_firstlaunch", date_firstLaunch);
	        }
	         
	        // Wait at least n days before opening
	        if (launch_count >= 7) {
	            // Three days is 259,200,000 ms, which fits in int arithmetic: with a first launch
	            // at time T, the dialog can appear from T + 259200000 on, and only from the
	            // seventh launch.
	            if (System.currentTimeMillis() >= date_firstLaunch + 
	                    (3 * 24 * 60 * 60 * 1000)) {
	            	
	                final Dialog dialog = new Dialog(this);
	                Context context = GameEngine.getInstance().getContext();
	                dialog.setTitle(context.getString(R.string.RateRate)+" "+context.getString(R.string.AppName));
	                 
	                LinearLayout ll = new LinearLayout(this);
	                ll.setOrientation(LinearLayout.VERTICAL);
	    
	                TextView tv = new TextView(this);
	                tv.setText(context.getString(R.string.RateText));
	                tv.setWidth(240);
	                tv.setPadding(4, 0, 4, 10);
	                ll.addView(tv);
	                 
	                Button b1 = new Button(this);
	                b1.setText(context.getString(R.string.RateRate)+" "+context.getString(R.string.AppName));
	                b1.setOnClickListener(new RateClickListener(this, dialog));
	                ll.addView(b1);  
	        
	                Button b2 = new Button(this);
	                b2.setText(context.getString(R.string.RateRemind));
	                b2.setOnClickListener(new DismissClickListener(dialog));
	                ll.addView(b2);
	                 
	                Button b3 = new Button(this);
	                b3.setText(context.getString(R.string.RateNo));
	                // Only this button's listener receives the preferences editor.
	                b3.setOnClickListener(new DontShowAgainClickListener(editor,dialog));
	                ll.addView(b3);
	                 
	                dialog.setContentView(ll);        
	                dialog.show();        
	            }
	        } 
	         
	        // Dialog.show does not block, so this commit runs on every counted launch, before any
	        // dialog button is pressed.
	        editor.commit();
        }
		
        new GameScene();
	}
	
	@Override 
	protected void onDestroy() {
		// The engine shuts down before the activity's own teardown.
		GameEngine.getInstance().exit();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		GameEngine.getInstance().pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		GameEngine.getInstance().resume();
		super.onResume();
	}
	
}
