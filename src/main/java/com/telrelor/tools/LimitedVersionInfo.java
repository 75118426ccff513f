/*
 * TextView that shows a notice naming the first and last values of a range taken from a source
 * array. Each setValues overload stores the array, converting ints to strings where needed, sets
 * the bounds and rebuilds the text through setText.
 */
package com.telrelor.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LimitedVersionInfo extends TextView {

	private String[] source;
	private String infoText;
	private int textColor = Color.BLACK;
	private TextView view;
	private int limitStart = 0;
	private int limitEnd = 0;

	public LimitedVersionInfo(Context context) {
		super(context);
	}

	public LimitedVersionInfo(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LimitedVersionInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * limitStart is left as it was: 0 unless a three-argument overload set it earlier.
	 */
	public void setValues(String[] source, int limitEnd) {
		this.source = source;
		// limitEnd is a count, so the last index shown is one less; limitEnd 5 shows source[4].
		this.limitEnd = limitEnd - 1;

		setText();
	}

	public void setValues(int[] source, int limitEnd) {
		this.source = new String[source.length];
		for (int i = 0; i < this.source.length; i++) {
			this.source[i] = "" + source[i];
		}
		this.limitEnd = limitEnd - 1;

		setText();
	}

	public void setValues(String[] source, int limitStart, int limitEnd) {
		this.source = source;
		this.limitEnd = limitEnd - 1;
		this.limitStart = limitStart;

		setText();
	}

	public void setValues(int[] source, int limitStart, int limitEnd) {
		this.source = new String[source.length];
		for (int i = 0; i < this.source.length; i++) {
			this.source[i] = "" + source[i];
		}
		this.limitEnd = limitEnd;
		this.limitStart = limitStart;

		setText();
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			super.setTypeface(tf);
		} catch (Exception e) {

		}
	}

	/**
	 * Loads a font from the given assets path; if loading fails the current typeface is kept.
	 */
	public void setTypeface(String font) {
		try {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					font));
		} catch (Exception e) {

		}
	}

	/**
	 * Any failure, such as a null source or a bound outside the array, is swallowed and leaves the
	 * earlier text, visibility and color in place.
	 */
	private void setText() {

		try {

			infoText = "It's Limited Version. It shows between ["
					+ source[limitStart] + " and " + source[limitEnd] + "]";

			setText(infoText);
			setVisibility(View.VISIBLE);
			setTextColor(textColor);

		} catch (Exception e) {

		}
	}
}
