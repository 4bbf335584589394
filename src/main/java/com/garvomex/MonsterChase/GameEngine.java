/*
 * Runs the game loop on its own thread and holds the shared objects that other code reaches
 * through one lazily created instance. initialize builds the view, renderer, input queue, audio
 * and screen manager from the activity, and setScreen, setGameLogic and setSettings supply the
 * game's parts; start then launches run. Other threads move the game between states only by
 * writing requestedState through pause, resume, showMenus and startGame, and each loop pass copies
 * that request into currentState before choosing what to update.
 */
package com.garvomex.MonsterChase;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

import java.util.ArrayList;

public final class GameEngine implements Runnable {
	private volatile boolean running;
	private final int virtualHeight;
	private final int virtualWidth;
	private long lastFrameTime;
	private Activity activity;
	private ArrayList<Runnable> pending;	
	private volatile GameState currentState;
	private volatile GameState requestedState;
	private GameState pausedState;
	private static GameEngine instance =null;
	private LayerList gameLogic; 
	private Context context;
	private int maxSide;
	private int minSide;
	private SoundManager audio;
	private Scene screen;
	private LifecycleListener settings;
	private InputQueue touchQueue;
	private Releasable resources;
	private GameRenderer renderer;
	private ScreenManager screenManager;
	private GameSurfaceView glView;
	
	public static GameEngine getInstance(){
		if(instance==null){
			instance= new GameEngine();
		}
		return instance;
	}
	
	private GameEngine(){
		running=true;
		pending = new ArrayList<Runnable>();
		// The virtual resolution is fixed at 800 by 480 here, and the fields are final.
		virtualWidth=800;
		virtualHeight=480;
	}

	/**
	 * Must run before start. It replaces any LayerList passed to setGameLogic earlier, so set
	 * custom logic afterwards.
	 */
	final public void initialize(Activity act) {
		activity = act;
		glView = new GameSurfaceView(activity);
		touchQueue= new InputQueue();
		renderer= new GameRenderer(glView);
		resources= new Releasable();
		gameLogic=new LayerList();
		Display dis= activity.getWindowManager().getDefaultDisplay();
		// Taking min and max makes both values independent of orientation: a 480x800 display gives
		// 480 and 800 in either rotation.
		minSide = Math.min(dis.getHeight(), dis.getWidth());
		maxSide = Math.max(dis.getHeight(), dis.getWidth());
		context = activity.getApplicationContext();
		audio= new SoundManager();
		screenManager = new ScreenManager(activity, glView);
		currentState=GameState.NOT_LOADED;
		requestedState=GameState.NOT_LOADED;
		pausedState=GameState.NO_STATE;
	}
	public final void setSettings(LifecycleListener set)
	{
		settings=set;
	}
	public final void setGameLogic(LayerList list)
	{
		gameLogic=list;
	}
	public final void setScreen(Scene scrn)
	{
		screen = scrn;
	}
	final public void start() {
		new Thread(this).start();
	}
	final public void exit()
	{
		// Clearing running ends the loop, and the app's own process is then killed.
		running=false;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	final public void saveSettings()
	{
		// With GameSettings as the listener, onEnter commits the current settings to shared
		// preferences.
		settings.onEnter();
	}
	final public void startGame()
	{
		// The state request comes last, so the loop sees IN_GAME only after tickReversed and reset
		// have returned.
		gameLogic.tickReversed();
		screen.reset();
		requestedState=GameState.IN_GAME;
	}
	final synchronized public void showMenus()
	{
		// While paused, the menus wait for resume, and the music that loading started stops.
		if(requestedState==GameState.PAUSED){
			pausedState=GameState.MENUS;
			audio.stopMusic();
		}
		else
			requestedState=GameState.MENUS;
	}
	@Override
	final public void run() {
		// Seeding the time here makes the first deltaTime close to zero rather than the whole
		// clock value.
		lastFrameTime=System.currentTimeMillis();
		running=true;
		while (running) {
			long lt=lastFrameTime;
			lastFrameTime=System.currentTimeMillis();
			// This is the time in milliseconds since the previous pass; passes are not throttled,
			// so it can be 0.
			long deltaTime=lastFrameTime-lt;
			
			// States switch only here, once per pass, so a state requested in the middle of a pass
			// takes effect on the next one.
			if(currentState!=requestedState)
				currentState=requestedState;
			if (currentState==GameState.IN_GAME)
			{
				if(screen!=null)
					screen.update(deltaTime);
				// tick runs without the lock, and only syncBuffers holds the gameLogic monitor, so
				// other code that locks the same object cannot run during the sync.
				this.gameLogic.tick();
				synchronized(this.gameLogic)
				{
					this.gameLogic.syncBuffers();
				}
			}
			else if(currentState==GameState.GAME_OVER)
			{
				if(screen!=null)
					screen.update(deltaTime);
			}
			else if(currentState == GameState.NOT_LOADED)
			{
				// Loading needs a screen, so until setScreen is called the loop keeps spinning in
				// NOT_LOADED; once loading is done, showMenus requests MENUS.
				if(screen!=null){
					screen.load();
					showMenus();
				}
			}
			
				// The flush and finish run on every pass in every state, including PAUSED and
				// MENUS.
				renderer.getGl().glFlush();
				renderer.getGl().glFinish();
				

		}

	}
	final synchronized public void pause()
	{
		audio.stopMusic();
		// The state in force is kept so that resume can restore it; for example, pausing during
		// IN_GAME stores IN_GAME, and resume then requests it again.
		pausedState=requestedState;
		requestedState=GameState.PAUSED;
	}
	final synchronized public void resume()
	{
		// Music restarts only after loading has happened, and NO_STATE means no pause has been
		// recorded since initialize, so the request is left unchanged.
		if(currentState!=GameState.NOT_LOADED)
			audio.playMusic();
		if(pausedState!=GameState.NO_STATE)
				requestedState=pausedState;
	}
	final public GameRenderer getRenderer()
	{
		return renderer;
	}
	final public Releasable getResources() {
		return resources;
	}
	final public InputQueue getTouchQueue() {
		return touchQueue;
	}
	final public ScreenManager getScreenManager() {
		return screenManager;
	}
	final public Scene getScreen()
	{
		return screen;
	}
	final public LayerList getGameLogic()
	{
		return gameLogic;
	}
	final public void requestRender(){
		glView.requestRender();
	}
	final public int getMaxSide() {
		return maxSide;
	}

	final public int getMinSide() {
		return minSide;
	}

	final public Context getContext() {
		return context;
	}

	final public Activity getActivity() {
		return activity;
	}

	final public SoundManager getAudio() {
		return audio;
	}
	final public LifecycleListener getSettings()
	{
		return settings;
	}
}
