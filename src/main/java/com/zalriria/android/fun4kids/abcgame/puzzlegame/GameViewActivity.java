/*
 * Runs the letter puzzle screen. For the letter at gameIndex it builds a Group of PuzzleData
 * items: the picture, a transparent drop target, and a hint and pieces from a randomly chosen mask
 * set. It lays them out from the screen size and hands them to PuzzleView with callbacks for
 * correct moves and for finishing. Finishing starts three one-shot Tasks that play the letter
 * sound, play a praise clip and advance. The previous and next buttons stop those Tasks and move
 * the index with wrap-around. gameIndex is read from SharedPreferences on create and saved on
 * destroy.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.Task;
import com.zalriria.android.fun4kids.abcgame.R;

import java.util.Random;

public class GameViewActivity extends BaseActivity {

	public static View gameView;
	Random generator;
	PuzzleView puzzleView;
	boolean pushedDirectonTheButton = false;
	private ImageButton previousButton; 
	private ImageButton nextButton;
	public static final String PREFS_NAME = "GamePrefs";
	public static final String STATE_GAME_INDEX = "game_index";
	static final int NEXT=1, PREVIOUS=-1;
	int gameIndex = 0;
	public Task timer1;
	public Task timer2;
	public Task timer3;
	
	boolean isTimerCreated = false;
	/**
	 * pictures, transPictures and sounds are parallel arrays indexed by gameIndex, one entry per
	 * letter, so they must keep the same length and order.
	 */
	int[] pictures = new int[] { R.drawable.puzzle_a, R.drawable.puzzle_b,
		R.drawable.puzzle_c, R.drawable.puzzle_d, R.drawable.puzzle_e,
		R.drawable.puzzle_f, R.drawable.puzzle_g, R.drawable.puzzle_h,
		R.drawable.puzzle_i, R.drawable.puzzle_j, R.drawable.puzzle_k,
		R.drawable.puzzle_l, R.drawable.puzzle_m, R.drawable.puzzle_n,
		R.drawable.puzzle_o, R.drawable.puzzle_p, R.drawable.puzzle_q,
		R.drawable.puzzle_r, R.drawable.puzzle_s, R.drawable.puzzle_t,
		R.drawable.puzzle_u, R.drawable.puzzle_v, R.drawable.puzzle_w,
		R.drawable.puzzle_x, R.drawable.puzzle_y, R.drawable.puzzle_z };

	int[] transPictures = new int[] { R.drawable.transparent_a,
			R.drawable.transparent_b, R.drawable.transparent_c,
			R.drawable.transparent_d, R.drawable.transparent_e,
			R.drawable.transparent_f, R.drawable.transparent_g,
			R.drawable.transparent_h, R.drawable.transparent_i,
			R.drawable.transparent_j, R.drawable.transparent_k,
			R.drawable.transparent_l, R.drawable.transparent_m,
			R.drawable.transparent_n, R.drawable.transparent_o,
			R.drawable.transparent_p, R.drawable.transparent_q,
			R.drawable.transparent_r, R.drawable.transparent_s,
			R.drawable.transparent_t, R.drawable.transparent_u,
			R.drawable.transparent_v, R.drawable.transparent_w,
			R.drawable.transparent_x, R.drawable.transparent_y,
			R.drawable.transparent_z };

	/**
	 * Each row is a mask set: entry 0 is the hint and the rest are pieces. Rows of 8, 8 and 6
	 * entries therefore give 7, 7 and 5 pieces.
	 */
	int[][] mask = new int[][] {
			{ R.drawable.hint_2, R.drawable.piece_1, R.drawable.piece_2,
					R.drawable.piece_3, R.drawable.piece_4, R.drawable.piece_5,
					R.drawable.piece_6, R.drawable.piece_7 },
			{ R.drawable.set_4_hint_1, R.drawable.set_4_piece_1, R.drawable.set_4_piece_2,
				R.drawable.set_4_piece_3, R.drawable.set_4_piece_4, R.drawable.set_4_piece_5,
				R.drawable.set_4_piece_6, R.drawable.set_4_piece_7 },
			{ R.drawable.set_2_hint, R.drawable.set_2_piece_1, R.drawable.set_2_piece_2,
					R.drawable.set_2_piece_3, R.drawable.set_2_piece_4,
					R.drawable.set_2_piece_5 }
	};
	int[] sounds = new int[] { R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e,
			R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.j, R.raw.k, R.raw.l,
			R.raw.m, R.raw.n, R.raw.o, R.raw.p, R.raw.q, R.raw.r, R.raw.s,
			R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x, R.raw.y, R.raw.z };
	
	private int screenHeight;
	private int screenWidth;
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	private static int TEXTSIZE = 14;
	private void persistData() {
		SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(STATE_GAME_INDEX, gameIndex);
		// Only gameIndex is stored; commit() writes synchronously.
		prefsEditor.commit();
	}
	
	public void readPreferences() {
		SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// Falls back to the first letter when nothing has been saved.
		gameIndex = prefs.getInt(STATE_GAME_INDEX, 0);
	
	}

	@Override
	public void onDestroy() {
		// Saves the current letter before teardown so the next launch resumes on it.
		persistData();
		puzzleView.clearAllData();
		super.onDestroy();
		// The Task fields are only assigned after a puzzle has been finished, so this flag keeps
		// the stop calls away from null fields.
		if(isTimerCreated){
			timer1.stop();
			timer2.stop();
			timer3.stop();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abcpuzzle);
		initVars();
		initRunnables();
		previousButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops the finish sequence's Tasks, if any were created, before switching letters
				// by hand.
				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}
				changeGame(PREVIOUS);
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isTimerCreated){
					timer1.stop();
					timer2.stop();
					timer3.stop();
				}
				changeGame(NEXT);
			}
		});
		
		loadGame(gameIndex);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs each time the window regains focus, so the instruction is replayed whenever the
		// user returns to the screen.
		if(hasFocus){
			playSound(R.raw.put_the_pieces_together);		
		}
	}

	public void initVars(){
		readPreferences();
		// On extra-large screens the text size becomes 24dp converted to pixels for the current
		// display density.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TEXTSIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		}
		previousButton = initButton((ImageButton) findViewById(R.id.previous),TEXTSIZE,FONT);
		nextButton = initButton((ImageButton) findViewById(R.id.next),TEXTSIZE,FONT);
		puzzleView = (PuzzleView)findViewById(R.id.puzzleView1);
		Display display = ((WindowManager) this
				.getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// Full display size in pixels; every position and size in loadGame derives from these two
		// values.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		pushedDirectonTheButton = false;
		generator = new Random();
	}
	PuzzleData[] masks;
	private Group[] dragDropData;
	PuzzleData mainPicture;
	PuzzleData transparentPicture;
	PuzzleData hint;
	public void loadGame(int index){
		// A mask set is drawn again on every load, so the same letter can be cut differently each
		// time.
		int maskindex = Math.abs(generator.nextInt()) % mask.length;
		puzzleView.clearAllData();
		// One slot fewer than the row, because entry 0 of the row is the hint.
		masks = new PuzzleData[mask[maskindex].length - 1];
		dragDropData = new Group[1];
	
		dragDropData[0] = new Group();
		int resId;
		
		// The value returned by addChild is passed to getChild to fetch the item just added. The
		// first argument is a type code: 0 for the picture, 1 for the target, 3 for the hint and 2
		// for the pieces.
		resId = dragDropData[0].addChild(0, pictures[index],  onQuestionRunnable);
		mainPicture =dragDropData[0].getChild(resId);
		resId = dragDropData[0].addChild(1, transPictures[index],  onBackgroundRunnable);
		transparentPicture = dragDropData[0].getChild(resId);
		
		int backgroundType = 2, maskType = 3;
		for (int i = 0; i < mask[maskindex].length; i++) {
			if (i == 0) {
				resId = dragDropData[0].addChild(maskType, mask[maskindex][i],  onQuestionRunnable);
				hint = dragDropData[0].getChild(resId);
			} else {
				resId = dragDropData[0].addChild(backgroundType, mask[maskindex][i],  onQuestionRunnable);
				masks[i - 1] = dragDropData[0].getChild(resId);
			}
		}
		// On a 1280x800 screen: dropX is 704, dropY is 40 and pictureHeight is 640. pictureWidth
		// is ceil(640*10/12) = ceil(533.33) = 534, which keeps a 10:12 width-to-height ratio.
		int dropX = (int) (screenWidth * 0.55);
		int dropY = (int) (screenHeight * 0.05);
		int pictureHeight = (int) (screenHeight * 0.8);
		int pictureWidth =(int) Math.ceil(pictureHeight * (10d / 12d));

		// Piece origins are drawn between 0 and screenWidth - dropX (576 in that example)
		// horizontally, and between 0 and screenHeight - pictureHeight (160) vertically.
		RandomUniqueNumber xGenerator = new RandomUniqueNumber(0,
				screenWidth - dropX);
		RandomUniqueNumber yGenerator = new RandomUniqueNumber(0,
				screenHeight - pictureHeight);

		transparentPicture.setPictureDimension(pictureWidth, pictureHeight);
		transparentPicture.setX(dropX);
		transparentPicture.setY(dropY);

		mainPicture.setPictureDimension(pictureWidth, pictureHeight);
		
		hint.setPictureDimension(pictureWidth, pictureHeight);

		for (int k = 0; k < masks.length; k++) {
			masks[k].setPictureDimension(pictureWidth,
					pictureHeight);
			masks[k].setX(xGenerator.getUniqueNumber());
			masks[k].setY( yGenerator.getUniqueNumber());
		}

		// The finish, true and false callbacks and the data are all handed to the view before the
		// mask steps and the redraw request run.
		puzzleView.setGameFinishAction(gameFinishAction);
		
		puzzleView.isLoaded  = true;
		puzzleView.setAdaptor(this, dragDropData);
		puzzleView.setFlexibility(50);
		puzzleView.setTrueAction(trueAction);
		puzzleView.setFalseAction(falseAction);
		puzzleView.implementMasksToPictures();
		puzzleView.drawMaskMap();
		puzzleView.invalidate();
		pushedDirectonTheButton = false;
		// Reopens the gate checked in changeGame, so the next navigation can load a game.
		loadControl= true;
	}
	Runnable gameFinishAction;
	Runnable onBackgroundRunnable;
	Runnable onQuestionRunnable;
	Runnable onDraggableRunnable;
	Runnable trueAction;
	Runnable falseAction;
	public void initRunnables(){
		onBackgroundRunnable = new Runnable() {
			
			@Override
			public void run() {
				Log.i("DRAGDROP","Background basildi.");		
			}
		};
		
		onQuestionRunnable = new Runnable() {
			
			@Override
			public void run() {
				Log.i("DRAGDROP","Question basildi.");	
			}
		};
		
		onDraggableRunnable = new Runnable() {
			
			@Override
			public void run() {
				Log.i("DRAGDROP","Draggable basildi.");	
			}
		};
		
		trueAction = new Runnable(){
			
			@Override
			public void run() {
				Log.i("DRAGDROP","Do\u00f0ru Hamle");
				playSound(R.raw.check);
			}
		};
		
		falseAction = new Runnable(){
			
			@Override
			public void run() {				
				Log.i("DRAGDROP","Yanl\u00fd\u00fe Hamle");
			}
		};
		
		gameFinishAction = new Runnable(){
			
			@Override
			public void run() {
				
				
				Runnable sayObjSound = new Runnable() {

					@Override
					public void run() {
						playSound(sounds[gameIndex]);
					}
				};
				Runnable saySuccessSound = new Runnable() {
					
					@Override
					public void run() {
						 playSound(soundPositive[Math.abs(generator.nextInt())% soundPositive.length]);
					}
				};
				Runnable nextGame = new Runnable(){
					@Override
					public void run() {
						changeGame(NEXT);					
					}
				};
				
				// New Tasks are created on each finish and each is executed once. Their handles
				// are kept in fields so navigation and onDestroy can stop them.
				timer1 = new Task(sayObjSound, 0, 2500);
				timer2 = new Task(saySuccessSound, 0, 800);
				timer3 = new Task(nextGame, 0,4000);
				

				timer1.execute1Time();				
				timer2.execute1Time();
				timer3.execute1Time();
				
				// This is the only place the flag is set, and the stop calls elsewhere depend on
				// it.
				isTimerCreated=true;
				
			}
		};
	}
	
	/**
	 * Wraps around the 26 letters: NEXT from 25 gives 0 and PREVIOUS from 0 gives 25. Any other
	 * value leaves the index unchanged.
	 */
	public void changeGame( int direction ){
		switch (direction) {
		case NEXT:
			gameIndex++;
			if (gameIndex >= pictures.length)
				gameIndex = 0;
			break;
			
		case PREVIOUS:
			gameIndex--;
			if (gameIndex < 0)
				gameIndex = pictures.length - 1;
			break;

		default:
			break;
		}
		// The index changes even while loadControl is false, but no load starts until loadGame has
		// set the flag again at its end.
		if(loadControl){
			loadControl= false;
			loadGame( gameIndex);
		}
	}	

	public boolean loadControl = true;
	private ImageButton initButton(ImageButton tv,int textsize,String font) {
		return tv;
	}

}
