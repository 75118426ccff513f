/*
 * Shows one letter image at a time from App.letters inside a two-view ViewFlipper. The child steps
 * forward or back with the buttons or a horizontal fling, and the letter's sound plays on each
 * step, on a tap and whenever the window regains focus. The index mImgPosition is the shared
 * state: readPreferences restores it before initializeViews draws it, and moveScreenLeft and
 * moveScreenRight change it with wrap-around. persistData writes it back on save and on destroy.
 * Its parity at startup, kept in mMode, decides which of the two image views receives each new
 * letter.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.telrelor.tools.SoundEffect;

public class LettersActivity extends BaseActivity implements View.OnLongClickListener
{
	/**
	 * Shared reference to the application's letter table; every index used here must stay within 0
	 * to letters.length - 1.
	 */
	public static Letters[] letters = App.letters;
	
	private ViewFlipper myFlipper;
	
	private ImageView mCurrentImage;
	private ImageView mNextImage;
	
	private Animation inToLeft;
	private Animation inToRight;
	private Animation outToLeft;
	private Animation outToRight;	

	View.OnTouchListener mGestureListener;
	
	private static final String STATE_IMAGE_POSITION = "image_position";
	private static final String STATE_STORED_FACT_POSITION = "stored_fact_position";

	private SoundEffect sound;
	
	private int [] soundSource;
	/**
	 * Index of the letter on screen; restored from preferences and saved again by persistData.
	 */
	private int mImgPosition = 0;
	private int mStoredImgPosition = 0;
	/**
	 * Parity of the position restored at startup. Example: a restored position of 7 gives 1, so
	 * odd positions are drawn into mCurrentImage and even ones into mNextImage.
	 */
	private int mMode = 0;

	private final static int SUB_ACTIVITY = 0;
	private final static int PROMO_ACTIVITY = 1;
	
	/**
	 * Fling thresholds in density-independent pixels, converted to pixels in onFling.
	 */
	private static final float DISTANCE_DIP = 16;
	private static final float PATH_DIP = 40;

	private int minScaledVelocity;
	private GestureDetector mGestureDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.letters);
		sound = new SoundEffect(this);		

		// System minimum fling speed for this screen, in pixels per second; onFling compares the
		// horizontal velocity against it.
		minScaledVelocity = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());

		ImageButton right = (ImageButton) findViewById(R.id.next);
		// The next button advances with a leftward slide and the previous button steps back; both
		// wrap at the ends of the list.
		right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				moveScreenLeft();
			}
		});
		ImageButton left = (ImageButton) findViewById(R.id.previous);
		left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				moveScreenRight();
			}
		});
		
		inToLeft = AnimationUtils.loadAnimation(this, R.anim.intoleft);
		outToLeft = AnimationUtils.loadAnimation(this, R.anim.outtoleft);
		inToRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
		outToRight = AnimationUtils.loadAnimation(this, R.anim.outtoright);
		
		// The position must be restored before initializeViews, which draws letters[mImgPosition]
		// into mCurrentImage.
		readPreferences();
		initializeViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the promo request closes this screen; other request codes do nothing
		// here.
		switch (requestCode) {
			case PROMO_ACTIVITY:
				finish();
				break;
		}
	}

	private void readPreferences() {
		// Restore preferences
		SharedPreferences settings = getSharedPreferences("FactsPrefsFile",
				MODE_PRIVATE);
		// Missing keys default to 0, the first letter.
		mImgPosition = settings.getInt(STATE_IMAGE_POSITION, 0);
		mStoredImgPosition = settings.getInt(STATE_STORED_FACT_POSITION, 0);
		mMode = mImgPosition % 2;
	}

	@Override
	/** Store State (Config Change) or Persist data (Normal Exit). */
	public void onDestroy() {
		// Saving here as well as in onSaveInstanceState keeps the last letter even when the
		// activity finishes without a state save.
		persistData();
		sound.resetThread();
		super.onDestroy();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {      
    	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(30);
    	
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_options_menu, menu);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that applyMenuChoice does not handle fall through to the framework.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    private boolean applyMenuChoice(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about_menu_item:
            	return true;
        }

        return false;
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		persistData();
		super.onSaveInstanceState(outState);
	}

	private void persistData() {
		// Persist article preferences
		SharedPreferences settings = getSharedPreferences("FactsPrefsFile",
				MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt(STATE_IMAGE_POSITION, mImgPosition);
		ed.putInt(STATE_STORED_FACT_POSITION, mStoredImgPosition);
		// commit writes synchronously, so the position is stored before onDestroy continues.
		ed.commit();
	}

	@Override
	public boolean onLongClick(View v) {
    	Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
		// Returning false leaves the long press unconsumed, so the framework's default long-press
		// handling still runs.
		return false;
	}

	private void initializeViews() {
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());
		mGestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false for anything the detector does not consume, so the view's own
				// click handling still runs and a tap plays the sound.
				if (mGestureDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		};
		myFlipper = (ViewFlipper) findViewById(R.id.flipper);
		
		registerForContextMenu(myFlipper);

		// Both image views get the same touch and click handling because either one may be the
		// visible child after a flip.
		mCurrentImage = (ImageView) findViewById(R.id.current_image);
		mCurrentImage.setClickable(true);
		mCurrentImage.setFocusable(true);
		mCurrentImage.setOnTouchListener(mGestureListener);

		mNextImage = (ImageView) findViewById(R.id.next_image);
		mNextImage.setClickable(true);
		mNextImage.setFocusable(true);
		mNextImage.setOnTouchListener(mGestureListener);

		// Only mCurrentImage is filled at start; mNextImage receives a letter on the first move.
		mCurrentImage.setImageResource(letters[mImgPosition].getImageId());
		
		mCurrentImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound();
			}
		});
		mNextImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			// This also runs when the screen first appears, so the restored letter is announced.
			playSound();
		}
	}

	public void playSound()
	{
		sound.resetThread();
		// A nonzero sample id selects the two-argument playSound with both ids; otherwise only the
		// sound id is passed.
		if(letters[mImgPosition].getSampleId()!=0)
		{
			playSound(letters[mImgPosition].getSoundId(), letters[mImgPosition].getSampleId());
		}
		else
			playSound(letters[mImgPosition].getSoundId());
	}

	private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			boolean result = false;
			
			// Distance the gesture travelled along each axis, in pixels.
			double pathY = Math.abs(e1.getY() - e2.getY());
			double pathX = Math.abs(e1.getX() - e2.getX());
			
			final float scale = LettersActivity.this.getResources().getDisplayMetrics().density;
			
			// Converts the dip thresholds to pixels, rounded by adding 0.5. Example: at density
			// 2.0, distance is 32.5 px and path is 80.5 px.
			float distance = (DISTANCE_DIP * scale + 0.5f);
			float path = (PATH_DIP * scale + 0.5f);
			
			// A fling that travels further vertically than path is not treated as a swipe and is
			// left unconsumed.
			if (pathY > path)
			{

			} else
			{
				// A swipe needs enough horizontal travel and speed. A negative velocityX means the
				// finger moved left, which advances to the next letter.
				if(pathX > distance && Math.abs(velocityX) > minScaledVelocity)
				{
					if (velocityX < 0)
					{
						moveScreenLeft();
					} else
					{
						moveScreenRight();
					}
					result = true;
				}
			}
			return result;
		}
	}

	public void moveScreenLeft()
	{
		int prevPosition = mImgPosition;
		myFlipper.setInAnimation(inToLeft);
		myFlipper.setOutAnimation(outToLeft);

		mImgPosition++;
		
		if(mImgPosition==letters.length)
			mImgPosition=0;
		
		// The parity test picks which view takes the new letter, so the two views alternate.
		// Example with mMode 0, moving from 4 to 5: 5 is odd, so mNextImage gets letter 5,
		// mCurrentImage keeps letter 4, and showNext switches to it. From 5 to 6, the even index
		// goes into mCurrentImage and showPrevious switches back.
		if(mImgPosition%2==mMode)
		{
			mNextImage.setImageResource(letters[prevPosition].getImageId());
			mCurrentImage.setImageResource(letters[mImgPosition].getImageId());
			myFlipper.showPrevious();
		}
		else
		{
			mNextImage.setImageResource(letters[mImgPosition].getImageId());
			mCurrentImage.setImageResource(letters[prevPosition].getImageId());
			myFlipper.showNext();
		}
		playSound();
	}
	

	public void moveScreenRight()
	{
		int prevPosition = mImgPosition;

		// Stepping back from the first letter wraps to the last.
		if(mImgPosition==0)
			mImgPosition=letters.length-1;
		else
			mImgPosition--;
		
		myFlipper.setInAnimation(inToRight);
		myFlipper.setOutAnimation(outToRight);

		// Same parity rule as moveScreenLeft, here with the rightward animations.
		if(mImgPosition%2==mMode)
		{
			mCurrentImage.setImageResource(letters[mImgPosition].getImageId());
			mNextImage.setImageResource(letters[prevPosition].getImageId());
			myFlipper.showPrevious();
		}
		else
		{
			mNextImage.setImageResource(letters[mImgPosition].getImageId());
			mCurrentImage.setImageResource(letters[prevPosition].getImageId());
			myFlipper.showNext();
		}
		playSound();
		
	}
}
