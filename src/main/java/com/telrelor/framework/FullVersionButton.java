/*
 * An image button that layouts can inflate through its context-and-attributes constructor;
 * setRightTop swaps its image for the top-right-corner animation drawable.
 */
package com.telrelor.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.zalriria.android.fun4kids.abcgame.R;

/**
 * The button that leads to the full version.
 */
public class FullVersionButton extends ImageButton {

	public FullVersionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the picture made for the top right corner.
	 */
	public void setRightTop() {
		setImageResource(R.drawable.full_version_button_right_top_animation);
	}
}
