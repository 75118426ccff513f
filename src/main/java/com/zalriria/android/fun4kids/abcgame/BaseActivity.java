/*
 * Base activity that owns two MediaPlayers for raw resource sounds, plus a shared options menu.
 * playSound uses the first player and playSound2 the second. The two-id form chains them, starting
 * the second sound on the second player when the first completes. Each play resets its player
 * before loading, so a new call cuts off a sound still playing there. Any player error resets both
 * players, and onDestroy releases them, after which they cannot be used.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.IOException;

public class BaseActivity extends Activity implements OnCompletionListener, OnClickListener {

	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();
	}

	/**
	 * The synchronized overloads lock on the activity; the overloads they delegate to are not
	 * synchronized themselves.
	 */
	public synchronized void playSound(final int rawId) {
		playSound(rawId, null);
	}

	public synchronized void playSound2(final int rawId) {
		playSound2(rawId, null);
	}

	public synchronized void playSound(final int rawId, final int secondRawId) {
		playSound(rawId, secondRawId, null);
	}

	public void playSound(final int rawId, final OnCompletionListener listener) {
		playSound(mp, rawId, listener);
	}

	protected void playSound2(final int rawId, final OnCompletionListener listener) {
		playSound(mp2, rawId, listener);
	}

	/**
	 * Resets the player, loads the resource's byte range from its file descriptor, prepares
	 * synchronously, starts, then attaches the listener. A null listener clears an earlier one, so
	 * a leftover chained callback does not fire.
	 */
	private void playSound(final MediaPlayer mPlayer, final int rawId, final OnCompletionListener listener) {
		AssetFileDescriptor afd = getResources().openRawResourceFd(rawId);
		try {
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor is closed once the player has its data source, before prepare.
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(listener);
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	/**
	 * Here rawId is a path or URI string handed to setDataSource rather than a resource id;
	 * otherwise the steps match the resource path.
	 */
	public void playSound(MediaPlayer mPlayer, final String rawId,
			final OnCompletionListener listener) {
		try {
			mPlayer.reset();

			mPlayer.setDataSource(rawId);

			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(listener);
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	public void playSound(final int rawId, final int secondRawId, final OnCompletionListener listener) {
		// plays the second sound on the second player once the first finishes
		playSound(rawId, new OnCompletionListener() {
			public void onCompletion(final MediaPlayer mp) {
				// The caller's listener goes to the second player, so it fires after the second
				// sound ends.
				playSound2(secondRawId, listener);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
		mp2.release();
	}

	private void initPlayers() {
		mp.reset();
		mp2.reset();
	}

	/**
	 * The throwable is not used; every caught error has the same effect.
	 */
	private void onPlayerException(final Throwable throwable) {
		releasePlayers();
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}

	/**
	 * Stops a playing player and resets it to idle so the next play call can load new data; it is
	 * not released.
	 */
	private void releasePlayer(final MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}
	}
	
	/**
	 * Each menu creation vibrates for 30 ms before inflating the shared menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * The about item counts as handled with no further action; other items return false and fall
	 * through to the superclass.
	 */
	private boolean applyMenuChoice(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			return true;
		}
		return false;
	}
	
	/**
	 * Empty implementations of the two listener interfaces; subclasses can override them.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
