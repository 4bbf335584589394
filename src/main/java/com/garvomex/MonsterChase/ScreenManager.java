/*
 * Builds the whole UI once: inflates the main layout, fills its ViewFlipper with one inflated view
 * per Screen, and creates a controller object for each screen. The show methods post work to the
 * UI thread, where they record the current screen and flip to its child; some also reload or reset
 * that screen's controller, or tell the GameEngine to start a game or show menus. showResult and
 * getTypeface give other code access to the in-game overlay and the shared font.
 */
package com.garvomex.MonsterChase;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.garvomex.MonsterChase.ui.CreditsScreen;
import com.garvomex.MonsterChase.ui.GameOverlay;
import com.garvomex.MonsterChase.ui.InfoMenu;
import com.garvomex.MonsterChase.ui.InstructionsScreen;
import com.garvomex.MonsterChase.ui.MainMenuScreen;
import com.garvomex.MonsterChase.ui.OptionsScreen;
import com.garvomex.MonsterChase.ui.Placeholder;
import com.garvomex.MonsterChase.ui.QuitConfirmScreen;
import com.garvomex.MonsterChase.ui.ScreenScaler;
import com.garvomex.MonsterChaseLite.R;

public final class ScreenManager {

	/**
	 * Child indices equal Screen values, because the constructor adds each view at its getValue().
	 */
	ViewFlipper screenFlipper;
	
	Placeholder loadingScreen;
	MainMenuScreen mainMenuScreen;
	GameOverlay inGameScreen;
	InfoMenu aboutScreen;
	OptionsScreen optionsScreen;
	CreditsScreen creditsScreen;
	InstructionsScreen instructionsScreen;
	QuitConfirmScreen confirmScreen;

	/**
	 * Holds a Screen value, set by the show runnables on the UI thread, or -1 before any of them
	 * has run.
	 */
	int currentScreen;
	private Activity activity;
	private View rootView;
	
	private Typeface typeface;
	
	public ScreenManager(Activity activity, GameSurfaceView surfaceView) {
		
		this.activity = activity;

		ScreenScaler.updateScreenSize(activity);
		// The font is loaded once here and handed out through getTypeface.
		this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "cafeteriablack.ttf");
		
		// load root view
		LayoutInflater	inflater = LayoutInflater.from(activity);
		// inflate with a root attaches the layout to that root and returns it, so rootView is the
		// new FrameLayout that becomes the activity's content.
		this.rootView = inflater.inflate(R.layout.main, new FrameLayout(activity));
		this.activity.setContentView(this.rootView);
		
		// get screen flipper
		this.screenFlipper = (ViewFlipper)this.rootView.findViewById(R.id.mainViewFlipper);
		
		// create screens
		View loadingView = inflater.inflate(R.layout.loading, new FrameLayout(activity));
		View mainmenuView = inflater.inflate(R.layout.mainmenu, new RelativeLayout(activity));
		
		RelativeLayout inGameLayout = new RelativeLayout(activity);
		// inflate returns inGameLayout itself, so the view placed in the flipper is the same
		// container that GameOverlay receives below.
		View inGameView = inflater.inflate(R.layout.ingame, inGameLayout);
		
		View optionsView = inflater.inflate(R.layout.options, new RelativeLayout(activity));
		View aboutView = inflater.inflate(R.layout.about, new RelativeLayout(activity));
		View instructionsView = inflater.inflate(R.layout.instructions, new RelativeLayout(activity));
		View creditsView = inflater.inflate(R.layout.credits, new RelativeLayout(activity));
		View confirmView = inflater.inflate(R.layout.confirmpopup, new RelativeLayout(activity));
		
		// add views to screen flipper
		this.screenFlipper.addView(loadingView, Screen.LOADING.getValue());
		// Each view goes in at its Screen value, and the values are added in rising order from 0,
		// so child i is always the view for the screen whose value is i.
		this.screenFlipper.addView(mainmenuView, Screen.MAIN_MENU.getValue());
		this.screenFlipper.addView(inGameView, Screen.IN_GAME.getValue());
		this.screenFlipper.addView(optionsView, Screen.OPTIONS.getValue());
		this.screenFlipper.addView(aboutView, Screen.ABOUT.getValue());
		this.screenFlipper.addView(instructionsView, Screen.INSTRUCTIONS.getValue());
		this.screenFlipper.addView(creditsView, Screen.CREDITS.getValue());
		this.screenFlipper.addView(confirmView, Screen.CONFIRM.getValue());
		
