/*
 * Plays short effects through a SoundPool and looping menu music through a MediaPlayer, both on
 * the music stream. The constructor reads the GameEngine's context, so the engine must already
 * have one; it loads eleven raw sounds under keys 1 to 11, and playSound takes one of those keys
 * as its id. Effects and music play only when the matching GameSettings switch is on, and effect
 * volume follows the music stream's current level at each call.
 */
package com.garvomex.MonsterChase;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.garvomex.MonsterChaseLite.R;

import java.io.IOException;

public final class SoundManager {

	private SoundPool soundPool;
	private SparseIntArray soundIds;
	
	private MediaPlayer musicPlayer;
	
	public SoundManager() {
		GameEngine engine = GameEngine.getInstance();
		AudioManager audioManager = (AudioManager)engine.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Volume is the stream's current level over its maximum, e.g. 9 of 15 gives 0.6; casting
		// the numerator to float first keeps the division from truncating to 0.
		float defaultVolume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		this.musicPlayer = new MediaPlayer();
		this.musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.musicPlayer.setVolume(defaultVolume, defaultVolume);
		
		// At most four effect streams play at once; the 100 is the srcQuality argument.
		this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		this.soundIds = new SparseIntArray();
		// load returns a pool sound id at once while decoding goes on in the background, and that
		// id is stored under the fixed key used by callers.
		this.soundIds.put(1, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.buttonclick, 1));
		this.soundIds.put(2, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.badtoyrevealed, 1));
		this.soundIds.put(3, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.propertoyrevealed, 1));
		this.soundIds.put(4, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.sockrevealed, 1));
		this.soundIds.put(5, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.newgame, 1));
		this.soundIds.put(6, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.monsterrevealed, 1));
		this.soundIds.put(7, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.monsterflee, 1));
		this.soundIds.put(8, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.gamewin, 1));
		this.soundIds.put(9, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.gamelose, 1));
		this.soundIds.put(10, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.door_open, 1));               
		this.soundIds.put(11, this.soundPool.load(GameEngine.getInstance().getContext(), R.raw.door_close, 1));
	}

	public final void playSound(final int id) {
	        GameEngine engine = GameEngine.getInstance();
	        GameSettings settings = (GameSettings) engine.getSettings();
        	        
                if (settings.isSoundEnabled()) {
                        AudioManager audioManager = (AudioManager) engine.getContext().getSystemService(Context.AUDIO_SERVICE);
                        // Volume is read again on each call, so effects follow changes made since
                        // construction; left and right get the same fraction, so playback is
                        // centered.
                        float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float leftVolume = curVolume / maxVolume;
                        float rightVolume = curVolume / maxVolume;

                        // An unknown key makes SparseIntArray.get return 0, and that 0 is passed
                        // to play. Priority 1, loop 0 plays once, rate 1.0 is normal speed.
                        this.soundPool.play(this.soundIds.get(id), leftVolume, rightVolume, 1, 0, 1.0f);
                }
        }

	public final void playMusic() {
		GameEngine engine = GameEngine.getInstance();
		GameSettings settings = (GameSettings)engine.getSettings();
		
		if (settings.isMusicEnabled()) {
			if (this.musicPlayer != null) {	
				// reset returns the player to idle, so setDataSource can be called again on every
				// playMusic call, including after an earlier stop.
				this.musicPlayer.reset();
				AssetFileDescriptor afd = engine.getContext().getResources().openRawResourceFd(R.raw.menuloop);
				
				try {
					this.musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
					// The descriptor is closed once the player has taken its data source.
					afd.close();
					// prepare runs synchronously on the calling thread before looping playback
					// starts.
					this.musicPlayer.prepare();
					this.musicPlayer.setLooping(true);
					this.musicPlayer.start();
				}
				catch (IOException ioException) {
					// After an I/O failure the player is dropped, so playMusic and stopMusic do
					// nothing for the rest of this manager's life.
					this.musicPlayer = null;
				}
			}
		}
	}
	
	public final void stopMusic() {
		// The player is stopped but not released; the next playMusic resets and reuses it.
		if (this.musicPlayer != null) {
			this.musicPlayer.stop();
		}
	}
}
