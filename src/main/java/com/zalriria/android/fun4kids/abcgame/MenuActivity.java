/*
 * Main menu with eight animated category buttons, each opening the activity at the same index of
 * activities and passing that index as the "type" extra. A settings button reveals a settings
 * fragment that is linked to an about fragment. onCreate also counts launches in shared
 * preferences and may offer a rating dialog. The candy frame animation starts on resume and stops,
 * together with App.music, on pause, stop and destroy. Back closes any open fragment before
 * leaving the menu.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelor.framework.FullVersionButton;
import com.telrelor.memorygame.fragments.AboutFragment;
import com.telrelor.memorygame.fragments.SettingsFragment;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.SoundEffect;
import com.zalriria.android.fun4kids.abcgame.puzzlegame.GameViewActivity;

public class MenuActivity extends FragmentActivity{
	/**
	 * Static, so it lasts for the whole process: the rating prompt is offered at most once per
	 * process, even if this activity is created again.
	 */
	private static boolean isAppLaunched;
	/**
	 * Indexed by button position; indexes 2 and 4 both open MemoryGamesActivity, which tells its
	 * games apart by the type extra.
	 */
	private static Class<?>[] activities = {DragDropActivity.class, TraceActivity2.class, MemoryGamesActivity.class, TouchActivity.class, MemoryGamesActivity.class, LettersSplashActivity.class, GameViewActivity.class, FrogActivity.class};
	private ImageButton category1;
	private ImageButton category2;
	private ImageButton category3;
	private ImageButton category4;
	private ImageButton category5;
	private ImageButton category6;
	private ImageButton category7;
	private ImageButton category8;
	private ImageButton settingsButton;
	private ImageView candy;
	private SettingsFragment settingsFragment;
	private AboutFragment about;
	private FullVersionButton fullVer;
	SoundEffect sound;
	private FrameSequenceAnimationForMS animation;

	private FragmentManager fm;
	private FragmentTransaction ft;
	private RelativeLayout root;
	
	/**
	 * This array and the two below are parallel and indexed 0 to 7; buttons is filled in by
	 * initButtonListener.
	 */
	private ImageButton[] buttons = {category1, category2, category3, category4, category5, category6, category7, category8};
	private int[] buttonResources = {R.id.category1, R.id.category2, R.id.category3, R.id.category4, R.id.category5, R.id.category6, R.id.category7, R.id.category8};
	private int[] buttonBackgrounds = {R.drawable.menu_dragdrop_animation, R.drawable.menu_trace_animation, R.drawable.menu_apple_animation, R.drawable.menu_fish_animation, R.drawable.menu_hippo_animation, R.drawable.menu_letters_animation, R.drawable.menu_puzzle_animation, R.drawable.menu_frog_animation};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.activity_menu);
		
		fm = getSupportFragmentManager();
		settingsFragment = (SettingsFragment) fm
				.findFragmentById(R.id.settingsFragment);
		about = (AboutFragment) fm.findFragmentById(R.id.aboutFragment);
		
	    candy = (ImageView) findViewById(R.id.animation);
	    animation = new FrameSequenceAnimationForMS(candy, App.menuAnimation, App.menuAnimationDurations);
	    animation.setInfinitive(true);
		
	    // settingsButton must be looked up before initListeners, which attaches its click
	    // listener.
	    settingsButton = (ImageButton) findViewById(R.id.settingsButton);
		
		initListeners();
		
		root = (RelativeLayout) findViewById(R.id.root);
		
		// Both fragments start hidden; the settings button and Back show and hide them.
		settingsFragment.hide();
		
		fullVer = (FullVersionButton) findViewById(R.id.fullVersionButton1);
		about.hide();
		fullVer.setRightTop();
		fullVer.setVisibility(View.GONE);
		
		settingsFragment.setAbout(about);
		
		sound = new SoundEffect(this);
		about.setSound(sound);
		
		initListeners();
		
		SharedPreferences prefs = getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();

		// The count is incremented and committed on every creation. Example: the first launch
		// stores 1 and shows nothing; a later process start stores 2 or more and shows the prompt
		// unless dontshowagain was set.
		long launch_count = prefs.getLong("launch_count", 0);    // app's 1st launch
		boolean dontshowagain = prefs.getBoolean("dontshowagain", false);
		
		launch_count++;
		editor.putLong("launch_count", launch_count);
		editor.commit();
		
		if (!isAppLaunched && (launch_count >= 2) && !dontshowagain) {
			showRating();
		}
		isAppLaunched = true;
	}

	private void initListeners()
	{
		settingsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// sound is assigned later in onCreate, but it is read only when the button is
				// clicked.
				sound.playSound(App.BUTTON_EFFECT);
				settingsFragment.show();
			}
		});
		
		for(int i=0; i<buttonResources.length; i++)
		{
			initButtonListener(i);
		}
	}
	
	/**
	 * id is the button's position in the parallel arrays and also the value sent as the type
	 * extra.
	 */
	private void initButtonListener(final int id)
	{
		buttons[id] = (ImageButton) findViewById(buttonResources[id]);
		buttons[id].setImageResource(buttonBackgrounds[id]);
		buttons[id].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The index and null checks skip starting an activity for a button without one;
				// the button sound plays either way.
				if(id < activities.length && activities[id] != null)
					startActivity(new Intent(MenuActivity.this, activities[id]).putExtra("type", id));
				sound.playSound(App.BUTTON_EFFECT);
			}
		});
	}

	private void showRating(){
	    final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_fun4kids);
	    dialog.setCancelable(false);    
	    
		Resources appR = getResources();
		
	    // Looks up app_name by identifier in this package and uses it for the activity title.
	    String APP_TITLE = appR.getText(appR.getIdentifier("app_name", "string", getPackageName())).toString();

	    ImageButton rateNowButton = (ImageButton) dialog.findViewById(R.id.rate_now_button);
	    ImageButton rateLaterButton = (ImageButton) dialog.findViewById(R.id.rate_maybe_later_button);
	    
	    this.setTitle("Rate " + APP_TITLE);

	    rateNowButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
		    	final SharedPreferences prefs = getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE);
		    	
		    	SharedPreferences.Editor editor = prefs.edit();
		    	String url = "market://details?id=" + App.PACKAGE_NAME;
		    	try {
		    		// When no app can open the store link, the exception is ignored and the flag
		    		// below is still set, so the prompt is not shown again.
		    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		    	} catch (ActivityNotFoundException e) {
		    		// No app store on this device.
		    	}

		    	editor.putBoolean("dontshowagain", true);
		    	editor.commit();
		    	
		    	dialog.dismiss();
	        }
	    });           
		
	    rateLaterButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Maybe later only dismisses, so the prompt can return at the next process start.
	            dialog.dismiss();
	        }
	    });           

	    // The dialog ends up cancelable, so Back also closes it without setting dontshowagain.
	    dialog.setCancelable(true);
	    dialog.show();
	    
	}

	@Override
	public void onResume() {
	    super.onResume();
	    animation.start();
		if(App.music!=null)
			App.music.stop();
	}

	@Override
	public void onStop() {
	    super.onStop();

	    animation.stop();
		if(App.music!=null)
			App.music.stop();
	}

	@Override
	public void onPause() {
	    super.onPause();

	    animation.stop();
		if(App.music!=null)
			App.music.stop();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();

		if(App.music!=null)
			App.music.stop();
		sound.resetThread();

	    animation.stop();
	}

	@Override
	public void onBackPressed()
	{
		// Back first hides an open settings fragment, then an open about fragment, and only after
		// that leaves the menu.
		if(!settingsFragment.isHidden())
		{
			settingsFragment.hide();
		}
		else if(!about.isHidden())
		{
			about.hide();
		}
		else
		{
			animation.stop();
			finish();
			super.onBackPressed();
		}
	}
}
