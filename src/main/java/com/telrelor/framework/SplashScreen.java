/*
 * Shows the splash layout and posts one delayed runnable; onPause clears the flag that runnable
 * checks, so the menu opens only if the splash was still in front after 2000 ms.
 */
package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalriria.android.fun4kids.abcgame.MenuActivity;
import com.zalriria.android.fun4kids.abcgame.R;

/**
 * Shows the splash picture for about two seconds, then opens the menu. Left before that, it
 * opens nothing.
 */
public class SplashScreen extends Activity {

	private static final int SPLASH_TIME = 2000;
	private boolean isActive = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		isActive = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isActive) {
					startActivity(new Intent(SplashScreen.this, MenuActivity.class));
				}
				// Finishes in both cases, so the splash never stays behind the menu or waits to be
				// returned to.
				finish();
			}
		}, SPLASH_TIME);
	}

	@Override
	public void onPause() {
		super.onPause();
		isActive = false;
	}
}
