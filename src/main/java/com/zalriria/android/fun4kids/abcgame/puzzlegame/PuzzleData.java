/*
 * Carries one puzzle picture's state, which PuzzleView reads and writes directly.
 * setPictureDimension must come before loadPicture. The bitmap PuzzleView builds goes into
 * picture, drawn at x, y and hit-tested by contains.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * One picture of a puzzle, of one of the type constants, with its size on the screen, its position
 * and, for a piece, whether it is set in its place.
 */
public class PuzzleData {
	static final int PICTURE = 0;
	static final int PLACE = 1;
	static final int PIECE = 2;
	static final int HINT = 3;

	int type;
	int drawableId;
	Runnable runnable;
	Bitmap picture;
	int width, height;
	int x, y;
	boolean isSetted;

	PuzzleData(int type, int drawableId, Runnable runnable) {
		this.type = type;
		this.drawableId = drawableId;
		this.runnable = runnable;
	}

	/**
	 * The size the picture is shown at, whatever the pixel size of its drawable.
	 */
	public void setPictureDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * The drawable sized to the picture dimension. A mask is scaled without filtering, so its
	 * pixels keep their exact colours (black stays black).
	 */
	Bitmap loadPicture(Resources resources) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the drawable's own pixel size, without density scaling, so the only scaling
		// is to width and height, which must both be above zero.
		options.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(resources, drawableId, options);
		Bitmap sized = Bitmap.createScaledBitmap(bmp, width, height, type == PICTURE || type == PLACE);
		// createScaledBitmap can return the same bitmap when no scaling is needed, so the source
		// is recycled only when a new one was made.
		if (sized != bmp) {
			bmp.recycle();
		}
		return sized;
	}

	/**
	 * True when the point of the screen falls on a visible pixel of the picture.
	 */
	boolean contains(float px, float py) {
		// Maps the screen point to a picture pixel: at x 100, a touch at 130 is column 30. Clear
		// pixels, such as parts cut from a piece, take no touch.
		int ix = (int) px - x;
		int iy = (int) py - y;
		return picture != null && ix >= 0 && iy >= 0 && ix < picture.getWidth() && iy < picture.getHeight()
				&& Color.alpha(picture.getPixel(ix, iy)) != 0;
	}

	void recycle() {
		if (picture != null) {
			picture.recycle();
		}
		picture = null;
	}
}
