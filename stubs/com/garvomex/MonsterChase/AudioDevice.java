/*
 * Every data source reports 1000 ms and no preparation delay.
 */
package com.garvomex.MonsterChase;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the audio device: Robolectric's MediaPlayer plays only sources it has media info
 * for, so every source gets a one-second track.
 */
public final class AudioDevice {
	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
