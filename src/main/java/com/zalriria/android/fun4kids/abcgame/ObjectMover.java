/*
 * Moves a fish image along its row on a Handler loop that ticks every 10 ms, and releases letter
 * bubbles that rise from the fish's position. ObjectMover keeps every moving object in clouds,
 * with the fish in slot 0 and the bubbles after it, and each tick calls move() on all of them in
 * order. As the fish crosses each of getNumOfBubble() + 1 equal strips of screen width, the idle
 * bubble with that strip's index is shown, given a speed, placed above the fish and has its frame
 * animation started. When the animation ends, the bubble's letter appears. The bubble then climbs
 * past the top edge and stops, which frees it to be released again. Posting the fish's runnable at
 * startup shows the fish, plays the question and clears the shared TouchActivity.isButtonLocked
 * flag.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.RandomUniqueNumber;

public class ObjectMover {

	private Handler mHandler;
	/**
	 * Direction codes for Cloud: LEFT and RIGHT wrap around the screen, ONE_WAY_STOP halts at the
	 * right edge, UP makes a bubble rise, and MIX or any other code bounces between the edges.
	 */
	public static final int RIGHT = 1, LEFT = 0, UP = 4, MIX = 2, ONE_WAY_STOP = 3;
	final private int FPS = 10;
	private Cloud[] clouds;
	/**
	 * stop() only clears this flag, so the running loop ends at its next tick by not reposting
	 * itself.
	 */
	private boolean isActive = false; 									//  объект не стартовал
	private TouchActivity activity;
	
//     Конструктор 
	public ObjectMover(TouchActivity activity,ImageView img,FrameLayout[] cloudLayouts,ImageButton[] bubbles, TextView[] cloudTexts) {
		this.activity = activity;
		Context con = activity.getBaseContext();
		fish = img;
		mHandler = new Handler();
		// One slot more than there are bubble layouts, so bubble i lives at i + 1. bubbles and
		// cloudTexts must be at least as long as cloudLayouts.
		clouds = new Cloud[cloudLayouts.length + 1];  			// облака плюс ещё один элемент - рыба
		// The fish starts active at speed 4 with MIX, so it bounces between the edges. The
		// bubbles' speeds of i + 2 are replaced when start(int) activates them.
		clouds[0] = new Cloud(con, fish, 4, MIX, null);    					  // Создаём рыбу
		
		for (int i = 0; i < cloudLayouts.length; i++) {                       // создаём и инициализируем все облака
			clouds[i + 1] = new Cloud(con, cloudLayouts[i], bubbles[i],cloudTexts[i], (i + 2), UP,null);
			clouds[i + 1].isActive = false;
		}
		
		// Only the fish needs the mover, because only horizontal movement in move() releases
		// bubbles.
		clouds[0].setMover(this);
		// The fish, hidden by TouchActivity, shows itself as it sets off.
		mHandler.post(clouds[0].endAnimationRunnable);
		start();
	}
	private ImageView fish;
	
	public void  startAnimation(){
		TouchActivity.isButtonLocked = true;
	}
	/**
	 * One less than clouds.length, because slot 0 holds the fish.
	 */
	public int  getNumOfBubble(){
		return clouds.length - 1;
	}
	/**
	 * The flag is cleared first so the check below passes and a fresh loop is posted. That loop
	 * moves every object once per tick and reposts itself after 10 ms while isActive stays true.
	 */
	public synchronized void start() {
		stop();
					
		final Runnable runnable = new Runnable() {          // по очереди двигаем все объекты
			public void run() {
				
				if (isActive) {
					
					for (int i = 0; i < clouds.length; i++) {   
						
						clouds[i].move();						  
					}
					
					 mHandler.postDelayed(this, 10); 
				}
			}
		};

		if (!isActive) {
			isActive = true;
			mHandler.post(runnable);
		}
	}
	
	/**
	 * Marks object num active and sets its step size: a fixed 30 for the fish and, for a bubble, a
	 * value drawn from a new RandomUniqueNumber(1, 4). It does not show or position the bubble;
	 * move() calls setVisible and setXYofCloud right after this.
	 */
	public synchronized void start(int num) {          //  старт для конкретного облака 
		RandomUniqueNumber nRand =  new RandomUniqueNumber(1,4);
		clouds[num].isActive = true;                   // облаку присваиваем значение "активно"             
		
		if (num==0) {	                               // для рыбы - фиксированная скорость
				clouds[num].setIncrementValue(30);
			}else{
				clouds[num].setIncrementValue(nRand.getUniqueNumber());    // для облака - случайная скорость
			}	
				

	}
	
	
	public boolean isActive(int num) {
		return clouds[num].isActive;
	}
	
	public synchronized void stop() {
		isActive = false; 
	}
	
	public synchronized void resume() {
		start();
	}
	
	/**
	 * Reactivates one object and restarts its frame animation if it has one; the fish has none.
	 */
	public synchronized void resumeCloud(int num) {
		clouds[num].resume();
	}

	/**
	 * Only the upper bound is checked, so num must be non-negative, and it must name a bubble
	 * because the fish has no layout.
	 */
	public void setVisible(int num) {
		if (num < clouds.length) {
			clouds[num].setVisible();
		}
	}
	
