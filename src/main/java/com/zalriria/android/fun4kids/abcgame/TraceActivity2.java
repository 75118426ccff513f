/*
 * Runs a letter-tracing game screen for the 26 letters a to z, showing one letter at a time in
 * lower or upper case. onCreate first looks up the views and builds the sound callbacks, then
 * wires the buttons, then builds the stroke table. The letter itself is loaded only when the
 * window gains focus, after all three steps have run. loadGame hands the current letter's strokes,
 * picture and colour to the TraceView, which also receives the Runnables built in initGameVars;
 * the one registered through setLapsCompletedAction queues a move to the next letter one second
 * later. gameIndex is shared by every step and is saved to SharedPreferences in onDestroy and read
 * back on the next creation.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrelor.tools.LimitedVersionInfo;
import com.telrelor.tools.SoundEffect;

import java.util.HashMap;

public class TraceActivity2 extends Activity
{
	/**
	 * Name of the private preferences file holding the saved letter index; readPreferences and
	 * persistData must use this same name together with STATE_GAME_INDEX, or the saved index is
	 * never found again.
	 */
	public static final String PREFS_NAME = "KidsLettersTraceActivity";
	/**
	 * Lower-case letter pictures in alphabet order. Index i must line up with coordinates[i][0]
	 * and with every other per-letter array here, so 0 is a and 25 is z; loadGame reads it with
	 * gameIndex directly.
	 */
	static int[] lowerLetters = { R.drawable.lower_a, R.drawable.lower_b, R.drawable.lower_c, R.drawable.lower_d, R.drawable.lower_e, R.drawable.lower_f, R.drawable.lower_g, R.drawable.lower_h, R.drawable.lower_i, R.drawable.lower_j, R.drawable.lower_k, R.drawable.lower_l, R.drawable.lower_m, R.drawable.lower_n,
			R.drawable.lower_o, R.drawable.lower_p, R.drawable.lower_q, R.drawable.lower_r, R.drawable.lower_s, R.drawable.lower_t, R.drawable.lower_u, R.drawable.lower_v, R.drawable.lower_w, R.drawable.lower_x, R.drawable.lower_y, R.drawable.lower_z };
	/**
	 * Upper-case letter pictures in the same 26-entry order, paired by loadGame with
	 * coordinates[i][1] when isBigLetter is set.
	 */
	static int[] upperLetters = { R.drawable.upper_a, R.drawable.upper_b, R.drawable.upper_c, R.drawable.upper_d, R.drawable.upper_e, R.drawable.upper_f, R.drawable.upper_g, R.drawable.upper_h, R.drawable.upper_i, R.drawable.upper_j, R.drawable.upper_k, R.drawable.upper_l, R.drawable.upper_m, R.drawable.upper_n,
			R.drawable.upper_o, R.drawable.upper_p, R.drawable.upper_q, R.drawable.upper_r, R.drawable.upper_s, R.drawable.upper_t, R.drawable.upper_u, R.drawable.upper_v, R.drawable.upper_w, R.drawable.upper_x, R.drawable.upper_y, R.drawable.upper_z };
	ImageView letterImg;
	/**
	 * Tracing surface from the layout. Every stroke table, letter picture, brush colour and
	 * completion Runnable in this class is handed to it.
	 */
	TraceView view;
	/**
	 * Two Runnables registered together as one array through setLapCompletedAction. Both play a
	 * spoken letter sound, but only entry 0 checks the current case.
	 */
	Runnable[] lapCompletedAction;
	/**
	 * Registered through setLapsCompletedAction. It plays the letter sound and queues
	 * nextGameAction, which is how the game moves on without a button press.
	 */
	Runnable lapsCompletedAction;
	/**
	 * Registered through setSectorCompletedAction; it plays only the fixed correct sound, whatever
	 * the letter.
	 */
	Runnable sectorCompletedAction;
	/**
	 * Posted with a delay by lapsCompletedAction and removed by changeGame and onDestroy. It is
	 * kept in a field because removeCallbacks only removes the exact Runnable instance that was
	 * posted.
	 */
	Runnable nextGameAction;

	// Navigation directions
	final int NEXT = +1;
	/**
	 * Both values are final with constant initializers, so they are constant variables; that is
	 * what lets changeGame use them as case labels.
	 */
	final int PREVIOUS = -1;
	
	// Game values
	int gameSize;
	/**
	 * Current letter, 0 for a through 25 for z. initGameVars overwrites it with the saved value
	 * before anything reads it.
	 */
	int gameIndex = 0;
    /**
     * Indexed as [letter][case][stroke][point]. Case 0 is lower and 1 is upper; each stroke lists
     * its points from start to end. initGameData fills it.
     */
    Point[][][][] coordinates;
    /**
     * A single map reused for every load. loadGame clears it and puts the current letter's strokes
     * under key 0 only.
     */
    HashMap<Integer, Point[][]> gameData;
    /**
     * Starts false on each creation and is never saved, so the screen always opens on lower-case
     * letters, even if the child left it on upper case.
     */
    boolean isBigLetter = false;
    /**
     * Created in initGameVars during onCreate, so it is bound to the main thread; Runnables posted
     * to it, such as nextGameAction, run on that thread.
     */
    Handler handler;
    
    // Buttons
    protected ImageButton nextButton;
	protected ImageButton previousButton;
	/**
	 * Case switch button. Its image is the lower-case resource while upper-case letters are shown,
	 * and the upper-case resource otherwise.
	 */
	protected ImageButton toggle;
	
	/**
	 * When nothing has been saved yet, the default of 0 starts at letter a.
	 */
	public void readPreferences() 
	{
		// MODE_PRIVATE makes the file readable only by this app.
		SharedPreferences prefs = getSharedPreferences( PREFS_NAME, MODE_PRIVATE);
		// The value is used as an array index with no range check. It is only ever written by
		// persistData from gameIndex, which changeGame keeps between 0 and gameSize-1.
		gameIndex = prefs.getInt( STATE_GAME_INDEX, 0);
	}
	/**
	 * Key under which gameIndex is stored in the PREFS_NAME file.
	 */
	public static final String STATE_GAME_INDEX = "game_index";
	
	// Write the preferences to the SharedPreferences
	private void persistData() 
	{
		SharedPreferences prefs = getSharedPreferences( PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Only the letter index is stored; the case shown (isBigLetter) is not.
		prefsEditor.putInt( STATE_GAME_INDEX, gameIndex);
	
		// commit writes synchronously, so the value is on disk before onDestroy continues; its
		// boolean result is ignored.
		prefsEditor.commit();
	}
 	
	/**
	 * Plays every prompt and feedback sound. It is created in initGameVars, and its resetThread is
	 * called in onDestroy.
	 */
	SoundEffect sound;

	/**
	 * Sound for each upper-case letter from a to z. lapCompletedAction[0] plays it when
	 * isBigLetter is set.
	 */
	public int[] lettersBig = new int[] { 
		R.raw.big_a, R.raw.big_b, R.raw.big_c, R.raw.big_d, R.raw.big_e, R.raw.big_f, R.raw.big_g, R.raw.big_h, R.raw.big_i, R.raw.big_j, R.raw.big_k, R.raw.big_l, R.raw.big_m, R.raw.big_n, R.raw.big_o, R.raw.big_p, R.raw.big_q, R.raw.big_r, R.raw.big_s, R.raw.big_t,
		R.raw.big_u, R.raw.big_v, R.raw.big_w, R.raw.big_x, R.raw.big_y, R.raw.big_z };
	/**
	 * Sound for each lower-case letter. lapCompletedAction[0] plays it in lower-case mode, and
	 * lapCompletedAction[1] plays it in both modes.
	 */
	public int[] lettersLittle = new int[] { 
		R.raw.little_a, R.raw.little_b, R.raw.little_c, R.raw.little_d, R.raw.little_e, R.raw.little_f, R.raw.little_g, R.raw.little_h, R.raw.little_i, R.raw.little_j, R.raw.little_k, R.raw.little_l, R.raw.little_m, R.raw.little_n, R.raw.little_o, R.raw.little_p, R.raw.little_q, R.raw.little_r, R.raw.little_s, R.raw.little_t,
		R.raw.little_u, R.raw.little_v, R.raw.little_w, R.raw.little_x, R.raw.little_y, R.raw.little_z };
	/**
	 * A third sound for each letter. lapsCompletedAction plays it just before it queues the move
	 * to the next letter, and the choice does not depend on the case.
	 */
	int letterSounds[] = new int[] { R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e, R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.j, R.raw.k, R.raw.l, R.raw.m, R.raw.n, R.raw.o, R.raw.p, R.raw.q, R.raw.r, R.raw.s, R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x, R.raw.y, R.raw.z };
	int nextLetterSound = R.raw.trace_the_letter;
	/**
	 * Prompt played by introQuestion each time the window gains focus.
	 */
	int question = R.raw.trace_the_letter;

	private LimitedVersionInfo limitedVersionView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_trace);
				
		// Must run first. It finds the buttons and the view that setButtonListeners needs, reads
		// the saved index and registers the callbacks on the view.
		initGameVars();
		// The toggle image set here uses isBigLetter, which is still false at this point, so the
		// toggle starts with the upper-case image.
		setButtonListeners();
		// Builds coordinates and sets gameSize. Nothing reads them until loadGame, which first
		// runs from onWindowFocusChanged or a button press, both of which come after onCreate
		// returns.
		initGameData();	
	}

	private void introQuestion()
	{
		// Plays the question prompt. onWindowFocusChanged calls it just before loadGame, so the
		// prompt starts as the letter appears.
		sound.playSound(question);
	}

	// WinkActions
	private void trueWinkAction() {}
	private void wrongWinkAction() {}
	private void sleepyWinkAction() {}
	
	/**
	 * Wires the previous, next and toggle buttons. Previous and next both go through changeGame,
	 * so they share its wrap-around and its removal of a pending auto-advance.
	 */
	public void setButtonListeners()
	{
		previousButton.setOnClickListener(new View.OnClickListener()
		{			
					@Override
					public void onClick(View v)
					{
					    changeGame(PREVIOUS);
					}
		});
								
		nextButton.setOnClickListener(new View.OnClickListener()
		{
					@Override
					public void onClick(View v)
					{
					    changeGame(NEXT);
					}
		});
		
		// Sets the starting image with the same rule the click handler uses after it flips the
		// flag: the lower-case resource for upper-case letters, the upper-case resource otherwise.
		if ( isBigLetter )
			toggle.setImageResource( R.drawable.lower_case_button_animation);
		else 
			toggle.setImageResource( R.drawable.upper_case_button_animation);
		
		toggle.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// The flag is flipped first so that the image choice and loadGame below both see
				// the new case. gameIndex is unchanged, so the same letter reappears in the other
				// case.
				isBigLetter = !isBigLetter;
				
				if ( isBigLetter )
					toggle.setImageResource( R.drawable.lower_case_button_animation);
				else 
					toggle.setImageResource( R.drawable.upper_case_button_animation);
				
				// Reloads directly instead of through changeGame, so an auto-advance already
				// queued by lapsCompletedAction is not removed and can still move to the next
				// letter.
				loadGame();				
			}			
		});
	}
	
	/**
	 * Moves gameIndex one step with wrap-around, then reloads. Any action value other than NEXT or
	 * PREVIOUS leaves the index alone but still cancels a pending advance and reloads the same
	 * letter.
	 */
	public void changeGame(int action)
	{
	    // A change still waiting after a finished letter is dropped, so the letter moves once.
	    handler.removeCallbacks(nextGameAction);
	    switch(action)
	    {
	        case PREVIOUS:		            
	        	// Wraps from the first letter to the last: at index 0, PREVIOUS gives -1, which
	        	// becomes gameSize-1 = 25, the letter z.
	        	gameIndex--;
	        	if (gameIndex < 0)
	        		gameIndex =  gameSize-1;
	            break;

	        case NEXT:	        	
	        	// Wraps from the last letter to the first: at index 25, NEXT gives 26, which is
	        	// not below gameSize (26), so it becomes 0, the letter a.
	        	gameIndex++;
	        	if (gameIndex >= gameSize) 
	        		gameIndex = 0;
	            break;
	    }
	    
	    // Example: after d (index 3) is finished, nextGameAction is queued. A tap on next within
	    // that second moves to e (4) and cancels the queued Runnable, so the game stays on e
	    // instead of jumping on to f.
	    loadGame();
	}
	    
	/**
	 * Shows letter gameIndex in the current case. In upper-case mode the map gets
	 * coordinates[gameIndex][1] and the upper-case picture; otherwise it gets index 0 and the
	 * lower-case picture. App.colors is read with the same index, so it needs an entry for each of
	 * the 26 letters. In both branches the case flag is set before the stroke data, and
	 * refreshPage comes after the other setters.
	 */
	public void loadGame()
	{
		// Cleared before the put below. Since only key 0 is ever used, the map holds exactly one
		// entry when it reaches the view.
		gameData.clear();		
		
		if ( isBigLetter )
		{
			view.setBigLetter( isBigLetter);
			// Slot 1 of each pair built in initGameData holds the upper-case strokes.
			gameData.put( 0, coordinates[gameIndex][1]);
			view.setTraceSource(gameIndex, gameData);
			view.setBrushColor(App.colors[gameIndex]);
			view.setTracePicture(upperLetters[gameIndex]);
			view.refreshPage();
		}		
		else 
		{
			view.setBigLetter( isBigLetter);
			// Slot 0 holds the lower-case strokes.
			gameData.put( 0, coordinates[gameIndex][0]);
			view.setTraceSource(gameIndex, gameData);
			view.setBrushColor(App.colors[gameIndex]);
			view.setTracePicture(lowerLetters[gameIndex]);
			view.refreshPage();
		}
	}
	
	 /**
	  * Looks up the views, creates the sound helper and the handler, builds the five Runnables and
	  * registers three of them with the view, along with the brush and background settings. It
	  * needs setContentView to have run first, because every findViewById depends on the inflated
	  * layout.
	  */
	 public void initGameVars()
	 {
		// Must come before the brush colour below, which App.colors picks by the restored
		// gameIndex.
		readPreferences();
		letterImg = (ImageView)findViewById(R.id.letterImg);
		view = (TraceView)findViewById(R.id.paintView);
		nextButton = ( ImageButton) findViewById( R.id.next);
		previousButton = ( ImageButton) findViewById( R.id.previous);
		toggle = ( ImageButton) findViewById( R.id.toggle);
		// A transparent background lets whatever sits behind the trace view in the layout show
		// through.
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setPermanent();
		view.setBrushColor(App.colors[gameIndex]);
		gameData = new HashMap<Integer, Point[][]>();
		sound = new SoundEffect(this);
		handler = new Handler();
				
        // Two entries, handed to the view together through setLapCompletedAction.
        lapCompletedAction = new Runnable[2];
        lapCompletedAction[0] = 
        		new Runnable()
        		{
        			@Override
        			public void run()
        			{
        				Log.i("TRACKS", "Big A Sekt\u00f6r Tamamland\u00fd");                		
        				trueWinkAction();
                		
                		// The case is checked when the Runnable runs, not when it is built, so a
                		// toggle made mid-letter changes which sound plays.
                		if ( isBigLetter)
                		{
                    		sound.playSound(lettersBig[gameIndex]);
                		}
                		else
                		{
                    		sound.playSound(lettersLittle[gameIndex]);
                		}                		
        			}
        		};
        		
        lapCompletedAction[1] = 
                		new Runnable()
                		{
                			@Override
                			public void run()
                			{
                				trueWinkAction();

                				Log.i("TRACKS", "Little A Sekt\u00f6r Tamamland\u00fd");                		
                				// This entry plays the lower-case sound whatever isBigLetter
                				// holds.
                				sound.playSound(lettersLittle[gameIndex]);

                			}
                		}; 
                		
        // Built once and stored, so the handler can later remove this exact instance.
        nextGameAction = 
         		new Runnable()
         		{
         			@Override
         			public void run()
         			{      				
         				// Goes through changeGame, which begins by removing this Runnable from the
         				// handler; by the time it runs it has already left the queue, so that
         				// removal changes nothing here.
         				changeGame(NEXT);
         			}
         		};                		 
                		
        lapsCompletedAction = new Runnable()
                		{
                			@Override
                			public void run()
                			{
                				trueWinkAction();

                				Log.i("TRACKS", "Hepsi Tamamland\u00fd");                		
                				// Uses letterSounds, a table separate from lettersBig and
                				// lettersLittle, so the same sound plays in both cases.
                				sound.playSound(letterSounds[gameIndex]);
                        		// The game advances after 1000 ms, one second. changeGame and
                        		// onDestroy can cancel it before then.
                        		handler.postDelayed(nextGameAction, 1000);

                			}
                		};
                		
        sectorCompletedAction = new Runnable()
                		{
                			@Override
                			public void run()
                			{
                				Log.i("TRACKS", "Sekt\u00f6r Tamamland\u00fd");                		                				
                				// A fixed sound, the same for every letter and case.
                				sound.playSound(R.raw.correct);
                			}
                		};
                		
        // Hands the view the callbacks built above; all three setters are called before any letter
        // is loaded.
        view.setLapsCompletedAction(lapsCompletedAction);
        view.setLapCompletedAction(lapCompletedAction);
        view.setSectorCompletedAction(sectorCompletedAction);
        view.setFollowTraceOrder( true);
        // Brush size 20 and line size 40 apply to every letter, because loadGame changes only the
        // colour, the strokes and the picture.
        view.setBrushSize(20);
        view.setBrushLineSize(40); 
        // Background and apple pictures are set once here and are never changed by loadGame.
        view.setBackgroundPicture(R.drawable.trace_bg);
        view.setApplePicture(R.drawable.trace_apple);
	 }

	/**
	 * Each time the window gains focus, plays the prompt and reloads the current letter. That
	 * includes the first focus after onCreate and each return after another window took focus.
	 * Losing focus does nothing.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			introQuestion();
			loadGame();
		}
	}
	 
	 /**
	  * Builds the stroke table. For each letter there is a lower-case and an upper-case Point[][],
	  * whose rows are strokes listing points from where the stroke starts to where it ends. These
	  * are stored into coordinates in alphabet order, and gameSize is set from its length. A
	  * stroke may hold a single point, as in the dots of i and j.
	  */
	 public void initGameData()
	{
		// Upper-case A has three strokes. Both slanted sides leave the same top point, (634, 212):
		// one goes down-left to (500, 553) and the other down-right to (762, 556). The bar at y
		// 466 then runs from x 513 to x 755.
		Point[][] big_a = new Point[][]{
				
				// Start         End
				{new Point(634, 212), new Point( 617, 254), new Point( 598, 295),
				 new Point( 580,338), new Point( 562, 382), new Point( 547, 426),				 				 
				 new Point( 532, 468), new Point( 515, 512), new Point( 500, 553)
				},

				{new Point(634, 212), new Point(659 , 248), new Point(674  , 289), 
				 new Point(686  ,330), new Point(700  , 371), new Point(714  , 413), 
				 new Point(729  ,456), new Point(743  , 501), new Point(756  , 535), 
				 new Point(762  ,556)
				},
				
				{new Point(513, 466), new Point(564  , 466), new Point(614  , 466), 
				 new Point(664  ,466), new Point(713  , 466), new Point(755  , 466) 				  
				}
		};

		// Two strokes: a round stroke starting at (717, 312), then a straight stroke at x 751 from
		// y 269 down to y 514.
		Point[][] little_a = new Point[][]{ // Küçük a
				
				// Start         End
				{new Point(717, 312), new Point( 674, 291), new Point( 627, 291),
				 new Point( 589,319), new Point( 570, 363), new Point( 570, 411),				 				 
				 new Point( 587, 457), new Point( 623, 488), new Point( 671, 488),
				 new Point( 715,463), new Point( 736, 419), new Point( 733, 465)
				},

				{new Point(751, 269), new Point(751 , 316), new Point(751  , 366), 
				 new Point(751  ,415), new Point(751  , 466), new Point(751  , 514) 
				}
		};
		
		// Three strokes: the stem at x 561, then the upper bump, which ends at (543, 382), the
		// point where the lower bump starts.
		Point[][] big_b = new Point[][]{ // Büyük B
				
				// Start         End
				{new Point(561, 229), new Point( 561, 277), new Point( 561, 324),
				 new Point( 561,377), new Point( 561, 425), new Point( 561, 475),				 				 
				 new Point( 561, 524), new Point( 561, 559)				 
				},

				{new Point(550, 246), new Point(600 , 246), new Point(645  , 246), 
				 new Point(692  ,254), new Point(719  , 292), new Point(716  , 340), 
				 new Point(689  ,382), new Point(640  , 382), new Point(590  , 382), 
				 new Point(543  ,382)
				},
				
				{new Point(543, 382), new Point(590  , 382), new Point(640  , 382), 
				 new Point(689  ,382), new Point(727  , 408), new Point(748  , 451), 
				 new Point(745  ,498), new Point(711  , 529), new Point(665  , 536), 
				 new Point(617  ,537), new Point(572  , 536), new Point(543   , 535)
				}				
		};

		// The stem sits at x 562–563, then the bowl follows; the bowl's 13 points are the same
		// list used as the first stroke of little_d.
		Point[][] little_b = new Point[][]{ // Küçük B
				
				// Start         End
				{new Point(563, 154), new Point( 563, 202), new Point( 562, 251),
				 new Point(  562,300), new Point( 562, 347), new Point( 562, 395),				 				 
				 new Point( 562, 443), new Point( 562, 491), new Point( 562, 517)
				},

				{new Point(580, 322), new Point(621 , 297), new Point(668  , 287), 
				 new Point(713  ,303), new Point(737  , 344), new Point(745  , 391), 
				 new Point(735  ,440), new Point(710  ,479), new Point(663  , 497), 
				 new Point(617  ,486), new Point(578  , 458), new Point(561  , 412), 
				 new Point(561  ,364)				 
				}				
		};
		
		// A single curved stroke of 15 points, starting at the upper right, (763, 276), and ending
		// at the lower right, (755, 508).
		Point[][] big_c = new Point[][]{ // Büyük C
				
				// Start         End
				{new Point(763, 276), new Point( 721, 255), new Point( 677, 244),
				 new Point( 632, 246), new Point( 589, 263), new Point( 557, 294),				 				 
				 new Point( 535, 336), new Point( 529, 380), new Point( 530, 426),
				 new Point( 550, 469), new Point( 582, 504), new Point( 625, 522),
				 new Point( 672, 528), new Point( 716, 521), new Point( 755, 508)				 
				}
		};
		
        // A single curved stroke of 11 points, from (734, 309) round to (733, 474).
        Point[][] little_c = new Point[][]{ // Küçük C
				
				// Start         End
				{new Point(734, 309), new Point( 687, 293), new Point( 640, 294),
				 new Point( 600, 316), new Point( 575, 357), new Point( 567, 404),				 				 
				 new Point( 583, 447), new Point( 615, 482), new Point( 662, 495),
				 new Point( 707, 483), new Point( 733, 474)			 
				}
		};
		
		// Stem at x 532, then the curved side from (506, 252) round to (504, 540).
		Point[][] big_d = new Point[][]{ // Büyük D
				
				// Start         End
				{new Point(532, 225), new Point( 532, 272), new Point( 532, 320),
				 new Point( 532,369), new Point( 532, 417), new Point( 532, 464),				 				 
				 new Point( 532, 511), new Point( 532, 559)
				},

				{new Point(506 ,252), new Point(555, 252), new Point(604  , 250),
				 new Point(651  ,253), new Point(697  , 270), new Point(730  , 303),				 				 
				 new Point(749 ,346), new Point(753  , 393), new Point(744  , 440),
				 new Point(723  ,483), new Point( 687, 515), new Point( 643   , 534),
				 new Point(596   ,540), new Point( 549  , 540), new Point( 504   , 540)
				}
		};
		
		// The bowl comes first and the stem at x 750 second, the reverse of little_b's stroke
		// order.
		Point[][] little_d = new Point[][]{ // Küçük D
				
				// Start         End
				{new Point(580, 322), new Point(621 , 297), new Point(668  , 287), 
				 new Point(713  ,303), new Point(737  , 344), new Point(745  , 391), 
				 new Point(735  ,440), new Point(710  ,479), new Point(663  , 497), 
				 new Point(617  ,486), new Point(578  , 458), new Point(561  , 412), 
				 new Point(561  ,364)				 
				},

				{new Point(750, 153), new Point( 750, 200), new Point( 750, 250),
				 new Point( 750,300), new Point( 750, 350), new Point( 750,400),				 				 
				 new Point( 750, 448), new Point( 750, 498), new Point( 750, 513)
				}
		};
		
		// Four strokes: the stem at x 566, the top bar at y 250, the bottom bar at y 547, and last
		// the middle bar at y 396.
		Point[][] big_e = new Point[][]{ // Büyük E
				
				// Start         End
				{new Point(566, 226), new Point( 566, 274), new Point( 566, 318),
				 new Point( 566,365), new Point( 566, 411), new Point( 566, 457),				 				 
				 new Point( 566, 501), new Point( 566, 544), new Point( 566, 563)				 
				},

				{new Point(541, 250), new Point(589 , 250), new Point(637  , 250), 
				 new Point(685  ,251), new Point(718  , 251)				 
				},
				
				{new Point(540, 547), new Point(589  , 547), new Point(637  , 547), 
				 new Point(683  ,547), new Point(724  , 545)			 
				},
				
				{new Point(540, 396), new Point(589  , 396), new Point(637  , 396), 
				 new Point(683  ,396), new Point(714  , 396)				 
				}
		};
		
		// The curve comes first, then the straight bar at y 390 from x 558 to x 756.
		Point[][] little_e = new Point[][]{ // Küçük E
				
				// Start         End
				{new Point(742, 333), new Point( 705, 300), new Point( 660, 284),
				 new Point( 613, 298), new Point( 580, 335), new Point( 566, 381),				 				 
				 new Point( 572, 430), new Point( 598, 471), new Point( 642, 492),
				 new Point( 691, 491), new Point( 734, 476)			 
				},

				{new Point(558, 390), new Point(606 , 390), new Point(657  , 390), 
				 new Point(707  ,390), new Point(756  , 390)					 
				}
		};
		
		// Stem at x 577, then the top bar at y 250, then the middle bar at y 391.
		Point[][] big_f = new Point[][]{ // Büyük F
				
				// Start         End
				{new Point(577, 224), new Point( 577, 273), new Point( 577, 322),
				 new Point( 577,371), new Point( 577, 420), new Point( 577, 469),				 				 
				 new Point( 577, 518), new Point( 577, 561)				 
				},
				
				{new Point(549, 250), new Point(595 , 250), new Point(650  , 250), 
				 new Point(692  , 250), new Point( 730, 250)			 
				},
				
				{new Point(550, 391), new Point(597  , 391), new Point(645  , 391), 
				 new Point(683  ,391), new Point(717  , 391)				 
				}
		};
		
		// The hook and stem form one stroke, starting at (701, 176), bending to x 625 and running
		// down to y 517; the crossbar at y 295 comes second.
		Point[][] little_f = new Point[][]{ // Küçük F
				
				// Start         End
				{new Point(701, 176), new Point(651 , 179), new Point(628  , 218), 
				 new Point(625  ,266), new Point(625  ,315), new Point(625  ,363), 
				 new Point(625  ,411), new Point(625  ,460), new Point(625  ,503), 
				 new Point(625  ,517)				 
				},

				{new Point(554, 295), new Point( 605, 295), new Point( 655, 295),
				 new Point( 706, 295)	 
				}
		};
		
		// A 17-point curve from (781, 292) to (772, 425), then a short bar at y 390 from x 664 to
		// x 804.
		Point[][] big_g = new Point[][]{ // Büyük G
				
				// Start         End
				{new Point(781, 292), new Point( 741, 269), new Point( 699, 252),
				 new Point( 653, 243), new Point( 609, 246), new Point( 569, 268),				 				 
				 new Point( 540, 305), new Point( 523, 347), new Point( 518, 393),
				 new Point( 526, 441), new Point( 551, 480), new Point( 587, 510),
				 new Point( 629, 526), new Point( 678, 526), new Point( 722, 506),
				 new Point( 754, 467), new Point( 772, 425)			 
				},
				
				{new Point(664, 390), new Point(713 , 390), new Point(763  , 390), 
				 new Point(804  ,390)		 
				}
		};
		
		// The bowl comes first, then a stroke down x 751 that bends into the tail ending at (550,
		// 468).
		Point[][] little_g = new Point[][]{ // Küçük G
				
				// Start         End
				{new Point(742, 221), new Point( 698, 198), new Point( 648, 189),
				 new Point( 602, 209), new Point( 577, 253), new Point( 571, 302),				 				 
				 new Point( 582, 351), new Point( 620, 383), new Point( 669, 388),
				 new Point( 716, 369), new Point( 746, 328), new Point( 748, 274)			 
				},

				{new Point(751, 168), new Point( 751, 218), new Point( 751, 268),
				 new Point( 751, 317), new Point( 751, 366), new Point( 751,413),
				 new Point( 737,458), new Point(700, 491), new Point(651, 498),	
				 new Point( 603, 489), new Point(564, 474), new Point(550, 468)
				}
		};
		
		// Two verticals, at x 530 and x 760, then the crossbar at y 392, which extends past both,
		// from x 506 to x 787.
		Point[][] big_h = new Point[][]{ // Büyük H
				
				// Start         End
				{new Point(530, 221), new Point( 530, 270), new Point( 530, 319),
				 new Point( 530, 369), new Point( 530, 419), new Point( 530, 468),				 				 
				 new Point( 530, 517), new Point( 530, 563)				 
				},
				
				{new Point(760, 221), new Point( 760, 279), new Point( 760, 319),
				 new Point( 760, 370), new Point( 760, 419), new Point( 760, 469),
				 new Point( 760, 517), new Point( 760, 563)				 
				},

				{new Point(506, 392), new Point( 555, 392), new Point( 606, 392),
				 new Point( 656, 392), new Point( 707, 392), new Point( 755, 392),				 
				 new Point( 787, 392)				 
				}
		};
		
		// Stem near x 560, then the arch from (563, 321) down to (726, 520).
		Point[][] little_h = new Point[][]{ // Küçük H
				
				// Start         End
				{new Point(562, 158), new Point( 560, 206), new Point( 560, 255),
				 new Point( 560, 304), new Point( 560, 353), new Point( 560, 401),				 				 
				 new Point( 560, 449), new Point( 560, 497), new Point( 560, 520)				 
				},
				
				{new Point(563, 321), new Point( 607, 300), new Point( 653, 288),
				 new Point( 698, 296), new Point( 723, 334), new Point( 725, 383),
				 new Point( 726, 430), new Point( 726, 475), new Point( 726, 520)				 
				  
				}
		};
		
		// Stem at x 632 first, then the top bar at y 245 and the bottom bar at y 536.
		Point[][] big_i = new Point[][]{ // Büyük I
				
				// Start         End
				{new Point(632, 220), new Point( 632, 270), new Point( 632, 317),
				 new Point( 632, 366), new Point( 632, 416), new Point( 632, 515),				 				 
				 new Point( 632, 561)				 
				},
				
				{new Point(542, 245), new Point( 590, 245), new Point( 639, 245),
				 new Point( 688, 245), new Point( 730, 245)
				},

				{new Point(543, 536), new Point( 592, 536), new Point( 642, 536),				 				 
				 new Point( 689, 536), new Point( 731, 536)			 
				}
		};
		
		// The stem runs at x 641 from y 274 to y 519; the second stroke is the single point (642,
		// 192) above it.
		Point[][] little_i = new Point[][]{ // Küçük I
				
				// Start         End
				{new Point(641, 274), new Point( 641, 323), new Point( 641, 371),
				 new Point( 641,418), new Point( 641, 468), new Point( 641, 519)
				},

				{new Point(642, 192)				 
				}
		};
		
		// A single stroke of 10 points, down x 640 and curling left to (500, 508).
		Point[][] big_j = new Point[][]{ // Büyük J
				
				// Start         End
				{new Point(638, 217), new Point( 640, 264), new Point( 640, 313),
				 new Point( 640, 363), new Point( 640, 407), new Point( 640, 455),				 				 
				 new Point( 628, 502), new Point( 595, 531), new Point( 548, 528),
				 new Point( 500, 508)			 
				}				 
		};
		
		// The stem with its hook ends at (576, 599); the second stroke is the single point (646,
		// 168).
		Point[][] little_j = new Point[][]{ // Küçük J
				
				// Start         End
				{new Point(647, 253), new Point( 647, 302), new Point( 647, 351),
				 new Point( 647, 401), new Point( 647, 451), new Point( 648, 500),
				 new Point( 647, 551), new Point( 624, 591), new Point( 576, 599)				 
				},

				{new Point(646, 168)
				}
		};
		
		// Stem at x 552, then the upper arm from (761, 227) down-left to (594, 388), then the
		// lower leg from (611, 380) down-right to (776, 554).
		Point[][] big_k = new Point[][]{ // Büyük K
				
				// Start         End
				{new Point(552, 219), new Point( 552, 267), new Point( 552, 313),
				 new Point( 552, 364), new Point( 552, 411), new Point( 552, 456),				 				 
				 new Point( 552, 505), new Point( 552, 549), new Point( 552, 562)
				},

				{new Point(761, 227), new Point(729 , 258), new Point(692  , 291),
				 new Point(659  , 324), new Point(629   , 357), new Point(594   , 388)				 				 
				},
				
				{new Point(611, 380), new Point(642 , 409), new Point(673  , 439),
				 new Point(700  , 473), new Point(730   , 505), new Point(758   , 534),
				 new Point(776  , 554)				 
				}
		};
		
		// Stem at x 562, then a short arm from (725, 277) to (593, 394), then the leg from (629,
		// 383) to (741, 515).
		Point[][] little_k = new Point[][]{ // Küçük K
				
				// Start         End
				{new Point(562, 157), new Point( 562, 205), new Point( 562, 253),
				 new Point( 562,302), new Point( 562, 351), new Point( 562, 400),				 				 
				 new Point( 562, 447), new Point( 562, 495), new Point( 562, 517)				 
				},

				{new Point(725, 277), new Point(690 , 309), new Point(653  , 341),
				 new Point(616  , 372), new Point(593   , 394)				 				 
				},
				
				{new Point(629, 383), new Point(660 , 419), new Point(691  , 456),
				 new Point(720  , 488), new Point(741   , 515)				 
				}
		};
		
		// Stem at x 597, then the foot at y 545 from x 574 to x 753.
		Point[][] big_l = new Point[][]{ // Büyük L
				
				// Start         End
				{new Point(597, 225), new Point( 597, 272), new Point( 597, 320),
				 new Point( 597,368), new Point( 597, 417), new Point( 597, 466),				 				 
				 new Point( 597, 515), new Point( 597, 561)				 
				},
				
				{new Point(574, 545), new Point( 623, 545), new Point( 673, 545),				 				 
				 new Point( 722, 545), new Point( 753, 545)
				}		
		};
		
		// A single vertical stroke at x 642 from y 155 to y 517.
		Point[][] little_l = new Point[][]{ // Küçük L
				
				// Start         End
				{new Point(642, 155), new Point( 642, 204), new Point( 642, 253),
				 new Point( 642,301), new Point( 642, 349), new Point( 642, 397),				
				 new Point( 642, 447), new Point( 642, 496), new Point( 642, 517)				 
				}

		};
		
		// Order is the left outer side, the right outer side, then the inner diagonal from (516,
		// 220) down to (642, 559), and last the inner diagonal from (750, 218) down to (625, 558).
		Point[][] big_m = new Point[][]{ // Büyük M
				
				// Start         End
				{new Point(516, 222), new Point( 508, 266), new Point( 500, 309),
				 new Point( 490,356), new Point( 480, 402), new Point( 471, 448),				 				 
				 new Point( 465, 494), new Point( 460, 540), new Point( 458, 560)				 
				},
				
				{new Point(750, 220), new Point( 757, 263), new Point( 767, 308),
				 new Point( 777,354), new Point( 787, 400), new Point( 793, 446),				 				 
				 new Point( 799, 491), new Point( 804, 535), new Point( 808, 559)				 
				},
				
				{new Point(516, 220), new Point(537  , 258), new Point(552  , 299),
				 new Point(568  , 344), new Point( 582, 387), new Point( 599, 427),				 				 
				 new Point( 614, 470), new Point( 628, 513), new Point( 642, 559)				 
				},
				
				{new Point(750, 218), new Point(735, 259), new Point(718, 300),
				 new Point(701,343), new Point( 685, 386), new Point( 670, 427),				 				 
				 new Point( 654, 472), new Point( 644, 514), new Point( 625, 558)				 
				}
		};
		
		// The stem at x 495 comes first, then two arches, ending at x 655 and x 813.
		Point[][] little_m = new Point[][]{ // Küçük M
				
				// Start         End
				{new Point(495, 275), new Point( 495, 322), new Point( 495, 370),
				 new Point( 495,417), new Point( 495, 464), new Point( 495, 510),				 				 
				 new Point( 495, 517)				 
				},
				
				{new Point(510, 320), new Point( 551, 298), new Point( 599, 291),
				 new Point( 639,314), new Point( 656, 357), new Point( 655, 403),				 				 
				 new Point( 655, 451), new Point( 655, 491), new Point( 655, 517)				 
				},
				
				{new Point(681, 314), new Point(724  , 293), new Point(772  , 290),
				 new Point(806 , 321), new Point( 813, 367), new Point( 813, 416),				 				 
				 new Point( 813, 466), new Point( 813, 518)
				}				 
		};
		
		// Both verticals, at x 521 and x 755, come before the diagonal from (512, 224) to (770,
		// 556).
		Point[][] big_n = new Point[][]{ // Büyük N
				
				// Start         End
				{new Point(521, 221), new Point( 521, 271), new Point( 521, 320),
				 new Point( 521,369), new Point( 521, 417), new Point( 521, 467),				 				 
				 new Point( 521, 515), new Point( 521, 561)				 
				},
				
				{new Point(755, 218), new Point( 755, 268), new Point( 755, 318),
				 new Point( 755,366), new Point( 755, 414), new Point( 755, 464),				 				 
				 new Point( 755, 512), new Point( 755, 561)				 
				},
				
				{new Point(512, 224), new Point(542  , 262), new Point(572  , 300),
				 new Point(601  , 337), new Point( 631, 375), new Point( 659, 410),				 				 
				 new Point( 690, 447), new Point( 716, 486), new Point( 744, 522),
				 new Point( 770, 556)				 
				}				 
		};
		
		// Stem at x 565, then the arch ending at (733, 517).
		Point[][] little_n = new Point[][]{ // Küçük N
				
				// Start         End
				{new Point(565, 269), new Point( 565, 319), new Point( 565, 370),
				 new Point( 565,420), new Point( 565, 470), new Point( 565, 517),				 				 
				},
				
				{new Point(567, 320), new Point( 612, 298), new Point( 661, 289),
				 new Point( 706,303), new Point( 726, 347), new Point( 729, 396),
				 new Point( 729, 446), new Point( 729, 496), new Point( 733, 517)				 
				}			 
		};
		
		// A single stroke of 19 points, starting at (718, 272) and going round to (735, 295), just
		// short of the start.
		Point[][] big_o = new Point[][]{ // Büyük O
				
				// Start         End
				{new Point(718, 272), new Point( 677, 246), new Point( 631, 237),
				 new Point( 586, 249), new Point( 548, 276), new Point( 522, 314),				 				 
				 new Point( 507, 358), new Point( 505, 405), new Point( 517, 450),
				 new Point( 542, 489), new Point( 580, 517), new Point( 625, 529),
				 new Point( 672, 524), new Point( 714, 503), new Point( 745, 466),
				 new Point( 767, 422), new Point( 765, 374), new Point( 754, 333),
				 new Point( 735, 295)	 
				}			
		};
		
		// A single stroke of 13 points, from (727, 324) round to (741, 351).
		Point[][] little_o = new Point[][]{ // Küçük O
				
				// Start         End
				{new Point(727, 324), new Point( 686, 292), new Point( 638, 289),
				 new Point( 595, 313), new Point( 569, 354), new Point( 563, 403),				 				 
				 new Point( 581, 445), new Point( 614, 480), new Point( 661, 490),
				 new Point( 707, 469), new Point( 740, 432), new Point( 752, 387),
				 new Point( 741, 351)				 	 
				}			
		};
		
		// Stem at x 563–564, then the bowl from (540, 251) round to (540, 418).
		Point[][] big_p = new Point[][]{ // Büyük P
				
				// Start         End
				{new Point(564, 223), new Point( 564, 274), new Point( 564, 324),
				 new Point( 564,374), new Point( 563, 423), new Point( 564, 472),				 				 
				 new Point( 564, 520), new Point( 564, 561)
				},
				
				{new Point(540, 251), new Point(589 , 251), new Point(638  , 251),
				 new Point(687  , 253), new Point( 726, 272), new Point( 744, 314),
				 new Point( 740, 361), new Point( 712, 401), new Point( 664, 416),
				 new Point( 618, 418), new Point( 570, 418), new Point( 540, 418)
				}			
		};
		
		// Stem at x 560 down to y 590, then the bowl, from (597, 278) round to (584, 312).
		Point[][] little_p = new Point[][]{ // Küçük P
				
				// Start         End
				{new Point(560, 236), new Point( 560, 286), new Point( 560, 334),
				 new Point( 560,384), new Point( 560, 435), new Point( 560, 484),				 				 
				 new Point( 560, 534), new Point( 560, 578), new Point( 560, 590)
				},
				
				{new Point(597, 278), new Point(641 , 256), new Point(689  , 257),
				 new Point(722  , 285), new Point( 741, 328), new Point( 742, 377),
				 new Point( 731, 422), new Point( 696,453), new Point( 645, 461),
				 new Point( 602, 437), new Point( 582,392), new Point( 576, 348),
				 new Point( 584, 312)	 
				}
		};
		
		// The first stroke repeats big_o's 19 points exactly; the second is the tail from (655,
		// 444) to (795, 579).
		Point[][] big_q = new Point[][]{ // Büyük Q
				
				// Start         End
				{new Point(718, 272), new Point( 677, 246), new Point( 631, 237),
				 new Point( 586, 249), new Point( 548, 276), new Point( 522, 314),				 				 
				 new Point( 507, 358), new Point( 505, 405), new Point( 517, 450),
				 new Point( 542, 489), new Point( 580, 517), new Point( 625, 529),				 				 
				 new Point( 672, 524), new Point( 714, 503), new Point( 745, 466),				 
				 new Point( 767, 422), new Point( 765, 374), new Point( 754, 333),
				 new Point( 735, 295)
				},
				
				{new Point(655, 444), new Point(688 , 476), new Point(722  , 508),
				 new Point(755  ,538), new Point( 784   , 566), new Point( 795   , 579)
				}			
		};
		
		// Three strokes: the bowl, the stem at x 733 down to y 590, then the tail from (716, 577)
		// up-right to (851, 472).
		Point[][] little_q = new Point[][]{ // Küçük Q
				
				// Start         End
				{new Point(722, 291), new Point( 681, 268), new Point( 635, 258),
				 new Point( 589, 272), new Point( 560, 307), new Point( 549, 352),				 				 
				 new Point( 555, 398), new Point( 583, 437), new Point( 628, 455),
				 new Point( 674, 450), new Point( 713, 418), new Point( 732, 376),
				 new Point( 732, 335)	
				
				},

				{new Point(733, 238), new Point(733 , 287), new Point(733  , 335),
				 new Point(733 , 384), new Point( 733	, 431), new Point( 733   , 480),				 				 
				 new Point( 733	  ,530), new Point( 733 , 575), new Point( 733   , 590)
				},
				
				{new Point(716, 577), new Point(753 , 551), new Point(790  , 521),
				 new Point(826  , 492), new Point( 851 , 472)
				}
		};
		
		// Stem at x 554, the bowl from (533, 254) to (531, 402), then the leg from (644, 421) to
		// (754, 552).
		Point[][] big_r = new Point[][]{ // Büyük R
				
				// Start         End
				{new Point(554, 224), new Point( 554, 271), new Point( 554, 321),
				 new Point( 554,369), new Point( 554, 417), new Point( 554, 465),				 				 
				 new Point( 554, 514), new Point( 554, 560)
				},
				
				{new Point(533, 254), new Point(584 , 255), new Point(633  , 255),
				 new Point(685  , 255), new Point( 723, 285), new Point( 729, 332),
				 new Point( 703, 374), new Point( 663, 398), new Point( 615, 402),
				 new Point( 566, 402), new Point( 531, 402)	 
				},
				
				{new Point(644, 421), new Point(673 , 458), new Point(704  , 493),
				 new Point(733  , 526), new Point( 754 , 552)
				}				
		};
		
		// Stem at x 621, then a short 4-point arm from (623, 323) to (733, 286).
		Point[][] little_r = new Point[][]{ // Küçük R
				
				// Start         End
				{new Point(621, 273), new Point( 621, 320), new Point( 621, 369),
				 new Point( 621,411), new Point( 621, 459), new Point( 621, 505),				 				 
				 new Point( 621, 517) 				 
				},
				
				{new Point(623, 323), new Point( 666, 305), new Point( 710, 291),				 				
				 new Point( 733, 286)
				}		
		};
		
		// A single stroke of 15 points, from (718, 266) to (529, 512).
		Point[][] big_s = new Point[][]{ // Büyük S
				
				// Start         End
				{new Point(718, 266), new Point( 673, 248), new Point( 626, 239),
				 new Point( 583, 258), new Point( 553, 292), new Point( 556, 340),				 				 
				 new Point( 597, 361), new Point( 640, 378), new Point( 682, 398),
				 new Point( 712, 435), new Point( 707, 481), new Point( 677, 517),				 				 
				 new Point( 633, 531), new Point( 583, 526), new Point( 529, 512)
				}
		};
		
		// A single stroke of 14 points, from (707, 311) to (546, 466).
		Point[][] little_s = new Point[][]{ // Küçük S
				
				// Start         End
				{new Point(707, 311), new Point( 664, 294), new Point( 617, 286),
				 new Point( 597, 296), new Point( 577, 307), new Point( 572, 354),				 				 
				 new Point( 612, 380), new Point( 654, 400), new Point( 692, 428),
				 new Point( 686, 473), new Point( 647, 493), new Point( 601, 490),
				 new Point( 561, 474), new Point( 546, 466)
				}
		};
		
		// The stem at x 632 comes before the top bar at y 248.
		Point[][] big_t = new Point[][]{ // Büyük T
				
				// Start         End
				{new Point(632, 226), new Point( 632, 275), new Point( 632, 323),
				 new Point( 632,372), new Point( 632, 421), new Point( 632, 470),				 				 
				 new Point( 632, 518), new Point( 632, 559)
				},
				
				{new Point(523, 248), new Point( 572,248), new Point( 622, 248),
				 new Point( 672, 248), new Point( 722, 248), new Point( 752,248)
				}
		};
		
		// Stem at x 634, then the bar at y 296 from x 563 to x 714.
		Point[][] little_t = new Point[][]{ // Küçük T
				
				// Start         End
				{new Point(634, 193), new Point( 634, 243), new Point( 634, 291),
				 new Point( 634,338), new Point( 634, 385), new Point( 634, 434),				 				 
				 new Point( 634, 482), new Point( 634, 519)
				},
				
				{new Point(563, 296), new Point( 609, 296), new Point( 654, 296),
				 new Point( 704, 296), new Point( 714, 296)		 
				}
		};
		
		// A single stroke of 17 points, down the left side from (519, 217) and back up to (753,
		// 218).
		Point[][] big_u = new Point[][]{ // Büyük U
				
			// Start         End
			{new Point(519, 217), new Point( 519, 267), new Point( 519, 317),
			 new Point( 519,366), new Point( 519, 414), new Point( 528, 463),				 				 
			 new Point( 555, 502), new Point( 598, 524), new Point( 647, 528),
			 new Point( 694, 511), new Point( 731, 478), new Point( 747, 431),				 				 
			 new Point( 752, 382), new Point( 751, 333), new Point( 753, 283),
			 new Point( 753, 240), new Point( 753, 218)			 
			} 					
		};
		
		// The curve from (564, 269) to (705, 482) comes first, then the stem at x 729.
		Point[][] little_u = new Point[][]{ // Küçük U
				
			// Start         End
			{new Point(564, 269), new Point( 564, 320), new Point( 564, 371),
			 new Point( 564,421), new Point( 577, 468), new Point( 622, 493),				 				 
			 new Point( 672, 493), new Point( 705, 482)
			},
			
			{new Point(729, 269), new Point( 729, 317), new Point( 729, 367),
			 new Point( 729, 415), new Point( 729, 464), new Point( 729, 519)		 
			}
		};
		
		// Two diagonals from the top, meeting near the bottom at about x 651–655.
		Point[][] big_v = new Point[][]{ // Büyük V
				
			// Start         End
			{new Point(516, 229), new Point( 538, 272), new Point( 557, 317),
			 new Point( 576,360), new Point( 594, 403), new Point( 615, 447),				 				 
			 new Point( 633, 493), new Point( 648, 538), new Point( 655, 558)			 			
			},
			
			{new Point(761, 219), new Point( 745, 262), new Point( 728, 306),
			 new Point( 711,350), new Point( 698, 395), new Point( 681, 442),				 				 
			 new Point( 664, 488), new Point( 651, 534)			 			
			}
		};
		
		// Both diagonals run down from y 274–275 to y 520.
		Point[][] little_v = new Point[][]{ // Küçük V
				
			// Start         End
			{new Point(554, 274), new Point( 573, 320), new Point( 588, 366),
			 new Point( 605,411), new Point( 623, 457), new Point( 638, 500),				 				 
			 new Point( 646, 520)
			},
			
			{new Point(732, 275), new Point( 717, 321), new Point( 697, 366),
			 new Point( 680, 410), new Point( 662, 455), new Point( 646, 502),		 
			 new Point( 639, 520)			 			
			}
		};
		
		// Four strokes, each drawn from top to bottom, moving left to right across the letter.
		Point[][] big_w = new Point[][]{ // Büyük W
				
				// Start         End
				{new Point(440, 223), new Point( 451, 271), new Point( 465, 318),
				 new Point( 477,365), new Point( 488, 412), new Point( 500, 460),				 				 
				 new Point( 512, 506), new Point( 523, 553), new Point( 523, 559)
				},
				
				{new Point(633, 224), new Point( 618, 272), new Point( 603, 321),
				 new Point( 591,367), new Point( 577, 413), new Point( 562, 460),				 				 
				 new Point( 547, 505), new Point( 534, 546), new Point( 528, 560)
				},
				
				{new Point(637, 223), new Point( 651, 268), new Point( 665, 315),
				 new Point( 678,363), new Point( 690, 411), new Point( 705, 457),				 				 
				 new Point( 720, 505), new Point( 734, 549), new Point( 739, 562)
				},
				
				{new Point(827, 225), new Point( 816, 272), new Point( 805, 321),
				 new Point( 792,370), new Point( 779, 418), new Point( 765, 465),				 				 
				 new Point( 754,513), new Point( 742, 561)			 			
				}
		};
		
		// Four strokes from the top down; the second and third both start at (668, 274).
		Point[][] little_w = new Point[][]{ // Küçük W
				
				// Start         End
				{new Point(504, 275), new Point( 521, 320), new Point( 536, 368),
				 new Point( 555,415), new Point( 573, 461), new Point( 585, 494),
				 new Point(594,519)
				},
				
				{new Point(668, 274), new Point( 654,319), new Point( 638,366),
				 new Point( 623,413), new Point( 608,458), new Point( 594,504),
				 new Point(587,518)
				},
				
				{new Point(668, 274), new Point( 677, 321), new Point( 694, 366),
				 new Point( 710,411), new Point( 730, 455), new Point( 745, 499),
				 new Point(754,518)
				},
				
				{new Point(830, 274), new Point( 813,318), new Point( 798,363),
				 new Point( 782,409), new Point( 766, 454), new Point( 751, 496),
				 new Point(744,519)				 
				}
		};
		
		// Two crossing diagonals: the first from (524, 226) to (764, 555), the second from (743,
		// 225) to (502, 551).
		Point[][] big_x = new Point[][]{ // Büyük X
				
				// Start         End
				{new Point(524, 226), new Point( 553, 263), new Point( 581, 302),
				 new Point( 610,340), new Point( 640, 378), new Point( 664, 421),				 				 
				 new Point( 694, 459), new Point( 720, 496), new Point( 746,532),
				 new Point( 764,555)			 
				},
				
				{new Point(743, 225), new Point( 712, 262), new Point( 682, 300),
				 new Point( 655,342), new Point(629, 384), new Point( 602, 423),				 				 
				 new Point( 572,461), new Point( 541, 498), new Point( 513,536),
				 new Point(502,551)			 		 
				}
		};
		
		// Two crossing diagonals, each of 8 points.
		Point[][] little_x = new Point[][]{ // Küçük X
				
				// Start         End
				{new Point(558, 278), new Point( 592, 313), new Point( 623, 351),
				 new Point( 653,389), new Point(681, 426), new Point( 712, 463),				 				 
				 new Point( 741, 498), new Point( 756, 513)
				},
				
				{new Point(740, 276), new Point( 709, 312), new Point( 678,349),
				 new Point( 649,387), new Point( 619, 426), new Point(587, 464),				 				 
				 new Point( 555,498), new Point(542,514)	 		 
				}
		};

		// Two arms, ending at (627, 373) and (640, 374), then the stem from (634, 400) down to
		// (635, 558).
		Point[][] big_y = new Point[][]{ // Büyük Y
				
				// Start         End
				{new Point(518, 225), new Point( 548, 262), new Point( 574,302),
				 new Point( 602,339), new Point( 627,373)
				},
				
				{new Point(751, 224), new Point( 722, 261), new Point( 693,301),
				 new Point( 664,339), new Point( 640, 374)
				},
				
				{new Point(634, 400), new Point( 634, 442), new Point( 635,489),
				 new Point( 635,535), new Point( 635,558)
				}
		};
		
		// A short 5-point arm, then the long 9-point stroke ending below the others at (629, 635).
		Point[][] little_y = new Point[][]{ // Küçük Y
				
				// Start         End
				{new Point(583, 286), new Point( 602,311), new Point( 619,375),
				 new Point( 637,419), new Point( 655,465)
				},
				
				{new Point(772, 285), new Point( 752,329), new Point( 733,374),
				 new Point( 714,420), new Point( 697, 465), new Point( 678,509),
				 new Point(660,555), new Point(642, 599), new Point( 629,635)
				}
		};
		
		// Top bar at y 250, the diagonal from (735, 239) to (515, 552), then the bottom bar at y
		// 544.
		Point[][] big_z = new Point[][]{ // Büyük Z
				
				// Start         End
				{new Point(512, 250), new Point( 560,250), new Point( 609,250),
				 new Point( 658,250), new Point( 707, 250), new Point( 750,250)
				},
				
				{new Point(735, 239), new Point( 708,278), new Point( 681,318),
				 new Point( 651,359), new Point( 623, 399), new Point( 594,437),
				 new Point( 568,478), new Point(540,518), new Point( 515,552)
				},
				
				{new Point(512, 544), new Point( 560, 544), new Point( 609,544),
				 new Point( 658,544), new Point( 706,544), new Point( 753,544)
				}
		};
		
		// Top bar at y 295, the diagonal from (717, 290) to (556, 515), then the bottom bar at y
		// 502.
		Point[][] little_z = new Point[][]{ // Küçük Z
				
				// Start         End
				{new Point(553, 295), new Point( 604,295), new Point( 655,295),
				 new Point( 706,295), new Point( 748, 295)
				},
				
				{new Point(717, 290), new Point( 689,329), new Point( 672,379),
				 new Point( 636,411), new Point( 609, 450), new Point( 582,488),
				 new Point( 556,515)
				},
				
				{new Point(550, 502), new Point( 600, 502), new Point( 649,502),
				 new Point( 696, 502), new Point( 739,502), new Point( 753,502)
				}
		};
		
		// This local array hides the field until it is assigned below. Slot 0 of each pair is
		// lower case and slot 1 upper case, matching loadGame.
		Point[][][][] coordinates = new Point[26][][][];
		coordinates[0] = new Point[][][]{little_a, big_a};
		coordinates[1] = new Point[][][]{little_b, big_b};
		coordinates[2] = new Point[][][]{little_c, big_c};
		coordinates[3] = new Point[][][]{little_d, big_d};
		coordinates[4] = new Point[][][]{little_e, big_e};
		coordinates[5] = new Point[][][]{little_f, big_f};
		coordinates[6] = new Point[][][]{little_g, big_g};
		coordinates[7] = new Point[][][]{little_h, big_h};
		coordinates[8] = new Point[][][]{little_i, big_i};
		coordinates[9] = new Point[][][]{little_j, big_j};
		coordinates[10] = new Point[][][]{little_k, big_k};
		coordinates[11] = new Point[][][]{little_l, big_l};
		coordinates[12] = new Point[][][]{little_m, big_m};
		coordinates[13] = new Point[][][]{little_n, big_n};
		coordinates[14] = new Point[][][]{little_o, big_o};
		coordinates[15] = new Point[][][]{little_p, big_p};
		coordinates[16] = new Point[][][]{little_q, big_q};
		coordinates[17] = new Point[][][]{little_r, big_r};
		coordinates[18] = new Point[][][]{little_s, big_s};
		coordinates[19] = new Point[][][]{little_t, big_t};
		coordinates[20] = new Point[][][]{little_u, big_u};
		coordinates[21] = new Point[][][]{little_v, big_v};
		coordinates[22] = new Point[][][]{little_w, big_w};
		coordinates[23] = new Point[][][]{little_x, big_x};
		coordinates[24] = new Point[][][]{little_y, big_y};
		coordinates[25] = new Point[][][]{little_z, big_z};
		
		// The field is assigned only after all 26 entries are filled.
		this.coordinates = coordinates;
		// gameSize is 26, the bound changeGame wraps at; every per-letter array above also has 26
		// entries.
		gameSize = this.coordinates.length;
	}

	@Override
	protected void onDestroy()
	{
		// Saved before super.onDestroy, so readPreferences restores this letter on the next
		// creation.
		persistData();
		super.onDestroy();
		sound.resetThread();
		// Removes any queued auto-advance, so changeGame does not run after this activity is
		// destroyed.
		handler.removeCallbacks(nextGameAction);
		view.destroy();
		// System.gc only asks the runtime for a collection; the runtime may ignore the request.
		System.gc();
	}
	

}
