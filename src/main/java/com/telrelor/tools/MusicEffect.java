package com.telrelor.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music: loops its track from the moment it is made until stop().
 */
public class MusicEffect {

	private MediaPlayer player;
	private float volume = 1;
	/**
	 * The settings bar's position, 99 for full volume.
	 */
	private int percantage = 99;

	public MusicEffect(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.setLooping(true);
			player.start();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	public float getVolume() {
		return volume;
	}

	public void setPercantage(int percantage) {
		this.percantage = percantage;
	}

	public int getPercantage() {
		return percantage;
	}
}
