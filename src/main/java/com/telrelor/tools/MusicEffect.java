/*
 * Starts looping playback in the constructor at the saved volume; setVolume changes it live while
 * a player exists, and stop releases the player for good, so later calls only update the stored
 * numbers.
 */
package com.telrelor.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music: loops its track from the moment it is made until stop(), at the volume that
 * the settings saved under "music" in the "PRE_SCH_MEMORY_GAME" preferences, 1 when none is saved.
 */
public class MusicEffect {

	private MediaPlayer player;
	private float volume;
	/**
	 * The settings bar's position, 99 for full volume.
	 */
	private int percantage = 99;

	public MusicEffect(Context context, int rawId) {
		volume = context.getSharedPreferences("PRE_SCH_MEMORY_GAME", Context.MODE_PRIVATE)
				.getFloat("music", 1);
		player = MediaPlayer.create(context, rawId);
		// MediaPlayer.create returns null when the track cannot be prepared; then nothing plays,
		// though the volume is still kept.
		if (player != null) {
			player.setVolume(volume, volume);
			player.setLooping(true);
			player.start();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			// Nulling turns a second stop and any later setVolume into no-ops on the player.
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
