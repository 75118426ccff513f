/*
 * Runs a letter round: four bubbles each get a random letter, one is chosen as the answer, and a
 * spoken prompt plus that letter's sound plays. ObjectMover moves the fish and releases the
 * bubbles, and each letter shows once its bubble animation ends. A tapped bubble goes to
 * getAnswer. A right answer plays a praise word, then resets the bubbles and asks a new question;
 * a wrong one plays the tapped letter's sound and a failure word. The static isButtonLocked flag
 * blocks taps while these sounds play, and tapping the fish or question image replays the prompt.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

@SuppressWarnings("deprecation")
public class TouchActivity extends Activity {
	/**
	 * Twenty-six colors chosen by letter number modulo their count, so a given letter number
	 * always gets the same color.
	 */
	private static int[] colors = { Color.rgb(255, 119, 255),
									Color.BLUE, 
									Color.CYAN, 
									Color.rgb(179, 90, 3),     //коричневый		
									Color.rgb(255, 127, 80),	//коралловый 
									Color.GREEN,     //зеленый
									Color.LTGRAY,//светло серый
									Color.MAGENTA, 
									Color.RED, 
									Color.rgb(2, 166, 121),	//изумрудный		
									Color.rgb(188, 38, 38), 
									Color.YELLOW,
									Color.rgb(94, 249, 108), 	//салатный		 
									Color.rgb(205, 127, 50),	//бронзовый
									Color.rgb(146, 3, 247), 
									Color.rgb(160, 36, 250),
								     Color.rgb(61, 116, 255),
								     Color.rgb(255, 61, 120), 
								     Color.rgb(72, 188, 1), 
								     Color.rgb(209, 82, 0), 
								     Color.rgb(84, 209, 0), 
								     Color.rgb(209, 69, 0),
								     Color.rgb(225, 239, 1),
								     Color.rgb(239, 163, 1), 
								     Color.rgb(179, 2, 2), 
								     Color.rgb(238, 143, 7)
									};
	
	/**
	 * Shared with ObjectMover; while true, taps on the fish, question image and bubbles are
	 * ignored.
	 */
	public static boolean isButtonLocked = true;
	private  int screenWidth,screenHeight;

	private ImageView fish;
	private AbsoluteLayout.LayoutParams vp;
	private int[]bubblesResources = new int[] {R.id.bubble1,R.id.bubble2,R.id.bubble3,R.id.bubble4} ;
	private int[]bubblesLayoutsResources= new int[] {R.id.bubbleLayout1,R.id.bubbleLayout2,R.id.bubbleLayout3,R.id.bubbleLayout4} ;
	private int[]bubblesTextsResources= new int[] {R.id.bubleText1,R.id.bubleText2,R.id.bubleText3,R.id.bubleText4} ;
	private TextView[]bubleTexts;
	private FrameLayout[]bubleLayouts;
	private ImageButton[]bubbles;
	private ObjectMover mover;
	private RandomUniqueNumber letterPicker;
	private int  initX= 0;
	private int  initY= 0;
	private SoundEffect sound;
	
	private Runnable buttonUnlockRunnable;
	
	public static int [] letters = {R.raw.a,R.raw.b,R.raw.c,R.raw.d,R.raw.e,R.raw.f,R.raw.g,R.raw.h,R.raw.i,R.raw.j,
					R.raw.k,R.raw.l,R.raw.m,R.raw.n,R.raw.o,R.raw.p,R.raw.q,R.raw.r,R.raw.s,
					R.raw.t,R.raw.u,R.raw.v,R.raw.w,R.raw.x,R.raw.y,R.raw.z};
	private int question_sound = R.raw.touch_the_letter;
	/**
	 * Prompt followed by the answer letter's sound. Slot 1 stays 0 until prepareQuestion fills it,
	 * which keeps playQuestion silent before then.
	 */
	private int[]questionSoundPacket = new int[]{question_sound,0};
	private int[]badAnswerSoundPacket = new int[2];
	/**
	 * Letter numbers of the four bubbles, by bubble index.
	 */
	private int[]question = new int[]{1,1,1,1};
	private ImageView questionImg;
	private int answer = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sound = new SoundEffect(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Отключаем заголовок --------------------------------------------------------------------------------------------
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//-----------------------------------------------------------------------------------------------------------------	
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);	
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		setContentView(R.layout.touch_activity);
		fish = (ImageView)findViewById(R.id.fish);
		questionImg = (ImageView)findViewById(R.id.question);
		fish.setVisibility(View.INVISIBLE);
	     // Must run before vp is set to the fish's params below, because initBubbles reuses vp for
	     // each bubble layout.
	     initBubbles();
	      
		vp = (AbsoluteLayout.LayoutParams) fish.getLayoutParams(); 
		// The fish is a square 20% of the screen width resting on the bottom edge; ObjectMover
		// copies this width as its imgWidth.
		vp.width = (int)(screenWidth * 0.2);
		vp.height = (int)(screenWidth * 0.2);		
		vp.y = screenHeight - vp.height;
			
		initX = vp.x;
		initY = vp.y;
		
		letterPicker = new RandomUniqueNumber(0,App.LETTERS.length);
		// Created only after the sizes are set, because Cloud copies vp.width when it is built.
		mover = new ObjectMover(this, fish, bubleLayouts,bubbles,bubleTexts); 
		isButtonLocked = false;
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isButtonLocked){
					playQuestion();
				}
			}
		};
		
		fish.setOnClickListener(listener);
		questionImg.setOnClickListener(listener);
		
		buttonUnlockRunnable = new Runnable() {
			@Override
			public void run() {
				isButtonLocked = false;				
			}
		};
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A new question is prepared every time the window regains focus, not only at launch.
		if(hasFocus){
			prepareQuestion();
		}
	}
	
	private void initBubbles(){   
		
		
		bubleLayouts = new FrameLayout[bubblesLayoutsResources.length];
		bubbles = new ImageButton[bubblesResources.length];
		bubleTexts = new TextView[bubblesTextsResources.length];
	
		for (int i = 0; i < bubblesLayoutsResources.length; i++) {
			bubleLayouts[i] = (FrameLayout)findViewById(bubblesLayoutsResources[i]);
			
			
			
			vp = (AbsoluteLayout.LayoutParams) bubleLayouts[i].getLayoutParams(); 
			vp.width = (int)(screenWidth * 0.2);				
			vp.height = (int)(screenWidth * 0.2);	
			
			
				
		}			
		for (int i = 0; i < bubblesResources.length; i++) {
			bubbles[i] = (ImageButton)findViewById(bubblesResources[i]);
			// Copied into a final local so each listener reports its own bubble index.
			final int answerNo = i;
			
			
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isButtonLocked){
						getAnswer(answerNo);
					}
				}
			};
			bubbles[i].setOnClickListener(listener);
		}
		for (int i = 0; i <bubblesTextsResources.length; i++) {
			bubleTexts[i] = (TextView)findViewById(bubblesTextsResources[i]);
			
			// vp still holds the last bubble layout's params here, so the text size is 0.32 of its
			// width in sp. For example, a 1280-px screen gives width 256 and size 81.92.
			bubleTexts[i].setTextSize(vp.width*0.32f);
			
		}
	}
	public void prepareQuestion(){
		int newNum = 0;
		letterPicker.reset();
		for (int i = 0; i < bubblesTextsResources.length; i++) {
			
			newNum = letterPicker.getUniqueNumber();
			question[i] = newNum;
			bubleTexts[i].setVisibility(View.INVISIBLE);
			// Even bubbles show lowercase letters and odd ones uppercase.
			if(i%2 == 0){
				bubleTexts[i].setText(""+App.LETTERS[newNum].toLowerCase());
			}else{
				bubleTexts[i].setText(""+App.LETTERS[newNum]);
			}
			bubleTexts[i].setTextColor(colors[newNum%colors.length]);
		}
		// The answer index comes from the last draw. For example, draws 5, 9, 2, 13 give 13 % 4 =
		// 1, so bubble 1 with letter 9 is the answer.
		answer = newNum%bubblesTextsResources.length;
		questionSoundPacket[questionSoundPacket.length-1] = letters[question[answer]%letters.length];
		playQuestion();
	}
	public void playQuestion(){
		// Plays only when both prompt parts are set, so a call that arrives before the first
		// question does nothing.
		if(sound != null && questionSoundPacket != null && questionSoundPacket[0] != 0 && questionSoundPacket[1] != 0){
			sound.setSource(questionSoundPacket);
		}
	}
	/**
	 * Hides every bubble, resets its image to the first animation frame and asks a new question.
	 */
	public void resetGameResources(){
		for (int i = 0; i < bubblesLayoutsResources.length; i++) {
			bubleLayouts[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < bubblesResources.length; i++) {
			bubbles[i].setImageResource(App.bubbleAnimation[0]);
		}
		prepareQuestion();
	}
	
	public void getAnswer(int answerBubleNumber){
		
		// The runnable passed with the praise sound clears the lock. The reset is handed to a Task
		// built with 0 and 1500 and run once.
		if(answerBubleNumber == answer ){
			RandomUniqueNumber rnd = new RandomUniqueNumber(0,App.mSuccessWords.length);
			int[]sounds = new int[]{App.mSuccessWords[rnd.getUniqueNumber()]};
			isButtonLocked = true;
			Runnable run = new Runnable() {
				@Override
				public void run() {
					isButtonLocked = false;
				}
			};
			sound.setSource(sounds,run);
			
			final Runnable resetR = new Runnable() {
				@Override
				public void run() {
					resetGameResources();
				}
			};
			Task updater = new Task(resetR, 0, 1500);
			updater.execute1Time();
		}else{
			
			RandomUniqueNumber rnd = new RandomUniqueNumber(0,App.mFailureWords.length);
			
			// The reused two-slot packet holds the tapped bubble's letter sound, then a random
			// failure word; buttonUnlockRunnable clears the lock.
			badAnswerSoundPacket[0] = letters[question[answerBubleNumber]%letters.length];
			badAnswerSoundPacket[1] = App.mFailureWords[rnd.getUniqueNumber()];
			
			isButtonLocked = true;
			sound.setSource(badAnswerSoundPacket,buttonUnlockRunnable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// sound is created in onCreate, so it is non-null here and in onDestroy.
		sound.resetThread();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		sound.resetThread();
	}
}
