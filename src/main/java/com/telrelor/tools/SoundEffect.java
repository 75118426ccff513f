/*
 * Each sound gets its own MediaPlayer, held in a set until it completes so that resetThread can
 * release it; a sequence stores its array and next index, and each sound's completion calls
 * playNext for the following one. The static volume is applied when a player starts, so a change
 * reaches only later sounds. playSound plays beside a running sequence without touching it.
 */
package com.telrelor.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays sound effects from raw resources, one at a time or as a sequence. The volume is shared
 * by every instance; 0 mutes.
 */
public class SoundEffect {

	private static float volume = 1;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<MediaPlayer> players = new HashSet<MediaPlayer>();
	private int[] source;
	private int next;
	private Runnable endRunnable;

	public SoundEffect(Context context) {
		this.context = context;
	}

	public static void setVolume(float volume) {
		SoundEffect.volume = volume;
	}

	public void playSound(int rawId) {
		play(rawId, null);
	}

	/**
	 * Plays the sounds one after another, in place of a sequence still playing.
	 */
	public void setSource(int[] rawIds) {
		setSource(rawIds, null);
	}

	/**
	 * Plays the sounds one after another, then runs endRunnable on the UI thread. A sound that
	 * cannot be played is passed over.
	 */
	public void setSource(int[] rawIds, Runnable endRunnable) {
		resetThread();
		source = rawIds;
		next = 0;
		this.endRunnable = endRunnable;
		playNext();
	}

	/**
	 * Stops every sound this instance plays and drops the rest of the sequence.
	 */
	public void resetThread() {
		for (MediaPlayer player : players) {
			player.release();
		}
		players.clear();
		source = null;
		endRunnable = null;
	}

	private void playNext() {
		final int[] playing = source;
		// Unplayable sounds are passed over in this loop, which returns once one starts: for {x,
		// broken, y}, the completion of x skips broken and starts y, and y's completion ends the
		// sequence.
		while (next < playing.length) {
			Runnable afterThis = new Runnable() {
				@Override
				public void run() {
					// Identity check: a completion from a sequence since replaced or reset
					// advances nothing.
					if (source == playing) {
						playNext();
					}
				}
			};
			if (play(playing[next++], afterThis)) {
				return;
			}
		}
		Runnable end = endRunnable;
		// Cleared before the end runnable is posted, so an end runnable that starts a new sequence
		// finds none running; an empty array comes straight here.
		source = null;
		endRunnable = null;
		if (end != null) {
			handler.post(end);
		}
	}

	/**
	 * @return false when the sound cannot be played
	 */
	private boolean play(int rawId, final Runnable onCompletion) {
		MediaPlayer player;
		try {
			// A resource that cannot be read makes create return null or throw; both count as
			// unplayable.
			player = MediaPlayer.create(context, rawId);
		} catch (RuntimeException e) {
			player = null;
		}
		if (player == null) {
			return false;
		}
		players.add(player);
		player.setVolume(volume, volume);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				players.remove(mp);
				mp.release();
				if (onCompletion != null) {
					onCompletion.run();
				}
			}
		});
		player.start();
		return true;
	}
}