		// store screens in manager
		this.loadingScreen = new Placeholder();
		this.mainMenuScreen = new MainMenuScreen(activity, this);
		// Only GameOverlay gets its layout and the surface view; the other controllers get just
		// the activity and this manager.
		this.inGameScreen = new GameOverlay(activity, this, inGameLayout, surfaceView);
		this.aboutScreen = new InfoMenu(activity, this);
		this.optionsScreen = new OptionsScreen(activity, this);
		this.creditsScreen = new CreditsScreen(activity, this);
		this.instructionsScreen = new InstructionsScreen(activity, this);
		this.confirmScreen = new QuitConfirmScreen(activity, this);
		
		// -1 matches no Screen value, so isShowing returns false for every screen until a show
		// runnable has run.
		this.currentScreen = -1;
	}

	public final boolean isShowing(Screen screen) {
		return (this.currentScreen == screen.getValue());
	}
	
	public final void showLoading() {
		 // When called from a thread other than the UI thread, the switch runs later, so isShowing
		 // may still report the old screen right after this returns.
		 this.activity.runOnUiThread(new Runnable() {
			 
			 public void run() {
				 currentScreen = Screen.LOADING.getValue();
				 screenFlipper.setDisplayedChild(Screen.LOADING.getValue());
			 }
		 });
	}
	
	public final void showMainMenu() {
		// tick the scene layers before switching screens
		GameScene gameScene = (GameScene)GameEngine.getInstance().getScreen();
		if (gameScene.backgroundLayer != null) {
			gameScene.backgroundLayer.tick();
		}
		if (gameScene.stageLayer != null) {
			gameScene.stageLayer.tick();
		}
		if (gameScene.spotLayer != null) {
			gameScene.spotLayer.tick();
		}
		
		try {
			// Blocks the calling thread for 50 ms before posting the switch; an interrupt only
			// prints a stack trace and the method goes on.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				 currentScreen = Screen.MAIN_MENU.getValue();
				 screenFlipper.setDisplayedChild(Screen.MAIN_MENU.getValue());
					// The static refresh and the engine's showMenus run after the flip, inside the
					// same UI-thread runnable.
					MainMenuScreen.refresh();
					GameEngine.getInstance().showMenus();
			}
		});
	}
	
	public final void showInGame() {
		this.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				 currentScreen = Screen.IN_GAME.getValue();
				 screenFlipper.setDisplayedChild(Screen.IN_GAME.getValue());
				 inGameScreen.hideAll();
		 		// Unlike resumeInGame, this also starts a game through the engine, after the
		 		// overlay's hideAll.
		 		GameEngine.getInstance().startGame();
			}
		});
	}
	
	/**
	 * Same switch as showInGame but without startGame, so no new game is started.
	 */
	public final void resumeInGame() {
		this.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				 currentScreen = Screen.IN_GAME.getValue();
				 screenFlipper.setDisplayedChild(Screen.IN_GAME.getValue());
				 inGameScreen.hideAll();
			}
		});
	}
	
	public final void showOptions() {
		this.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				 currentScreen = Screen.OPTIONS.getValue();
				 screenFlipper.setDisplayedChild(Screen.OPTIONS.getValue());
					// Options are reloaded each time this screen is shown, after the flip.
					optionsScreen.loadOptions();
			}
		});
	}
	
	public final void showAbout() {
		this.activity.runOnUiThread(new Runnable() {

			public void run() {
				currentScreen = Screen.ABOUT.getValue();
				screenFlipper.setDisplayedChild(Screen.ABOUT.getValue());
			}
		});
	}

	public final void showInstructions() {
		this.activity.runOnUiThread(new Runnable() {

			public void run() {
				currentScreen = Screen.INSTRUCTIONS.getValue();
				screenFlipper.setDisplayedChild(Screen.INSTRUCTIONS.getValue());
				// The instructions screen is reset each time it is shown.
				instructionsScreen.reset();
			}
		});
	}
	
	public final void showCredits() {
		this.activity.runOnUiThread(new Runnable() {

			public void run() {
				currentScreen = Screen.CREDITS.getValue();
				screenFlipper.setDisplayedChild(Screen.CREDITS.getValue());
			}
		});
	}

	public final void showConfirm() {
		this.activity.runOnUiThread(new Runnable() {

			public void run() {
				currentScreen = Screen.CONFIRM.getValue();
				screenFlipper.setDisplayedChild(Screen.CONFIRM.getValue());
			}
		});
	}

	/**
	 * Flips the view only; currentScreen keeps its old value, so isShowing(Screen.IN_GAME) stays
	 * false unless another method has set it.
	 */
	public final void flipToInGame() {
		this.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				screenFlipper.setDisplayedChild(Screen.IN_GAME.getValue());
			}
		});
	}

	public final View getRootView() {
		return this.rootView;
	}
	
	/**
	 * true shows the win text, false the lose text.
	 */
	public final void showResult(boolean won) {
		// Runs on the caller's thread, not posted to the UI thread like the show methods.
		this.inGameScreen.showResult(won);
	}

	public final Typeface getTypeface() {
		return this.typeface;
	}
}
