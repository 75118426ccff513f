/*
 * Draws a background picture with green, softly blurred dots on top, both laid out for a 1200 by
 * 800 base screen and stretched to the device's display. Each constructor reads the display size
 * and stores width and height scale factors. setPoints and setBackgroundPicture then apply either
 * those factors or the single uniform factor, depending on useUniformScale. onDraw paints whatever
 * has been set so far.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DotTestView extends View {

	private Point[][] points;
	float radius = 25f;
	Paint paint;
	float dotWidth = 20f;
	
	float scale = 0.7f;
	private Bitmap backgroundPicture;
	/**
	 * Reference size that the given point coordinates and the picture are assumed to be laid out
	 * for.
	 */
	private float baseWidth = 1200;
	private float baseHeight = 800;

	private float scaleWidth;
	private float scaleHeight;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Read only when setPoints or setBackgroundPicture runs, so it must be set before those calls
	 * to take effect.
	 */
	boolean useUniformScale = false;
	
	public DotTestView(Context context) {
		super(context);
		getDisplayProp(context);
	}

	public DotTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getDisplayProp(context);
	}

	public DotTestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getDisplayProp(context);
	}
	
	/**
	 * Get current device properties and 
	 * find the screen's scale factor against the base screen.
	 * @param context
	 */
	public void getDisplayProp(Context context) {
		// Uses the whole default display size, not the view's own size, for the scale factors.
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		scaleWidth = getScaleFactor(baseWidth, screenWidth);
		scaleHeight = getScaleFactor(baseHeight, screenHeight);
		
	}
	
	public float getScaleFactor(float baseValue, int comparedValue) {
		// For example, base 1200 and screen 1920 give 192000 / 1200 = 160.0, then 1.6; base 800
		// and screen 1080 give 1.35.
		return (comparedValue * 100 / baseValue) / 100f;
	}
	
	/**
	 * Scales the caller's Point objects in place, so the caller's array ends up holding screen
	 * coordinates.
	 */
	public void setPoints(Point[][] points) {
		this.points = points;
		for(int i = 0; i < points.length; i++) {
			for (int y = 0; y < points[i].length; y++) {
				// useUniformScale picks one uniform factor (scale) over the separate width and height
				// screen factors.
				if(useUniformScale) {
					scalePoint(points[i][y],scale);
				}
				else
					scalePoint(points[i][y],scaleWidth,scaleHeight);
			}
		}
		
		// The paint only exists once setPoints has run, and onDraw uses it for every dot.
		paint = new Paint();
		paint.setStrokeWidth(dotWidth);  
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.GREEN);
		paint.setMaskFilter(new BlurMaskFilter(5, Blur.NORMAL));
		invalidate();
	}
	//Method to scale background picture
	private Bitmap scalePicture(Context c, int resourceId, float scale)

	{
		Resources res = c.getResources();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the picture's width and height without loading its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resourceId, options);

		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;
		// Sizes round up, so 333 pixels at 0.7 gives 233.1, which becomes 234; the resource is
		// then fully decoded and copied at that size.
		Bitmap bitmapScaled = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, resourceId),
				(int) Math.ceil(bitmapWidth * scale),
				(int) Math.ceil(bitmapHeight * scale), false);
		return bitmapScaled;
	}
	//Method to scale background picture
		private Bitmap scalePicture(Context c, int resourceId, float scaleWidth, float scaleHeight)

		{
			Resources res = c.getResources();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resourceId, options);

			int bitmapWidth = options.outWidth;
			int bitmapHeight = options.outHeight;
			Bitmap bitmapScaled = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(res, resourceId),
					(int) Math.ceil(bitmapWidth * scaleWidth),
					(int) Math.ceil(bitmapHeight * scaleHeight), false);
			return bitmapScaled;
		}
		//ratio % = (screenWidth*100/baseWidth)/100
		//Point is multiplied by ratio %
		public void scalePoint(Point p, float scale) {
			// A point at (100, 50) with scale 0.7 becomes (70, 35), with fractions rounded up.
			p.set((int) Math.ceil(p.x * scale), (int) Math.ceil(p.y * scale));
		}
		
		public void scalePoint(Point p, float scaleWidth, float scaleHeight) {
			p.set((int) Math.ceil(p.x * scaleWidth), (int) Math.ceil(p.y * scaleHeight));
		}

	public void setBackgroundPicture(int backgroundPicture) {
		if(useUniformScale) {
			this.backgroundPicture = scalePicture(getContext(), backgroundPicture, scale);
		}else {
			this.backgroundPicture = scalePicture(getContext(), backgroundPicture, scaleWidth, scaleHeight);
		}
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The picture goes down first so the dots overlay it, and each part is skipped until its
		// setter has run.
		if (backgroundPicture != null) {
			canvas.drawBitmap(backgroundPicture, 0, 0, null);
		}
		if (points != null) {
			for(int i = 0; i < points.length; i++) {
				for (int y = 0; y < points[i].length; y++) {
					canvas.drawCircle(points[i][y].x,points[i][y].y,radius,paint);
				}
			}
		}
	}
}
