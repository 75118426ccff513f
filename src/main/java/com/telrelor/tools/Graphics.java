/*
 * Scales both sides by one factor, rounding to whole pixels with filtering: 100 by 50 at 0.5 gives
 * 50 by 25.
 */
package com.telrelor.tools;

import android.graphics.Bitmap;

public class Graphics {

	/**
	 * @return the bitmap scaled by the factor on both axes
	 */
	public static Bitmap scalePicture(Bitmap bitmap, float scale) {
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
