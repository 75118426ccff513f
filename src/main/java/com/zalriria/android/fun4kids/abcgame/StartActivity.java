/*
 * Loads app info, creates the background music into App.music, starts SplashScreen and finishes
 * itself so it is not left on the back stack.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.MusicEffect;

public class StartActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.setAppInfo(getBaseContext());
		
		Intent intent = new Intent();
		intent.setClass(this, SplashScreen.class);
		App.music = new MusicEffect(this, R.raw.game_background_loop);
		startActivity(intent);
		finish();
	}

}
