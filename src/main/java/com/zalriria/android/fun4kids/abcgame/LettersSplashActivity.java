/*
 * Shows a splash layout for SPLASH_TIME milliseconds, then opens LettersActivity and closes
 * itself. The delayed task starts the next screen only while isActive is still true. Pressing
 * Back, or the screen being paused or stopped during the wait, clears that flag, and the splash
 * then just finishes.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class LettersSplashActivity extends Activity {
	
	/**
	 * Delay in milliseconds before moving on.
	 */
	private static final int SPLASH_TIME = 2000;
	private boolean isActive = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.letters_splash);
		isActive = true;
	    setProgressBarIndeterminateVisibility(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			    setProgressBarIndeterminateVisibility(false);
				Intent mainScreenIntent = new Intent(LettersSplashActivity.this,LettersActivity.class);
				if(isActive )
				{
					startActivity(mainScreenIntent);
				}
				finish();
			}
		}, SPLASH_TIME);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		isActive = false;
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		isActive = false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		isActive = false;
	}
}
