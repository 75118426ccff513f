/*
 * Shows an about screen whose text gets a custom font, and slides it in and out through fragment
 * transactions. A tap on the root layout or the home button plays the button sound and hides the
 * fragment. show and hide record the visible state in isActive. setSound must be called before any
 * tap, because the click listener uses the sound field directly.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.tools.SoundEffect;
import com.zalriria.android.fun4kids.abcgame.App;
import com.zalriria.android.fun4kids.abcgame.R;

public class AboutFragment extends Fragment{
	
	private TextView text;
	private boolean isActive = false;
	private RelativeLayout root;
	private FragmentTransaction ft;
	private SoundEffect sound;
	private ImageButton home;
	private Handler handler;
	private Runnable homeRunnable;
	
	public void setSound(SoundEffect sound){
		this.sound = sound;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_about, container,false);
		// Typeface.createFromAsset throws if this asset file is missing.
		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(),"font/Public Gothic Vintage.ttf");
		home = (ImageButton)view.findViewById(R.id.home);
		root = (RelativeLayout)view.findViewById(R.id.root);
		text = (TextView)view.findViewById(R.id.textView1);
		text.setTypeface(tf);
		// This adds 1.2 pixels of extra spacing and doubles the normal line height.
		text.setLineSpacing(1.2f, 2);
		handler = new Handler();
		View.OnClickListener l = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sound.playSound(App.BUTTON_EFFECT);
				hide();
			}
		};
		// The root and the button share one listener, so a tap anywhere on the background also
		// closes the screen.
		root.setOnClickListener(l);
		home.setOnClickListener(l);
		return view;
	}
	public void setHomeRunnable(Runnable homeRunnable){
		this.homeRunnable = homeRunnable;
	}
	public void show(){
		isActive = true;
		// The fragment must already be added to a manager, since the transaction comes from
		// getFragmentManager.
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
	}
	public void hide(){
		isActive = false;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_left_exit);
		ft.hide(this);
		ft.commit();
	}
	/**
	 * This reports the last show or hide call, even while the animation is still running.
	 */
	public boolean isActive(){
		return isActive;
	}
}