/**
 * Shows the bubble's layout exactly as setVisible does; the letter itself appears through the
 * animation's end runnable.
 */
public void showText(int num) {
		
		if (num < clouds.length) {   // максимум
			clouds[num].setVisible();
		}
	}
	public void setInvisible(int num) {
		if (num < clouds.length) {
			clouds[num].setInVisible();
		}
	}
	
	public void setXYofCloud(int num,int xx,int yy) {
		if (num < clouds.length) {
			clouds[num].setXY(xx,yy);
		}
	}
	
	
	
	/**
	 * One moving object, either the fish (ImageView constructor) or a bubble (FrameLayout
	 * constructor). Both move by changing x or y in the view's AbsoluteLayout.LayoutParams, so the
	 * view must sit in an AbsoluteLayout or the constructor's cast fails.
	 */
	class Cloud {
		private ImageView img;
		private FrameLayout bubleLayout;
		private ImageButton bubble;
		private TextView bubleText;
		/**
		 * Index of the screen strip the fish was last in, used to pick which bubble to release;
		 * stop() resets it to 1.
		 */
		private int bubleIterator = 1;
		public int incrementValue = 0;

		private boolean direction = true;
		private boolean upDirection = false;

		private boolean isActive = true;  // значит активно

		private AbsoluteLayout.LayoutParams vp;
		private int screenWidth;				// ширина экрана
		private int screenHeight;				// высота экрана
		private int imgWidth;					// ширина объекта
		private int imgHeight;					// высота объекта
		
		private int directionWay;
		private FrameSequenceAnimationForMS animation;
		private Runnable run,endAnimationRunnable;
		private Handler handler;
		private ObjectMover mover;
		/**
		 * Fish constructor: imgHeight stays 0 and there is no frame animation, so stop() and
		 * resume() only flip isActive.
		 */
		public Cloud(Context con, ImageView img, int delta, int direction,
				Runnable runs) {
			this.img = img;
			incrementValue = delta;

			run = runs;
			endAnimationRunnable = new Runnable() {
				@Override
				public void run() {
					img.setVisibility(View.VISIBLE);
					activity.playQuestion();
					TouchActivity.isButtonLocked = false;
				}
			};
			

			if (run != null) {
				this.handler = new Handler();
			}

			vp = (AbsoluteLayout.LayoutParams) img.getLayoutParams(); 

			WindowManager wm = (WindowManager) con
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth(); 
			screenHeight = display.getHeight(); 
			// This width is copied once, so TouchActivity must size the view before creating the
			// mover.
			imgWidth = vp.width; 
			directionWay = direction;
			// определяем направление движения
			if (directionWay == LEFT) {
				this.direction = false;
			} else if (directionWay == RIGHT) {
				this.direction = true;
			} else {
				this.direction = true;
			}

		}

		/**
		 * Bubble constructor: hides the layout and the text, and builds a non-infinite frame
		 * animation over App.bubbleAnimation whose end runnable makes the letter visible.
		 */
		public Cloud(Context con, FrameLayout layout,ImageButton bubles,TextView text, int delta,
				int direction,Runnable runs) { 
			bubleLayout = layout;
			bubble = bubles;
			bubleText = text;
			bubleText.setVisibility(View.INVISIBLE);
			incrementValue = delta;
			run = runs;
			bubleLayout.setVisibility(View.INVISIBLE);
			animation = new FrameSequenceAnimationForMS(this.bubble, App.bubbleAnimation, App.bubbleAnimationSpeed);
			animation.setInfinitive(false);
			
			animation.setBaseImg(App.bubbleAnimation[App.bubbleAnimation.length-1]);
			
			endAnimationRunnable = new Runnable() {
				@Override
				public void run() {
					bubleText.setVisibility(View.VISIBLE);	
				}
			};
			animation.setEndRunnable(endAnimationRunnable);
			
			if (run != null) {
				this.handler = new Handler();
			}

			vp = (AbsoluteLayout.LayoutParams) bubleLayout.getLayoutParams();

			WindowManager wm = (WindowManager) con
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			imgWidth = vp.width;
			imgHeight = vp.height;

			directionWay = direction;
			// определяем направление движения
			if (directionWay == UP) {
				upDirection = true;
			} else if (directionWay == LEFT) {
				this.direction = false;
			} else if (directionWay == RIGHT) {
				this.direction = true;
			} else {
				this.direction = true;
			}

		}

		public void setMover(ObjectMover mover) {
			this.mover = mover;
		}

		public void setIncrementValue(int delta) {
			incrementValue = delta;
		}

		public void setVisible() {
			
			bubleLayout.setVisibility(View.VISIBLE);
		}
		public void setTextVisible() {
			
			bubleText.setVisibility(View.VISIBLE);
		}
		public void setInVisible() {
			
			bubleLayout.setVisibility(View.INVISIBLE);
		}
		public void setTextInvisible() {
			
			bubleText.setVisibility(View.INVISIBLE);
		}
		public void setXY(int xx,int yy) {
			
			vp.x = xx; 
			vp.y  = yy; 
			animation.start();
		}
		/**
		 * Clears isActive so move() skips this object and ObjectMover.isActive(num) lets the fish
		 * release it again.
		 */
		public void stop() {
			isActive = false;
			bubleIterator = 1;
			if(animation != null){
				animation.stop();
			}
		}

		public void resume() {
			isActive = true;
			if(animation != null){
				animation.start();
			}
		}

		public synchronized void move() {
			if (isActive) {
				
				if (upDirection) {
					// Rises until the top is at or above -imgHeight, wholly off screen. For
					// example, with height 256 and speed 3 starting at y 600, it steps 286 times
					// to y -258 and stops on the next tick.
					if (vp.y > 0 - imgHeight) {
						vp.y = vp.y - incrementValue;

					} else {
						stop();
					}
				} else {
				if (direction && (!upDirection)) {

					vp.x = vp.x + incrementValue;
					
					// расстояние между точками появления облаков
					int bubbleNo = 1;
					    if (mover != null) {
					    	// Strip width: 1000 px with 4 bubbles gives 1000 / 5 = 200.
					    	bubbleNo = screenWidth / (mover.getNumOfBubble()+1);
					    }
					int borderValue = bubleIterator * bubbleNo;
					borderValue = borderValue - bubbleNo;
					// borderValue uses the previous strip index and bubleIterator the new x. For
					// example, x 450 gives (450 + 200) / 200 = 3, so bubble 3 is released if idle.
					// For x from -200 to -1 the index is 0, the fish's own slot, which is active,
					// so nothing is released.
					bubleIterator = Math.abs((vp.x + bubbleNo) / bubbleNo);
					if ((borderValue <= vp.x) && (bubleIterator<=mover.getNumOfBubble()) && (!mover.isActive(bubleIterator))) {
						mover.setVisible(bubleIterator);
						mover.start(bubleIterator);
					
						// Places the bubble half the fish's width right of its left edge and half
						// that width above its top.
						mover.setXYofCloud(bubleIterator,vp.x+imgWidth/2, vp.y-imgWidth/2);
						
					}
					
					
					if (directionWay==RIGHT) {
						if (vp.x >= screenWidth) {
							vp.x = 0 - (imgWidth*2) ;
						}
					}else if (vp.x + imgWidth >= screenWidth) {
						if (directionWay==ONE_WAY_STOP) {
							stop();
						}else{
							direction = (direction) ? false : true;
						}
					}
						
					
				} else if (!upDirection) {
					
					vp.x = vp.x - incrementValue;  
					
					// расстояние между точками появления облаков
					int bubbleNo = 1;
				    if (mover != null) {
				    	bubbleNo = screenWidth / (mover.getNumOfBubble()+1);
				    }
					// Moving left, the index is updated before borderValue, which becomes the left
					// edge of the current strip, so for x of 0 or more that test always holds.
					bubleIterator = Math.abs((vp.x + bubbleNo) / bubbleNo);
					
					int borderValue = bubleIterator * bubbleNo;
					borderValue = borderValue - bubbleNo;
					
					
					if ((borderValue <= vp.x) && (bubleIterator<=mover.getNumOfBubble()) && (!mover.isActive(bubleIterator))) {
						mover.setVisible(bubleIterator);
						mover.start(bubleIterator);
					
						mover.setXYofCloud(bubleIterator,vp.x+imgWidth/2, vp.y-imgWidth/2);
						
					}
					
					
					// LEFT wraps to two widths past the right edge; other codes reverse at x 0.
					if (directionWay==LEFT) {
						if (vp.x-imgWidth<= 0) {
							vp.x = screenWidth + (imgWidth*2) ;
						}
					}else if (vp.x <= 0) {
						direction = (direction) ? false : true;
					}
				}
				
				// Only horizontal movers reapply their params; bubbles have no img and keep their
				// changed vp.
				img.setLayoutParams(vp); 		
				img.getVisibility();
				}
				
				
					
				
				if (run != null) {
					// When a runnable was supplied, the object stops whenever x is a multiple of
					// 75 and posts it to its own Handler, which exists only in that case.
					if (vp.x%75 == 0) {
						stop();
						handler.post(run);
					}
				}
			}

		}
	}
}
