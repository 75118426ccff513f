/*
 * Builds and drives one tile of a memory game as a FrameLayout whose content depends on a type
 * code: a text card on a background, a ladybug card whose top image plays frame animations, an
 * animal card that loops an idle animation while closed, or a bird card that shakes before showing
 * its picture. A constructor builds the view tree into root, wires the type's open and close
 * animations and installs a click listener that hands the card to GameFragment.setCard unless it
 * is matched, locked or mid-animation. The game then calls openCard, closeCard and hideCard, which
 * switch on cardType, show or hide the optional joker overlay and clear the lock only once closing
 * has run. stopAnimation halts the frame animations when the card is done.
 */
package com.telrelor.memorygame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.framework.R;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.Task;

public class GameCard extends FrameLayout {
	
	/**
	 * Type codes compared with the constructor's type argument and stored in cardType; since
	 * cardType starts at 0, DUCK cards and cards built without a type all take the flip-rotation
	 * branch of openCard and closeCard.
	 */
	public static int DUCK = 0, LADYBUG = 1, ANIMAL = 2, BIRD = 3;
	
	public static final int BOMP = 0, CLOCK = 1, STAR = 2;
	
	/**
	 * id is what the getId override returns; cardType picks the branch in openCard, closeCard and
	 * hideCard.
	 */
	private int id = 0, cardType = 0;
	/**
	 * isFirst is true while the card is face down; isMatched, islocked and customAnimationControl
	 * each make the click listener ignore taps while set.
	 */
	private boolean isFirst = true, isMatched = false, islocked = false, isLadybugged = false, customAnimationControl = false;
	/**
	 * One pass of each frame animation in milliseconds, frame count times per-frame duration;
	 * these time the Task callbacks in openCard and closeCard and stay 0 for types that build no
	 * frame animations.
	 */
	private int frontOpenAnimationDuration = 0, frontCloseAnimationDuration = 0; 
	private Card card;
	private FrameLayout root;
	/**
	 * Category from GameFragment; it selects the font, the text size rule and the column weights
	 * of text cards.
	 */
	private int category; 
	private boolean isJoker = false;
	private boolean isBigLetter = false;
	
//	open and close frame animations
	private FrameSequenceAnimationForMS frontOpenAnimation, frontCloseAnimation;
	
	/**
	 * Bottom image: the empty card, the ladybug background or the first idle frame; setBg swaps
	 * its picture during the flip.
	 */
	private ImageView firstBg;		// first background
	/**
	 * Image stacked over firstBg: the card picture for ANIMAL and BIRD, hidden until opened, or
	 * the surface the ladybug animations draw on.
	 */
	private ImageView lastBg;		// second background

//	** jokercard **	
	private LinearLayout jokerLayout;
	private ImageView joker;			
	private ImageView jokerBg;
	private int jokerType;
	
	private Animation shake, fadeOutAnimation;
	
	/**
	 * Text column of a DUCK card, hidden until the opening flip ends; it stays null for other
	 * types, so setTextVisibility checks it.
	 */
	private LinearLayout textLayout;
	private FrameSequenceAnimationForMS jokerAnimation;
	
	/**
	 * Fade-out listener that hides root when the fade ends.
	 */
	private Animation.AnimationListener listener;
	
