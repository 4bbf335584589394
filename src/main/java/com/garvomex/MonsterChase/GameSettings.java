/*
 * Holds the player count, game mode and the sound, music and tutorial flags, with defaults of one
 * player, NORMAL_GAME and every flag true. onEnter writes them to the OptionFile shared
 * preferences and commits them, and onExit reads them back. Both methods reach the preferences
 * through the engine's activity, so GameEngine.initialize must have run first.
 */
package com.garvomex.MonsterChase;

import android.content.SharedPreferences;

public final class GameSettings extends LifecycleListener {
	private int playerCount; 
	private GameMode gameMode;
	private boolean soundEnabled; 
	private boolean musicEnabled;
	private boolean showTutorial;
	public GameSettings()
	{
		gameMode = GameMode.NORMAL_GAME;
		playerCount = 1;
		soundEnabled = true;
		musicEnabled = true;
		showTutorial = true;
	}
	final public void setPlayerCount(int i)
	{
		playerCount = i;
	}
	final public void setGameMode(GameMode m)
	{
		gameMode = m;
	}
	final public void setSoundEnabled(boolean enabled)
	{
		soundEnabled = enabled;		
	}
	final public int getPlayerCount()
	{
		return playerCount;
	}
	final public GameMode getGameMode()
	{
		return gameMode;
	}
	final public boolean isSoundEnabled()
	{
		return soundEnabled;
	}
	final public boolean isMusicEnabled()
	{
		return musicEnabled;
	}
	final public void setMusicEnabled(boolean enabled)
	{
		musicEnabled = enabled;
	}
	@Override
	public final void onEnter() {
		SharedPreferences options = GameEngine.getInstance().getActivity().getSharedPreferences("OptionFile", 0);
		SharedPreferences.Editor editor = options.edit();
		editor.putInt("numberOfPlayers", playerCount);
		// The mode is saved as its ordinal and restored through GameMode.values(), so saved data
		// depends on the enum's order.
		editor.putInt("gameMode", gameMode.ordinal());
		editor.putBoolean("soundEnable", soundEnabled);
		editor.putBoolean("musicEnable", musicEnabled);
		editor.putBoolean("showTutorial", showTutorial);
		// commit writes the values before it returns.
		editor.commit();
		
	}
	@Override
	public final void onExit() {
		SharedPreferences options = GameEngine.getInstance().getActivity().getSharedPreferences("OptionFile", 0);
		// Each read falls back to the value in memory, so a first run with no saved file keeps the
		// constructor's defaults.
		playerCount = options.getInt("numberOfPlayers", playerCount);
		gameMode = GameMode.values()[options.getInt("gameMode", gameMode.ordinal())];
		soundEnabled = options.getBoolean("soundEnable", soundEnabled);
		musicEnabled = options.getBoolean("musicEnable", musicEnabled);
		showTutorial = options.getBoolean("showTutorial", showTutorial);
		
	}
	public final void hideTutorial()
	{
		showTutorial = false;
	}
	public final boolean isShowTutorial()
	{
		return showTutorial;
	}
}
