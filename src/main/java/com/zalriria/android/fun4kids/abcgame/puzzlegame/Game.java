/*
 * Builds one letter puzzle from drawable resources and mask images in assets: the scaled picture,
 * a hint map that recolours the letter, and MASK_PIECE_COUNT pieces cut from the picture, each at
 * a random start offset. Scale, gap and context are static and shared by every instance, and the
 * context must be set before initialize(). initialize() allocates the piece array that
 * setMaskedPictures and reNewGame refill. isGameFinished reports when every piece is marked set,
 * and recycle frees the bitmaps.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telrelor.tools.Graphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Game {
	int maskId, pictureId, transPictureId, soundId ;
	Bitmap picture;
	Bitmap pictureMap;
	MaskedPicture[] maskedPictures;
	AssetFileDescriptor soundDescriptor;
	static int pictureMapX, pictureMapY;
	final int GRAY_MASK_COLOR = Color.GRAY;
	final int BLACK_MASK_COLOR = Color.BLACK;
	public static int getPictureMapX() {
		return pictureMapX;
	}
	public static void setPictureMapX(int pictureMapX) {
		Game.pictureMapX = pictureMapX;
	}
	public static int getPictureMapY() {
		return pictureMapY;
	}
	public static void setPictureMapY(int pictureMapY) {
		Game.pictureMapY = pictureMapY;
	}
		
	public static float getScale() {
		return scale;
	}

	public static void setScale(float scale) {
		Game.scale = scale;
	}

	public static int getGap() {
		return gap;
	}

	public static void setGap(int gap) {
		Game.gap = gap;
	}

	/**
	 * Factor passed to Graphics.scalePicture for every bitmap built here.
	 */
	static float scale=0.8f;
	/**
	 * With a count of 1, nextInt(MASK_COUNT) always yields 0, so only masks/set_0 is read.
	 */
	static int MASK_COUNT = 1;
	static int MASK_PIECE_COUNT=4;
	static int gap;
	private static Context context;
	
	public static void setContext(Context context) {
		Game.context  = context;
	}

	public Game(int pictureId, int transPictureId, int soundId) {
		super();
		setPictureId(pictureId);	
		this.transPictureId  = transPictureId;
		this.soundId = soundId;
	}
	
	
	/**
	 * The piece array must exist before setMaskedPictures writes into it, so reNewGame is only
	 * usable after this has run once.
	 */
	public void initialize(){
		Random generator = new Random(); 
		maskId = generator.nextInt(MASK_COUNT);
		maskedPictures = new MaskedPicture[MASK_PIECE_COUNT];
		setMaskedPictures();	
		setImageMap();
	}
	
	private void recycleBitmap(Bitmap bmp) {
		if (bmp != null) {
			bmp.recycle();
		}
	}
	
	public void recycle() {
		recycleBitmap(picture);
		recycleBitmap(pictureMap);
	
		// Relies on every slot of maskedPictures having been filled by setMaskedPictures.
		for (int i = 1; i <= MASK_PIECE_COUNT; i++) {
			maskedPictures[i - 1].recycle();
		}
		System.gc();
	}
	
	
	public void setImageMap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), transPictureId, options);
		Bitmap mask = ((BitmapDrawable) getImageAsset("masks/set_" + maskId
				+ "/hint.png")).getBitmap();
		Bitmap grayPart = Bitmap.createBitmap(bmp.getWidth(),
				bmp.getHeight(), Bitmap.Config.ARGB_8888);
		
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		int widthMask = mask.getWidth();
		int heightMask = mask.getHeight();

		int[] imagePixels = new int[height * width];
		int[] maskPixels = new int[heightMask * widthMask];

		bmp.getPixels(imagePixels, 0, width, 0, 0, width, height);
		mask.getPixels(maskPixels, 0, widthMask, 0, 0, widthMask, heightMask);

		// Pixels are matched by flat index, so the hint mask needs at least as many pixels as the
		// transparent picture. A pixel takes the mask colour only where the picture is opaque and
		// the mask is not black. Transparent pixels and black mask areas keep the picture's value.
		for (int i = 0; i < imagePixels.length; i++) {
			if (!(imagePixels[i] == Color.TRANSPARENT || maskPixels[i] == BLACK_MASK_COLOR)) {
				imagePixels[i] = maskPixels[i];

			}
		}
		grayPart.setPixels(imagePixels, 0, width, 0, 0, width, height);

		setPictureMap(Graphics.scalePicture(grayPart, scale));
		
	}
	public void setMaskedPictures() {
		Random generator = new Random();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), getPictureId(), options);
		setPicture(Graphics.scalePicture(bmp, scale));
		for (int i = 1; i <= MASK_PIECE_COUNT; i++) {
				// Offsets fall in [gap, 4*gap): with gap 20 they range from 20 to 79. gap must be
				// positive, since nextInt(0) throws.
				int x = gap + generator.nextInt(gap * 3);
				int y = gap + generator.nextInt(gap * 3);

				Bitmap mask = ((BitmapDrawable) getImageAsset("masks/set_"
						+ maskId + "/piece_" + i + ".png")).getBitmap();
				// Each piece is cut from the unscaled bitmap and applyMask scales it, so pieces
				// come out at the same scale as the picture set above.
				MaskedPicture maskedPicture = new MaskedPicture(applyMask(bmp, mask, BLACK_MASK_COLOR), x, y);
				maskedPictures[i-1] = maskedPicture;

		}
	}

	public int getSoundId() {
		return soundId;
	}
	
	public int getPictureId() {
		return pictureId;
	}
	
	public void setPictureId(int pictureId) {
		this.pictureId = pictureId;
	}
	
	public Bitmap getPictureMap() {
		return pictureMap;
	}
	
	public Bitmap getPicture() {
		return picture;
	}

	public MaskedPicture getMaskedPicture(int i) {
		return getMaskedPictures()[i];
	}
		
	public MaskedPicture[] getMaskedPictures() {
		return maskedPictures;
	}
	public void setMaskedPictures(MaskedPicture[] maskedPictures) {
		this.maskedPictures = maskedPictures;
	}
	
	public class MaskedPicture {
		float x,y;
		Bitmap maskedPicture;
		boolean isSetted;
		
	    public boolean isSetted() {
			return isSetted;
		}

		public void setSetted(boolean isSetted) {
			this.isSetted = isSetted;
		}

		public void setX(float x) {
			this.x = x;
		}

		public void setY(float y) {
			this.y = y;
		}
		
		public Bitmap getMaskedPicture() {
			return maskedPicture;
		}

		public void setMaskedPicture(Bitmap maskedPicture) {
			this.maskedPicture = maskedPicture;
		}

		MaskedPicture(Bitmap picture, int x, int y) {
	        setMaskedPicture(picture);
			setX(x);
			setY(y);
	        isSetted = false;
		}
	    
		/**
		 * Nulling the field makes a second recycle call do nothing.
		 */
		public void recycle(){
			if(maskedPicture != null){
				maskedPicture.recycle();
			}
			maskedPicture =  null;
		}
		
		public float getX() {
			return x;
		}
		public float getY() {
			return y;
		}
	}
	
	public void setPictureMap(Bitmap imageMap) {
		this.pictureMap = imageMap;
	}

	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	/**
	 * An empty piece array counts as finished, since a count of 0 equals its length.
	 */
	public boolean isGameFinished() {
		int finishedCount =0;
		for (int i = 0; i < getMaskedPictures().length; i++) {
			if (getMaskedPicture(i).isSetted()) {
					finishedCount++;
			}
		}	
		return finishedCount == getMaskedPictures().length;
	}

	public void reNewGame() {
		Random generator = new Random();
		maskId = generator.nextInt(MASK_COUNT);
		setMaskedPictures();
		setImageMap();
	}


	/**
	 * Returns null when the asset cannot be opened; the exception is only printed.
	 */
	public Drawable getImageAsset(String imageName) {
		Drawable drawable = null;
		try {
			AssetManager mngr = context.getAssets();
			InputStream in = mngr.open(imageName);
			drawable = Drawable.createFromStream(in, null);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	
	/**
	 * Pixels whose mask value equals MASK_COLOR become transparent and the rest keep the picture,
	 * so a piece keeps only the areas where its mask is not that colour. Like setImageMap, it
	 * indexes the mask by the picture's flat index, then scales the result.
	 */
	public Bitmap applyMask(Bitmap bmp, Bitmap mask, int MASK_COLOR) {
		Bitmap grayPart = Bitmap.createBitmap(bmp.getWidth(),
				bmp.getHeight(), Bitmap.Config.ARGB_8888);
		
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		int widthMask = mask.getWidth();
		int heightMask = mask.getHeight();

		int[] imagePixels = new int[height * width];
		int[] maskPixels = new int[heightMask * widthMask];

		bmp.getPixels(imagePixels, 0, width, 0, 0, width, height);
		mask.getPixels(maskPixels, 0, widthMask, 0, 0, widthMask, heightMask);

		for (int i = 0; i < imagePixels.length; i++) {
			if (maskPixels[i] == MASK_COLOR) {
				imagePixels[i] = Color.TRANSPARENT;
			}
		}
		grayPart.setPixels(imagePixels, 0, width, 0, 0, width, height);
		
		return Graphics.scalePicture(grayPart, scale);
	}

		
	/**
	 * Horizontal and vertical factors are computed separately, so aspect ratio is not kept. Note
	 * that height comes before width. Resizing 200x100 with newHeight 50 and newWidth 400 gives
	 * factors 2.0 and 0.5.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight,  int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);

		return resizedBitmap;
	}	

}