	private GameFragment gameFragment;
	
	
/**
 * Builds a typed card: the cell for the type first, then that type's frame animations and
 * listeners. Type codes other than the four build no cell and leave root unset.
 */
public GameCard(int type, Context context, GameFragment gameFragment, int id, int width, int height, Card card){
		super(context);
		this.id = id;
		this.card = card;
		// Category is read before the cell is built because createLinearLayout and createTextView
		// read it.
		category = gameFragment.getCategory();
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
		this.gameFragment = gameFragment;
		// Width must be set before the cell is built, since the DUCK text size is derived from it.
		this.width = width;
		
		if(type == LADYBUG | type == DUCK){
			root = createDuckOrDogCell(context, type, width, height, card);
			addView(root);
		} else if (type == ANIMAL) {
			root = createAnimalCell(context, width, height, card);
			addView(root);
		} else if (type == BIRD) {
			root = createBirdCell(context, width, height, card);
			addView(root);
		}
		
		if (type == LADYBUG) {
			
			cardType = type;
			
			// Each frame shows for 50 ms, so a 10-frame custom animation gives
			// frontOpenAnimationDuration = 10 * 50 = 500 ms.
			int animationDuration = 50;

			// Opening plays the custom frames once on lastBg with the first reverse frame as base
			// image; closing mirrors it with the reverse frames and the first custom frame.
			frontOpenAnimation = new FrameSequenceAnimationForMS(lastBg,
					card.getCustomAnimationResource(), animationDuration);
			frontOpenAnimation.setInfinitive(false);
			frontOpenAnimation.setBaseImg(card.getReverse()[0]);
			frontOpenAnimationDuration = card.getCustomAnimationResource().length * animationDuration;

			frontCloseAnimation = new FrameSequenceAnimationForMS(lastBg,
					card.getReverse(), animationDuration);
			frontCloseAnimation.setBaseImg(card.getCustomAnimationResource()[0]);
			frontCloseAnimation.setInfinitive(false);
			frontCloseAnimationDuration = card.getReverse().length  * animationDuration;
			
			initListeners();

		} else if (type == ANIMAL) {

			// Each ANIMAL card draws its own per-frame duration from RandomUniqueNumber in the 100
			// to 250 range; for example 4 idle frames at 180 ms make frontCloseAnimationDuration
			// 720 ms.
			RandomUniqueNumber durationPicker = new RandomUniqueNumber(100, 250);
			int randomDuration = durationPicker.getUniqueNumber();

			cardType = type;
			int animationDuration = 50;

			frontOpenAnimation = new FrameSequenceAnimationForMS(firstBg,
					card.getCustomAnimationResource(), animationDuration);
			frontOpenAnimation.setInfinitive(false);
			frontOpenAnimation.setBaseImg(card.getOpenedCardBg());
			frontOpenAnimationDuration = card.getCustomAnimationResource().length * animationDuration;

			frontCloseAnimation = new FrameSequenceAnimationForMS(firstBg,
					card.getClosedCardAnimation(), randomDuration);
			// The idle loop repeats and starts at once, so a closed animal card keeps animating
			// until openCard stops it.
			frontCloseAnimation.setInfinitive(true);
			frontCloseAnimation.start();
			frontCloseAnimationDuration = card.getClosedCardAnimation().length * randomDuration;
			initListeners();

		} else if (type == BIRD) {

			cardType = type;

			// The fade-out is loaded again here, before initListeners, so the end listener
			// attaches to this instance.
			fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
			this.gameFragment = gameFragment;
			
			initListeners();

		} else {
			initListeners();
		}

	}
	
    /**
     * Same building steps as the typed constructor, but also marks the card as a joker of
     * jokerType and adds jokerLayout, hidden, to the cell; jokerLayout must exist when this runs.
     */
    public GameCard(int type, Context context, GameFragment gameFragment, int id, int width, int height, Card card, int jokerType){
    	super(context);
		this.id = id;
		this.card = card;
		category = gameFragment.getCategory();
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
		this.gameFragment = gameFragment;
		this.width = width;
		
		if(type == LADYBUG | type == DUCK){			
			root = createDuckOrDogCell(context, type, width, height, card);			
			addView(root);
		} else if (type == ANIMAL) {
			root = createAnimalCell(context, width, height, card);
			addView(root);
		} else if (type == BIRD) {
			root = createBirdCell(context, width, height, card);
			addView(root);
		}	
		isJoker = true;
		this.jokerType = jokerType;
		jokerLayout.setVisibility(View.INVISIBLE);
		
		// Added after the cell's own children so the joker overlay draws on top of them.
		root.addView(jokerLayout);
		
		if (type == LADYBUG) {

			cardType = type;

			int animationDuration = 50;
			frontOpenAnimation = new FrameSequenceAnimationForMS(lastBg,
					card.getCustomAnimationResource(), animationDuration);
			frontOpenAnimation.setInfinitive(false);
			frontOpenAnimation.setBaseImg(card.getReverse()[0]);
			frontOpenAnimationDuration = card.getCustomAnimationResource().length * animationDuration;

			frontCloseAnimation = new FrameSequenceAnimationForMS(lastBg,
					card.getReverse(), animationDuration);
			frontCloseAnimation.setBaseImg(card.getCustomAnimationResource()[0]);
			frontCloseAnimation.setInfinitive(false);
			frontCloseAnimationDuration = card.getReverse().length * animationDuration;
			initListeners();

		} else if (type == ANIMAL) {

			RandomUniqueNumber durationPicker = new RandomUniqueNumber(100, 250);
			int randomDuration = durationPicker.getUniqueNumber();

			cardType = type;

			int animationDuration = 50;
			frontOpenAnimation = new FrameSequenceAnimationForMS(firstBg,
					card.getCustomAnimationResource(), animationDuration);
			frontOpenAnimation.setInfinitive(false);
			frontOpenAnimation.setBaseImg(card.getOpenedCardBg());
			frontOpenAnimationDuration = card.getCustomAnimationResource().length * animationDuration;

			frontCloseAnimation = new FrameSequenceAnimationForMS(firstBg,
					card.getClosedCardAnimation(), randomDuration);
			frontCloseAnimation.setInfinitive(true);
			frontCloseAnimation.start();
			frontCloseAnimationDuration = card.getClosedCardAnimation().length * randomDuration;
			
			initListeners();
		} else if (type == BIRD) {
			cardType = type;
			fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
			this.gameFragment = gameFragment;
			initListeners();
		} else {
			initListeners();
		}	
		
    }

