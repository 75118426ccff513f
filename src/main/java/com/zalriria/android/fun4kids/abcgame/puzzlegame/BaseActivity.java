/*
 * Plays raw sound resources for subclasses through two MediaPlayer instances. The plain overloads
 * use the first player and the overloads suffixed 2 use the second. The two-id overload chains
 * them by starting the second sound from the first one's completion callback. A playback error
 * stops and resets both players, and both are released when the activity is destroyed.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;

import com.zalriria.android.fun4kids.abcgame.R;

import java.io.IOException;

public class BaseActivity extends Activity
{
	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream these players use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();

	}
	public synchronized void playSound(int soundId)
	{
		playSound(soundId, null);
	}

	public synchronized void playSound2(int soundId)
	{
		playSound2(soundId, null);
	}

	public synchronized void playSound(int soundId, int soundId2)
	{
		playSound(soundId, soundId2, null);
	}

	public void playSound(int soundId, OnCompletionListener onCompletionListener)
	{
		playSound(mp, soundId, onCompletionListener);
	}

	protected void playSound2(int soundId, OnCompletionListener onCompletionListener)
	{
		playSound(mp2, soundId, onCompletionListener);
	}

	private void playSound(MediaPlayer mPlayer, int soundId, OnCompletionListener onCompletionListener)
	{
		AssetFileDescriptor afd =
			getResources().openRawResourceFd(soundId);

		try {
			// Reset puts the player back in its idle state, where it accepts a new data source;
			// prepare() is the blocking call, so loading finishes before start().
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();

			mPlayer.prepare();
			mPlayer.start();
			// Set after start, so it replaces the listener left by this player's previous sound;
			// null clears it.
			mPlayer.setOnCompletionListener(onCompletionListener);
		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	/**
	 * For example, playSound(a, b, l) plays a on the first player, then b on the second, then runs
	 * l.
	 */
	public void playSound(int soundId, final int soundId2, final OnCompletionListener onCompletionListener)
	{
		playSound(soundId, new OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				playSound2(soundId2, onCompletionListener);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mp.release();
		mp2.release();
	}

	private void initPlayers()
	{
		mp.reset();
		mp2.reset();
	}

	/**
	 * The exception is dropped; both players are reset so the next playSound starts from idle.
	 */
	private void onPlayerException(Throwable throwable)
	{
		releasePlayers();
	}

	private void releasePlayers()
	{
		releasePlayer(mp);
		releasePlayer(mp2);
	}

	private void releasePlayer(MediaPlayer mPlayer)
	{
		if (mPlayer!=null)
		{
			if (mPlayer.isPlaying())
				mPlayer.stop();
			mPlayer.reset();
		}
	}

	protected final int[] soundPositive = new int[] { R.raw.good_job, R.raw.great, R.raw.excellent, R.raw.fantastic,
		R.raw.good_work, R.raw.great_job, R.raw.great2, R.raw.outstanding, R.raw.thats_correct,
		R.raw.thats_right2, R.raw.thats_right3, R.raw.way_to_go};
}