	/**
	 * Layout-inflation constructors; they set no card, cell or click listener, so getSound returns
	 * 0 and getId returns 0.
	 */
	public GameCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public GameCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Plain card with only a stretched empty-card background; cardType stays 0, so openCard flips
	 * in the card picture via setBg.
	 */
	public GameCard(Context context, GameFragment gameFragment, int id, int width, int height, Card card){
		super(context);
		this.id = id;
		this.card = card;
		category = gameFragment.getCategory();
		root = createCell(context, width, height, card);
		addView(root);
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
		this.gameFragment = gameFragment;
		initListeners();
	}

	/**
	 * Plain joker card: the cell from the joker overload of createCell already holds the hidden
	 * jokerLayout.
	 */
	public GameCard(Context context, GameFragment gameFragment, int id, int width, int height, Card card, int jokerType){
		super(context);
		this.id = id;
		this.card = card;
		category = gameFragment.getCategory();
		root = createCell(context, width, height, card, jokerType);
		addView(root);
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);
		isJoker = true;
		this.jokerType = jokerType;
		this.gameFragment = gameFragment;
		initListeners();
	}
    
	/**
	 * Copied from the card whenever a text column is built.
	 */
	public boolean isBigLetter() {
		return isBigLetter;
	}

	/* layout.setWeightSum(float) 
	 * Sets the weight sum to use for all children of this layout. 
	 * If unspecified, the weight sum is computed at layout time by adding up the weight of each child. 
	 * This can be used, for instance, to give a single child 50% of the total available space by giving
	 *  it a weight of 0.5 and setting the weight sum to 1.0.*/
	 
	 /* 
	  * Method for creating and returning a generic LinearLayout split into three weighted parts.
	  * The method receives the context, the orientation of the layout and the weights of the
	  * left (or top), center and right (or bottom) parts. With innerLayoutType 0 the center
	  * holds the text of the card, otherwise the center holds another nested LinearLayout.
	  * */
    public LinearLayout createLinearLayout(Context context, int orientation, float leftOrUp, 
    		float center, float rightOrDown, int innerLayoutType, int cardType, Card card){
    	// Children are weighted against a sum of 10, so weights totalling less leave the rest
    	// empty; category 1 ducks use 2, a column of 4 and 2, so a 200 px wide card gets 40, 80
    	// and 40 px with 40 px unused.
    	LinearLayout row = new LinearLayout(context);
    	row.setWeightSum(10);
    	row.setOrientation(orientation);
    	if (innerLayoutType == 0) {
    		// A text column sits in a horizontal parent and always takes weight 4 there, whatever
    		// center value the outer call received; center only sizes the TextView inside it.
    		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,4);
    		row.setLayoutParams(vp);
		} else {
			// The outer row fills the cell's FrameLayout.
			FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    		row.setLayoutParams(vp);
		}    
        row.addView(createView(context, leftOrUp));
        if (innerLayoutType == 0) {
        	if(cardType == 0){
        		
        		float textSize = context.getResources().getDimension(com.zalriria.android.fun4kids.abcgame.R.dimen.dug_cell_text_size);
        		TextView innerText;
        		isBigLetter = card.isBigLetter();
				if (category == 3) {
					// DUCK text size comes from the card width and goes to setTextSize, which
					// reads it as sp: a 200 px card gives 40 with the upper-case content in
					// category 3 and 50 with the normal content otherwise.
					textSize = width * 0.2f;
					innerText = createTextView(context, center, card.getContentUpperOnly(), 
							textSize, com.zalriria.android.fun4kids.abcgame.R.color.memory_game_text_color);
				} else {
					textSize = width * 0.25f;
					innerText = createTextView(context, center, card.getContent(),
							textSize, com.zalriria.android.fun4kids.abcgame.R.color.memory_game_text_color);
				}
	        	row.addView(innerText);
        	}else{      		
        		
        		// Dividing the pixel dimension by scaledDensity turns it into sp, the unit
        		// setTextSize expects; content of two or more characters shrinks to 75%, so 40 sp
        		// becomes 30 sp.
        		float textSize = context.getResources().getDimension(com.zalriria.android.fun4kids.abcgame.R.dimen.dug_cell_text_size)
        				/ context.getResources().getDisplayMetrics().scaledDensity;	
        		/* LADYBUG */
        		if(card.getContent().length() >= 2) {
        			textSize *= 0.75f;
        		}       		
        		isBigLetter = card.isBigLetter();
        		TextView innerText = createTextView(context, center, card.getContent(), textSize, com.zalriria.android.fun4kids.abcgame.R.color.memory_game_text_color);
        		row.addView(innerText);
        	}
        	
        } else {
        	if(cardType == 0){
        		
        		if (category == 3) {
        			// Orientation 1 is vertical; category 3 starts the text band 16% down and
        			// makes it 60% tall, other categories start it 35% down at 50% tall.
        			textLayout = createLinearLayout(context, 1, 1.6f, 6, 1.5f, 0, cardType, card);
				} else {
					textLayout = createLinearLayout(context, 1, 3.5f, 5, 0.4f, 0, cardType, card);
				}
        		
        		// Stays hidden until DisplayImage shows it at the end of the opening flip.
        		textLayout.setVisibility(View.INVISIBLE);
	        	row.addView(textLayout);
	        } else {
	        	// The ladybug column stays visible; lastBg is added over it afterwards, so the top
	        	// image covers it.
	        	LinearLayout innerLayout = createLinearLayout(context, 1, 3.5f, 5, 1.5f, 0, cardType, card);
	        	row.addView(innerLayout);
	        }
        	
		}
 
        row.addView(createView(context, rightOrDown));
        return row;
    }
    
    
    
    /*  Method for creating and returning a new TextView with the given weight,
     * 	text, size and color. The font depends on the category.
     **/
    public TextView createTextView(Context context, float weight, String text, float textSize, int textColor){   
    	TextView textView = new TextView(context);
    	
        // Width fills the parent and height comes from the weight, which suits the vertical
        // columns that hold these views.
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, weight);
        
        Typeface tf;
        
        if (this.category == 3) {
        	// The font is loaded from the assets on every call.
        	tf = Typeface.createFromAsset(context.getAssets(), "font/Public Gothic Vintage.ttf");
		} else {
			tf = Typeface.createFromAsset(context.getAssets(), "font/PrintBold_TT.ttf");
		}
        
        textView.setLayoutParams(vp);
        textView.setTypeface(tf);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize);
        // textColor is a color resource id, resolved here to a color value.
        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setText(text);        
        
        return textView;
    }    
    
    // Add here changes to the card layout        
    private FrameLayout createDuckOrDogCell(Context context, int type, int width, int height, Card card){
    	FrameLayout mainLayout = new FrameLayout(context);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width, height);
        mainLayout.setLayoutParams(vp); 
        
        // DUCK shows the empty card and LADYBUG its custom background; other type values leave
        // firstBg unset.
        if (type == DUCK) {
        	firstBg = createImageViewForFrameLayout(context, card.getEmptyCard());
		} else if (type == LADYBUG) {
			firstBg = createImageViewForFrameLayout(context, card.getCustomAnimationBackground());
		}        
        
        mainLayout.addView(firstBg);
        
        LinearLayout content;
        
        // Orientation 0 is horizontal; category 1 uses a left spacer of 2 instead of 4, moving the
        // text column left.
        if (category == 1) {
        	content = createLinearLayout(context, 0, 2, 4, 2, 1, type, card);
		} else {
			content = createLinearLayout(context, 0, 4, 4, 2, 1, type, card);
		}
        
        mainLayout.addView(content);
        
        //If the cardtype == ladybug, the last background is the first frame of the custom animation
        if(type == LADYBUG){
        	// Added last so it draws over the text; it starts on the first custom frame, the same
        	// frame the close animation uses as base image.
        	lastBg = createImageViewForFrameLayout(context, card.getCustomAnimationResource()[0]);
        	mainLayout.addView(lastBg);
        }
        
        return mainLayout;
    }

    private FrameLayout createAnimalCell(Context context, int width, int height, Card card) {
		FrameLayout mainLayout = new FrameLayout(context);
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width,
				height);
		mainLayout.setLayoutParams(vp);

		// firstBg shows the first idle frame until the loop runs; lastBg holds the card picture,
		// hidden and stacked on top, until openCard reveals it.
		firstBg = createImageViewForFrameLayout(context,
				card.getClosedCardAnimation()[0]);
		lastBg = createImageViewForFrameLayout(context, card.getCardImg());
		lastBg.setVisibility(View.INVISIBLE);

		mainLayout.addView(firstBg);
		mainLayout.addView(lastBg);
		return mainLayout;
	}

    private FrameLayout createBirdCell(Context context, int width, int height,
			Card card) {
    	
		FrameLayout mainLayout = new FrameLayout(context);
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width,
				height);
		mainLayout.setLayoutParams(vp);

		// firstBg is the empty card that shakes on open; lastBg holds the picture, hidden and on
		// top, until the shake ends.
		firstBg = createImageViewForFrameLayout(context, card.getEmptyCard());
		lastBg = createImageViewForFrameLayout(context, card.getCardImg());
		lastBg.setVisibility(View.INVISIBLE);

		mainLayout.addView(firstBg);
		mainLayout.addView(lastBg);

		return mainLayout;
	}
	
	private ImageView createImageViewForFrameLayout(Context context, int imgId){
    	ImageView background = new ImageView(context);
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        background.setLayoutParams(vp);
        // CENTER_INSIDE keeps the aspect ratio and only scales down, unlike the FIT_XY backgrounds
        // of createCell, which stretch to fill.
        background.setScaleType(ScaleType.CENTER_INSIDE);
        background.setImageResource(imgId);        
        return background;
    }

	public int getSound() {
		// Cards built by the inflation constructors have no card and report sound 0.
		return (card != null) ? card.getSound() : 0; 
	}
	
	public boolean isJoker() {
		return isJoker;
	}

	public int getJokerType() {
		return jokerType;
	}
	
	private void initListeners() {
		
		setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored once matched, while locked from outside or during closing, and
                // while an ANIMAL open animation runs.
                if (!isMatched && !islocked && !customAnimationControl) {
                	gameFragment.setCard(GameCard.this);
				}
            }
        });
		
		listener = new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE keeps the matched card's space, so the other cards do
				// not move.
				GameCard.this.root.setVisibility(View.INVISIBLE);				
			}
		};
    	
    	// Every constructor that calls this loads fadeOutAnimation first, so the listener always
    	// finds an animation to attach to.
    	fadeOutAnimation.setAnimationListener(listener);
		
	}
	
	public void setLocked() {
		// Set from outside; each closeCard branch clears it once its closing step has run.
		islocked = true;	
	}
	
	public void setUnlocked() {
		islocked = false;
	}
	
	public void setTextVisibility(int visibility) {
		if (textLayout != null) {
			textLayout.setVisibility(visibility);
		}
	}
	
	public boolean isCardOpened() {
		// Returns true while the card is face down (before openCard and after closeCard) and false
		// after openCard.
		return isFirst;
	}

	protected Card getCard() {
		return card;
	}
	
	public void openCard(){
		// isFirst turns false first, so rotateButton receives false and turns the card to -90
		// degrees.
		isFirst = false;
		
		if (this.cardType == 0) {
			rotateButton(isFirst, this, card.getCardImg(), View.VISIBLE);
			if (isJoker) {
				Runnable runnable = new Runnable() {
	                @Override
	                public void run() {
	    				jokerLayout.setVisibility(View.VISIBLE);
	                }
	            };
	            // The joker overlay appears through a one-shot Task with a 100 ms wait.
	            Task timer = new Task(runnable, 0, 100);
	            timer.execute1Time();				
			}
			
		} else if (this.cardType == ANIMAL ){
				
				// Runs after one pass of the open animation: clears customAnimationControl, shows
				// the card picture over firstBg and the joker.
				Runnable runnable = new Runnable() {
	                @Override
	                public void run() {
	                	customAnimationControl = false;
	                	lastBg.setVisibility(View.VISIBLE);	
	                	
	    				if (isJoker) {	
	    					jokerLayout.setVisibility(View.VISIBLE);
	    				}
	                }
	            };
	            Task timer = new Task(runnable, 0, frontOpenAnimationDuration);
	            timer.execute1Time();
		        
		        // Blocks taps while the open animation plays; the runnable above clears it.
		        customAnimationControl = true;
	            // The idle loop stops before the open animation starts, since both draw on
	            // firstBg.
	            frontCloseAnimation.stop();
	            frontOpenAnimation.start();         
				
		} else if (this.cardType == LADYBUG){
			frontCloseAnimation.stop();
			
			if (isJoker) {
				// The joker appears only once the open animation has played through.
				frontOpenAnimation.setEndRunnable(new Runnable() {
	                @Override
	                public void run() {
	    				jokerLayout.setVisibility(View.VISIBLE);
	                }
	            });				
			}
			
			frontOpenAnimation.start();
			
		} else if (this.cardType == BIRD){
			// A new shake animation is loaded on each open; the swap to the picture happens in its
			// end callback.
			shake = AnimationUtils.loadAnimation(getContext(),
					com.zalriria.android.fun4kids.abcgame.R.anim.shake);
			
			AnimationListener shakeListener = new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					firstBg.setVisibility(View.INVISIBLE);
					lastBg.setVisibility(View.VISIBLE);
					
					if (isJoker) {	
						jokerLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			};
			
			shake.setAnimationListener(shakeListener);
			
			firstBg.startAnimation(shake);		
		}
	}
	
    public void closeCard(){
    	isFirst = true;  
    	if (this.cardType == 0) {
    		// isFirst is true again, so the flip turns to +90 degrees and DisplayImage unlocks the
    		// card and hides the text when it ends.
    		rotateButton(isFirst, this, card.getEmptyCard(), View.VISIBLE);
    		
    		if (isJoker) {
    			Runnable runnable = new Runnable() {
    	            @Override
    	            public void run() {
    	        		jokerLayout.setVisibility(View.INVISIBLE);                	
    	            }
    	        };
    	        // For this branch frontCloseAnimationDuration is never set and stays 0, so the
    	        // joker hides with no wait.
    	        Task timer = new Task(runnable, 0, frontCloseAnimationDuration);
    	        timer.execute1Time();			
			}
    		
		} else if (this.cardType == ANIMAL) {	
			
			// The picture is hidden and the idle image restored at once; the idle loop restarts
			// 100 ms later together with the unlock.
			lastBg.setVisibility(ImageView.INVISIBLE);
	    	frontOpenAnimation.stop();
	        firstBg.setVisibility(ImageView.VISIBLE);
	        Runnable runnable = new Runnable() {
	            @Override
	            public void run() {
	            	setUnlocked();
	            	frontCloseAnimation.start();	            	
	            	
	                if (isJoker) {
	                	jokerLayout.setVisibility(View.INVISIBLE);
	                }
	            }
	        };
	        
	        Task timer = new Task(runnable, 0, 100);
	        timer.execute1Time();			
			
		} else if (this.cardType == LADYBUG) {
			
			frontOpenAnimation.stop(false);
			// The reversed frames play on lastBg; the unlock waits one pass of them, e.g. 6
			// reverse frames at 50 ms give 300 ms.
			frontCloseAnimation.start();
			
			if (isJoker) {
				jokerLayout.setVisibility(View.INVISIBLE);				
			}
			Runnable runnable = new Runnable() {
	            @Override
	            public void run() {	            	
	            	setUnlocked();
	            }
	        };
	        Task timer = new Task(runnable, 0, frontCloseAnimationDuration);
	        timer.execute1Time();
			
		} else if (this.cardType == BIRD) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					firstBg.setVisibility(View.VISIBLE);
					lastBg.setVisibility(View.INVISIBLE);
					setUnlocked();

					if (isJoker) {
						jokerLayout.setVisibility(View.INVISIBLE);
					}
				}
			};
			// A bird card keeps its picture up for 1000 ms before swapping back and unlocking.
			Task timer = new Task(runnable, 0, 1000);
			timer.execute1Time();		
		}
	}
    
    public void hideCard(){
		// Blocks taps on this card from now on.
		isMatched = true;
		
		// Bird cards wait 1000 ms, the same wait their closeCard uses, before fading; other types
		// fade at once, and the fade's end hides root.
		if (this.cardType == BIRD) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					root.startAnimation(fadeOutAnimation);				
				}
			};
			Task timer = new Task(runnable, 0, 1000);
			timer.execute1Time();
			
		} else {
			root.startAnimation(fadeOutAnimation);
			
		}
    }
   
    @Override
    public int getId(){
    	return id;
    }
    
    public void setBg(int imgId){
    	// Only firstBg changes; the flip uses this to switch between the empty card and the card
    	// picture.
    	firstBg.setImageResource(imgId);
    }
    
    private FrameLayout createCell(Context context, int width, int height, Card card){
    	FrameLayout mainLayout = new FrameLayout(context);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width, height);
        mainLayout.setLayoutParams(vp); 
        
        firstBg = createBackgroundOfCell(context, card.getEmptyCard());
        mainLayout.addView(firstBg);
       
        return mainLayout;
    }
    
    private FrameLayout createCell(Context context, int width, int height, Card card, int joker){
    	FrameLayout mainLayout = new FrameLayout(context);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(width, height);
        mainLayout.setLayoutParams(vp); 
        
        // The background stretches to fill the cell with FIT_XY.
        firstBg = createBackgroundOfCell(context, card.getEmptyCard());
        mainLayout.addView(firstBg);
        // jokerLayout must exist here; it is added after the background so it draws on top.
        jokerLayout.setVisibility(View.INVISIBLE);
        mainLayout.addView(jokerLayout);
       
        return mainLayout;
    }

	private ImageView createBackgroundOfCell(Context context, int imgId){
    	ImageView background = new ImageView(context);
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        background.setLayoutParams(vp);
        background.setScaleType(ScaleType.FIT_XY);
        background.setImageResource(imgId);        
        return background;
    }
	
	/* Builds the joker overlay layout with the given background resource. 
	 * */
    private LinearLayout createLinearLayout(Context context, int jokerBg, int joker){
    	// Weights against a sum of 10: vertically 7.6 spacer, 2 joker row, 0.4 spacer, and the row
    	// repeats them horizontally, so on a 200 by 200 cell the joker box spans 152 to 192 px on
    	// both axes.
    	float leftViewPercentage = 7.6f, 
    			centerViewPercentage = 2, rightViewPercentage = 0.4f;    	
    	LinearLayout row = new LinearLayout(context);    	
    	row.setBackgroundResource(jokerBg);
    	row.setWeightSum(10);
    	row.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        row.setLayoutParams(vp);        
        row.addView(createView(context, leftViewPercentage));
        // centerViewPercentage becomes the row's height weight and leftViewPercentage its left
        // spacer, giving the 7.6, 2, 0.4 split across.
        row.addView(createLinearLayout(context, centerViewPercentage, leftViewPercentage, jokerBg,  joker, centerViewPercentage, rightViewPercentage));
        row.addView(createView(context, rightViewPercentage));
        return row;
    }
    
	private LinearLayout createLinearLayout(Context context, float rootViewPercentage,
			float upViewPercentage, int jokerBg, int joker, float jokerPercentage, 
			float downViewPercentage) {
		LinearLayout row = new LinearLayout(context);
		row.setWeightSum(10);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, rootViewPercentage);
		row.setLayoutParams(vp);
		row.addView(createView(context, upViewPercentage));

		row.addView(createBgOfJoker(context, joker, jokerPercentage));

		row.addView(createView(context, downViewPercentage));
		return row;
	}
    
    private ImageView createImageView(Context context, int imgId, ScaleType scaleType){
    	ImageView background = new ImageView(context);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(vp);
        background.setScaleType(scaleType);
        background.setImageResource(imgId);        
        return background;
    }
    
    private ImageView createImageView(Context context, int imgId){
    	ImageView background = new ImageView(context);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(vp);
        background.setImageResource(imgId);        
        return background;
    }        
    
    /**
     * Also assigns the joker field and starts jokerAnimation looping; jokerAnimation must already
     * exist when this runs, and the loop continues until stopAnimation.
     */
    private FrameLayout createBgOfJoker(Context context, int imgId, float jokerPercentage){
    	FrameLayout mainLayout = new FrameLayout(context);
        
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, jokerPercentage);
		mainLayout.setLayoutParams(vp);
		joker = createImageView(context, 0);
		mainLayout.addView(joker);
		
		jokerAnimation.setInfinitive(true);				
		jokerAnimation.start();
        return mainLayout;
    }
    
    public void stopAnimation(){
    	// Each animation is null-checked because each type builds a different subset; the ANIMAL
    	// idle loop and the joker loop repeat until stopped here.
    	if(jokerAnimation != null)
    		jokerAnimation.stop();
    	
    	if(frontOpenAnimation != null) 
    		frontOpenAnimation.stop();
    	
    	if(frontCloseAnimation != null)
    		frontCloseAnimation.stop();
    }
    
    // createView is use in the layout creator methods
    private View createView(Context context, float percentage){
    	// Zero-size spacer whose weight alone decides its length along the parent's orientation.
    	View view = new View(context);
    	LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(0,
                0, percentage);
    	view.setLayoutParams(vp);
    	return view;
    }

    /**rotation**/
    int width = 0;

    protected void applyRotation(boolean isFirstImage, int visibility, GameCard image, int imgRes, float start, float end) {

		// Find the center of image
        float centerX = image.getWidth() / 2.0f;
		// The pivot is the card's centre from its current size, so the card must be laid out for
		// the turn to pivot correctly.
		float centerY = image.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
		Flip3DAnimation rotation = new Flip3DAnimation(start, end, centerX, centerY);
		// A 75 ms quarter turn; fillAfter holds the card edge-on when the animation ends, where
		// DisplayImage changes the picture.
		rotation.setDuration(75);
		rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
         
        rotation.setAnimationListener(new DisplayImage(isFirstImage,
                    visibility, image, imgRes));
         
        image.startAnimation(rotation);
    }
     
    
    public void rotateButton(boolean isFirstImage, GameCard button, int imgRes, int visibility) {
          
        // Closing turns from 0 to 90 degrees, opening from 0 to -90.
        if (isFirstImage) {
            applyRotation(isFirstImage, visibility, button, imgRes, 0, 90);
        } else {
            applyRotation(isFirstImage, visibility, button, imgRes, 0, -90);
        }
    }
     
     
    /**
     * Finishes a flip: swaps the picture while the card is edge-on, queues the next view step and
     * sets text and lock state.
     */
    public final class DisplayImage implements Animation.AnimationListener {
        
		private boolean mCurrentView;
        GameCard image;
        int imgRes, visibility;

        public DisplayImage(boolean currentView, int visibility, GameCard image, int imgRes) {
        	this.mCurrentView = currentView;
            this.image = image;
            this.imgRes = imgRes;
            this.visibility = visibility;
        }
                 
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
            // Changes firstBg while the card is edge-on.
            image.setBg(imgRes);
            
            // INVISIBLE queues UpdateView to hide the card; other values queue SwapViews. post
            // defers the work to the view's message queue.
            if (visibility == View.INVISIBLE) {
            	 image.post(new UpdateView(this.visibility, image));
			} else {
				image.post(new SwapViews(mCurrentView, image, image));
			}
                  
			// After opening the text column appears; after closing the card unlocks and the text
			// hides again.
			if (!mCurrentView) {
				image.setTextVisibility(View.VISIBLE);
			} else {
                image.setUnlocked();
                image.setTextVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    }
     
    /**
     * Runnable that applies a stored visibility to a view once the message queue runs it.
     */
    public final class UpdateView implements Runnable{

    	private int mVisibility;
		View image;

    	/**
         * 
         * @param visibility The new visibility of the view
         * @param image the view to update
         */
    	public UpdateView (int visibility, View image) {
    		this.mVisibility =  visibility;
			this.image = image;
    	}
    	
		@Override
		public void run() {
			image.setVisibility(mVisibility);
		}
    }
}
