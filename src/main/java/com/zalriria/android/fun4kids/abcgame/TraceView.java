/*
 * Implements a letter-tracing view. setTraceSource supplies a letter as a map from lap index to an
 * ordered list of sectors, where each sector is a row of points scaled to the screen. Touch moves
 * mark the points of each lap's current sector as traced. On lift, each lap whose sector is fully
 * marked advances through nextSector; once the last sector of every lap is done, the completion
 * callbacks are posted and input is locked. Drawing builds up on an off-screen page bitmap held by
 * permanentCanvas, which setPermanent or refreshPage must create; onDraw paints pictures and
 * traced segments into it, copies it to the screen and draws a pointer bitmap on top.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

public class TraceView extends View {
	private Paint paint;
	private Paint paintLine;
	private Paint bgPaint;
	private Paint dotPaint;
	private static BlurMaskFilter blurMaskFilter=new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);
	private final int MASK_COLOR=Color.BLACK;
	private float radius = 25;
	private float strokeWidth = 35;
	private float dotWidth=20;
	private float dotRadius =15;
	/**
	 * Half-side, in pixels after scale(), of the square around a trace point that the finger must
	 * enter to mark that point.
	 */
	private float sensetive=40;
	private static int MINT = Color.BLUE;
	private Canvas permanentCanvas;
	private Bitmap page;
	private Bitmap tracePicture;
	private Bitmap backgroundPicture;
	private Bitmap applePicture;
	private Bitmap leftPointerPicture;
	private Bitmap rightPointerPicture;
	private Bitmap chalkShader;
	private Point[] dots;
	/**
	 * Reference size: scaleWidth and scaleHeight are the screen's ratio to it, and pictures and
	 * trace points are multiplied by those ratios.
	 */
	private float baseWidth=1200,baseHeight=800;
	private float scaleWidth,scaleHeight;
	private float scale;
	/**
	 * Only assigned here, so pictures and points are stretched per axis by scaleWidth and
	 * scaleHeight rather than by scale.
	 */
	private boolean useUniformScale=false;
	private MediaPlayer chalkSound;
	/**
	 * Current sector of each lap, indexed by lap; nextSector replaces the entry when that lap
	 * moves on.
	 */
	private Point[][] traceCoordinates;
	/**
	 * Read with get(i) for i from 0 to size-1, so keys must be exactly that range.
	 */
	private HashMap<Integer,Point[][]> traceSource=new HashMap<Integer,Point[][]>();
	/**
	 * Read in onDraw as dotColors[lap][current sector index].
	 */
	private int[][] dotColors;
	/**
	 * Index of the current sector within each lap.
	 */
	private int[] multiDotCounter;
	private Handler handler;
	private Runnable[] lapCompletedAction;
	private Runnable sectorCompletedAction;
	private Runnable lapsCompletedAction;
	/**
	 * Set for a lap once nextSector passes its last sector.
	 */
	private boolean[] complatedLaps; 
	/**
	 * Per lap, which points of the current sector the finger has reached; reset to all false
	 * whenever a new sector starts.
	 */
	boolean[][] traceLogs;
	/**
	 * Letter keys whose points were already scaled in place, so loading the same letter again does
	 * not scale them twice.
	 */
	private HashMap<Integer,Boolean> scaleInfo=new HashMap<Integer,Boolean>();
	private Context context;
	/**
	 * Set when every lap is done; onTouchEvent then ignores all events until setTraceSource clears
	 * it.
	 */
	private boolean lockGame=false;
	boolean isTraceActive=false;
	boolean isPermanentDrawing=false;
	/**
	 * When true, the next page draw places the pointer at the sector's first point instead of at
	 * the finger, then clears itself.
	 */
	boolean setMonster=false;
	/**
	 * Written per lap inside the drawing loops, so it ends as the first point of the last lap's
	 * current sector.
	 */
	int startX;
	int startY;
	boolean soundOn=false;
	private Runnable soundLoopAction;
	boolean followTraceOrder=true;
	/**
	 * Set on lift after onTouchEvent has already painted the page, so the next onDraw skips its
	 * own stroke pass once.
	 */
	boolean nextSector=false;
	/**
	 * -999 keeps the finger position off screen until a move arrives.
	 */
	private int x = -999;
	private int y = -999;
	private int previousX = -999;
	private int previousY = -999;
	private int backgroundColor=0;
	/**
	 * Rows are laps and columns sector indexes, so this source covers traces of up to two laps
	 * with five sectors each.
	 */
	private int[][] dotColorsSource={{MINT,MINT,MINT,MINT,MINT},{MINT,MINT,MINT,MINT,MINT}};
	boolean isBigLetter=false;
	

	private int screenWidth;

	private int screenHeight;
	
	public void setBigLetter(boolean bigLetter) {
		this.isBigLetter = bigLetter;
	}

	public TraceView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initialize(context);
	}

	public TraceView(Context context) {
		super(context);
		initialize(context);
	}

	public TraceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Order matters: setDisplayProp fills scale, scaleWidth and scaleHeight, which scale() applies
	 * to the sizes and setPointerPicture uses to size the pointers; initializePaints then reads
	 * the scaled dotWidth.
	 */
	private void initialize(Context context) {
		
		this.context = context;
		setDisplayProp(context);	
		chalkShader = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.chalk_brush)).getBitmap();
		// The handler binds to the thread that builds the view, so the completion callbacks posted
		// later run on that thread.
		handler=new Handler();
		scale();
		initializePaints();
		setPointerPicture(R.drawable.trace_monster,R.drawable.trace_monster2);
		// Looping sound played while the finger is down; onTouchEvent starts and pauses it.
		chalkSound=MediaPlayer.create(context, R.raw.eating);
		chalkSound.setLooping(true);
	}
	

	
	public void setDisplayProp(Context cntx){
		
		WindowManager windowManager = (WindowManager) cntx.getSystemService(Context.WINDOW_SERVICE);
		Display display=windowManager.getDefaultDisplay();
		
		screenWidth=display.getWidth();
		screenHeight=display.getHeight();
			
		// Example: a 960x600 screen gives 0.8 for both ratios against the 1200x800 base.
		scaleWidth=getScaleFactor(baseWidth,screenWidth);
		scaleHeight=getScaleFactor(baseHeight,screenHeight);
		
		// Derived from width alone: 480 px gives 0.66 and each further 950 px adds 1, so a 1430 px
		// wide screen gives 1.66.
		scale= 0.66f+(float)(screenWidth-480)/950;
		
	}
	
	
	/**
	 * Frees the page and picture bitmaps and the chalk sound. Any later draw must first reload
	 * them through the setters and refreshPage or setPermanent.
	 */
	public void destroy(){
		
		permanentCanvas=null;
		chalkSound.release();
		
		if(page!=null){
			page.recycle();
			page=null;
			System.gc();
		}
		
		if(tracePicture!=null){
			tracePicture.recycle();
			tracePicture=null;
			System.gc();
		}
		
		if(backgroundPicture!=null){
			backgroundPicture.recycle();
			backgroundPicture=null;
			System.gc();
		}
		
		if(applePicture!=null){
			applePicture.recycle();
			applePicture=null;
			System.gc();
		}
		
		System.gc();
		
	}
	
	/**
	 * @return the backgroundPicture
	 */
	public Bitmap getBackgroundPicture() {
		return backgroundPicture;
	}
	
	/**
	 * Set by setBackgroundPicture; the background is drawn into the page only after that.
	 */
	private boolean isBackgroundPictureSetted=false;
	

	private boolean isTracePictureSetted=false;
	public void setApplePicture(int monsterPicture) {
		
		if(this.applePicture!=null){
			this.applePicture.recycle();
			this.applePicture=null;
			System.gc();
		}
		
		// When useUniformScale is false, x and y are scaled separately by screen width and height,
		// at half size for the apple.
		if(useUniformScale){
			this.applePicture=scalePicture(getContext(),monsterPicture,scale);
		}
		else{
			this.applePicture=scalePicture(getContext(),monsterPicture,scaleWidth*0.5f,scaleHeight*0.5f);
		}
		isAppleLoaded=true;
	}
	
	/**
	 * Apples are drawn on untraced points only after setApplePicture has loaded the bitmap.
	 */
	boolean isAppleLoaded=false;
	
	/**
	 * Returns the first point of each lap's current sector, leaving null for a lap whose counter
	 * has run past its sectors. Returns null while no trace is loaded. setDots takes the result as
	 * the dot positions.
	 */
	protected Point[] getLastPoints() {
		Point[] output=null;
		if(isTraceActive){
			output=new Point[traceSource.size()];
			for(int i=0;i<traceSource.size();i++){
				Point[][] temp=traceSource.get(i);
				if(multiDotCounter[i]<temp.length){
					output[i]=temp[multiDotCounter[i]][0];
				}
			}
			return output;
		}
		else
			return output;
	}

	public float getScaleFactor(float baseValue,int comparedValue){
		// comparedValue*100 is integer math, then divided by the float base: 960 against 1200
		// gives 96000/1200 = 80, then 0.8.
		return (comparedValue*100)/baseValue/100;
	}

	/**
	 * @return the tracePicture
	 */
	public Bitmap getTracePicture() {
		return tracePicture;
	}

	/**
	 * Needs complatedLaps from setTraceSource; true only when every lap is flagged.
	 */
	public boolean isLapsCompleted() {

		boolean output=true;
		
		for (int i=0;i<complatedLaps.length;i++) {
			if(!complatedLaps[i]){
				output=false;
				break;
			}
		}
		
		return output;

	}

	/**
	 * An empty log has nothing unmarked and so counts as complete.
	 */
	protected boolean isSectorCompleted(boolean[] traceLog) {
		
		boolean output=true;
		
		for (int i=0;i<traceLog.length;i++) {
			if(!traceLog[i]){
				output=false;
				break;
			}
		}

		return output;
	}

	/**
	 * Moves a lap on only if its current sector is fully traced, then loads the current sector
	 * with a fresh all-false log. Past the last sector, the counter is clamped back to the last
	 * index, that sector is reloaded and the lap is flagged complete. Example: with three sectors,
	 * finishing index 2 raises the counter to 3, which clamps to 2.
	 */
	public void nextSector(int lap) {
		
		if(isSectorCompleted(traceLogs[lap])){
			multiDotCounter[lap]++;
		}

		Point[][] temp=traceSource.get(lap);

		if(multiDotCounter[lap]<temp.length){
			traceLogs[lap]=new boolean[temp[multiDotCounter[lap]].length];
			traceCoordinates[lap]=temp[multiDotCounter[lap]];
			for(int z=0;z<temp[multiDotCounter[lap]].length;z++){
				traceLogs[lap][z]=false;
			}
		}
		else{
			multiDotCounter[lap]=temp.length-1;
			traceLogs[lap]=new boolean[temp[multiDotCounter[lap]].length];
			traceCoordinates[lap]=temp[multiDotCounter[lap]];
			for(int z=0;z<temp[multiDotCounter[lap]].length;z++){
				traceLogs[lap][z]=false;
			}

			complatedLaps[lap]=true;

			// Both the per-lap callback and the check of all laps sit behind a non-null per-lap
			// action, so the game locks only when such an action exists for the lap.
			if(lapCompletedAction!= null && lapCompletedAction[lap]!=null){
				handler.post(lapCompletedAction[lap]);

				if(isLapsCompleted()){
					if(lapsCompletedAction!=null){
						// The all-laps action waits 1.5 s, after the per-lap action posted just
						// before it.
						handler.postDelayed(lapsCompletedAction,1500);	
					}
					lockGame=true;
				}
			}
		}
	}

	/**
	 * Has two modes. With a page, it paints pending pictures and traced strokes into the page,
	 * copies the page to the screen, then draws the pointer. Without a page, it only draws a brush
	 * circle at the finger.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isPermanentDrawing) {
			
			// Each picture is painted into the page once per setter or setTraceSource call, over
			// any strokes already there. A freshly drawn background sends the pointer back to the
			// sector start.
			if(isBackgroundPictureSetted && !isBackgroundDrawed){
				permanentCanvas.drawBitmap(backgroundPicture, 0, 0, null);
				isBackgroundDrawed=true;
				setMonster=true;
			}
			
			if(isTracePictureSetted && !isTracePictureDrawed){
				permanentCanvas.drawBitmap(tracePicture, 0, 0, null);
				isTracePictureDrawed=true;
			}
			
			// After a lift, onTouchEvent has already painted the strokes, so this pass is skipped
			// once.
			if(nextSector){
				nextSector=false;
			}
			// No strokes until setTraceSource loads a letter, as on the frame drawn before focus.
			else if(traceCoordinates!=null){


				for (int i=0;i<traceCoordinates.length;i++) {

					Point[] subCoordinate=traceCoordinates[i];

					for (int z=0;z<subCoordinate.length;z++) {

						startX=subCoordinate[0].x;
						startY=subCoordinate[0].y;

						// A segment is drawn only when both of its ends are marked, as circle,
						// line, circle so the joins look round. Otherwise an apple is centred on
						// even-indexed points to show what is still to trace.
						if(z>=1){

							if(traceLogs[i][z] && traceLogs[i][z-1]){
								// The pointer faces left when the segment runs right to left.
								if(subCoordinate[z-1].x>subCoordinate[z].x){
									pointerLeft=true;
								}
								else{
									pointerLeft=false;
								}

								permanentCanvas.drawCircle(
										subCoordinate[z-1].x,
										subCoordinate[z-1].y, radius, paint);

								permanentCanvas.drawLine(
										subCoordinate[z-1].x,
										subCoordinate[z-1].y,
										subCoordinate[z].x,
										subCoordinate[z].y, paintLine);

								permanentCanvas
								.drawCircle(subCoordinate[z].x,
										subCoordinate[z].y, radius,
										paint);
							}
							else{

								if((z%2==0 || z==0) && isAppleLoaded){
									permanentCanvas.drawBitmap(applePicture, subCoordinate[z].x-applePicture.getWidth()/2, subCoordinate[z].y-applePicture.getHeight()/2, null);
								}

							}
						}

						else{

							// The first point of a sector shows as a lone dot once it is marked.
							if(traceLogs[i][z]){
								permanentCanvas
								.drawCircle(
										subCoordinate[z].x,
										subCoordinate[z].y, radius,
										paint);
							}
							else{
								// Faces the pointer towards the next point. A one-point sector
								// (the dot of i and j) has none, and the pointer faces right.
								if(subCoordinate.length>1 && subCoordinate[z].x>subCoordinate[z+1].x){
									pointerLeft=true;
								}
								else{
									pointerLeft=false;
								}
							}

						}

					}
				}

			}
			// The page is copied before the pointer, so the pointer sits above the strokes and
			// never becomes part of the page.
			canvas.drawBitmap(page, 0, 0, null);
			
			if(leftPointerPicture!=null){

				if(setMonster){
					if(pointerLeft){
						// Both pointer bitmaps are centred on the point using half of the left
						// bitmap's width and height.
						canvas.drawBitmap(leftPointerPicture, startX-Double.valueOf(Math.ceil(leftPointerPicture.getWidth()/2)).intValue(), startY-Double.valueOf(Math.ceil(leftPointerPicture.getHeight()/2)).intValue(), null);
					}
					else{
						canvas.drawBitmap(rightPointerPicture, startX-Double.valueOf(Math.ceil(leftPointerPicture.getWidth()/2)).intValue(), startY-Double.valueOf(Math.ceil(leftPointerPicture.getHeight()/2)).intValue(), null);
					}
					// Only this frame uses the start point; later frames follow the finger until
					// setMonster is set again.
					setMonster=false;
				}

				else{
					if(pointerLeft){
						canvas.drawBitmap(leftPointerPicture, x-Double.valueOf(Math.ceil(leftPointerPicture.getWidth()/2)).intValue(), y-Double.valueOf(Math.ceil(leftPointerPicture.getHeight()/2)).intValue(), null);
					}
					else{
						canvas.drawBitmap(rightPointerPicture, x-Double.valueOf(Math.ceil(leftPointerPicture.getWidth()/2)).intValue(), y-Double.valueOf(Math.ceil(leftPointerPicture.getHeight()/2)).intValue(), null);
					}
				}
			}

			// dotPaint takes each lap's colour for its current sector, so dotColors needs a row
			// per dot and a column for every sector index reached.
			if (dots!=null) {
				
				for (int i=0;i<dots.length;i++) {
					dotPaint.setColor(dotColors[i][multiDotCounter[i]]);
				}
			}



		}

		else {
			// Without a page, only the brush circle at the finger is drawn, skipped once after a
			// lift.
			if(nextSector){
				nextSector=false;
			}
			else{
				canvas.drawCircle(x, y, radius, paint);
			}

			if (dots!=null) {
				for (int i=0;i<dots.length;i++) {
					dotPaint.setColor(dotColors[i][multiDotCounter[i]]);
				}
			}
		}
	}

	private boolean pointerLeft=false;

	/**
	 * Always returns true so the view keeps receiving the rest of the gesture, even while locked,
	 * when it handles nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if(!lockGame){

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Errors from start and pause, for example on a player that destroy has released,
				// are ignored.
				try{
					chalkSound.start();
				}catch(Exception e){}
				break;
			}
			case MotionEvent.ACTION_UP: {
				try{


					chalkSound.pause();}catch(Exception e){}
					// On lift, each lap with a fully marked sector advances, and the finger
					// position moves off screen so no pointer or circle stays at the lift point.
					if (isTraceActive) {

						for (int i=0;i<traceCoordinates.length;i++) {
							if(isSectorCompleted(traceLogs[i])){
								x=-999;
								y=-999;

								if(sectorCompletedAction!=null){
									handler.post(sectorCompletedAction);}

									nextSector(i);
									nextSector=true;
									// The dots move to the new sectors' first points; setDots also
									// resets x and y to -999.
									setDots(getLastPoints(),dotColorsSource, dotRadius);

									// If this lift finished the game, no redraw happens. Otherwise
									// the page gets the current logs' strokes and the apples of
									// the new sector straight away, and setMonster puts the
									// pointer at its start.
									if(!lockGame){

										Point[] subCoordinate;
										for (int i1=0;i1<traceCoordinates.length;i1++) {

											subCoordinate=traceCoordinates[i1];

											for (int z=0;z<subCoordinate.length;z++) {

												startX=subCoordinate[0].x;
												startY=subCoordinate[0].y;

												setMonster=true;

												if(z>=1){

													if(traceLogs[i1][z] && traceLogs[i1][z-1]){
														permanentCanvas.drawCircle(subCoordinate[z-1].x, subCoordinate[z-1].y, radius, paint);
														permanentCanvas.drawLine(subCoordinate[z-1].x, subCoordinate[z-1].y,subCoordinate[z].x,subCoordinate[z].y, paintLine);
														permanentCanvas.drawCircle(subCoordinate[z].x, subCoordinate[z].y, radius,paint);
													}
													else{

														if((z%2==0 || z==0) && isAppleLoaded){
															permanentCanvas.drawBitmap(applePicture, subCoordinate[z].x-applePicture.getWidth()/2, subCoordinate[z].y-applePicture.getHeight()/2, null);
														}

													}
												}

												else{
													if(traceLogs[i1][z]){
														permanentCanvas.drawCircle(subCoordinate[z].x,subCoordinate[z].y, radius,paint);
													}

												}

											}
										}}		
										invalidate();
									}
								}
							}
							soundOn=false;
							break;
						}

						case MotionEvent.ACTION_MOVE:
						{
							// previousX and previousY keep the position from before this move.
							if (previousX != x) {
								previousX = x;
							}

							if (previousY != y) {
								previousY = y;
							}

							x = (int) ev.getX();
							y = (int) ev.getY();

							if (isTraceActive) {

								Point[] subCoordinate;
								for (int i=0;i<traceCoordinates.length;i++) {
									subCoordinate=traceCoordinates[i];
									for (int z=0;z<subCoordinate.length;z++) {
										// The hit test is a square, not a circle: with sensetive
										// 40 at scale 1, point (100,200) is hit for x 60..140 and
										// y 160..240. Several points inside the square can be
										// marked in one event, and the ascending loop lets an
										// ordered chain fill in during one pass.
										if(subCoordinate[z].x-sensetive<=x && subCoordinate[z].x+sensetive>=x
												&&
												subCoordinate[z].y-sensetive<=y && subCoordinate[z].y+sensetive>=y){
											// In order mode a point counts only after its
											// predecessor; the first point of a sector is always
											// accepted.
											if(followTraceOrder){
												if(z-1>=0){
													if(traceLogs[i][z-1]){
														traceLogs[i][z]=true;
														invalidate();
													}
												}
												else if(z==0){
													traceLogs[i][z]=true;
													invalidate();
												}
											}	
											else{
												traceLogs[i][z]=true;
												invalidate();
											}
										}
									}

								}
							}else {
								// With no trace loaded, the move only redraws so the brush circle
								// follows the finger.
								invalidate();
							}

							break;
						}
					}
				}
				return true;
			}

	/**
	 * Replaces the page with a blank one filled with the background paint, discarding all strokes
	 * and drawn pictures. The picture-drawn flags are left as they are, so pictures come back only
	 * after a setter or setTraceSource clears them.
	 */
	public void refreshPage(){
		if(page!=null){
			page.recycle();
			page=null;
			System.gc();
		}

		page = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);

		permanentCanvas = new Canvas(page);

		permanentCanvas.drawPaint(this.bgPaint);

		isPermanentDrawing=true;
		
		
		// -20 puts the finger position just beyond the top-left corner.
		x=-20;
		y=-20;

		invalidate();
	}

	/**
	 * Runs once from initialize; running it again would compound the factor on the sizes.
	 */
	private void scale(){

		this.dotRadius *=scale;
		this.dotWidth *=scale;

		this.sensetive *=scale;

		this.radius*=scale;

	}

	/**
	 * Reads only the bounds first to get the source size, then decodes and resizes, rounding up: a
	 * 200x100 image at 0.8 becomes 160x80.
	 */
	private Bitmap scalePicture(Context context,int path,float scale){
		
		Resources res=context.getResources();
		
		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, path,opts);
		int picWidth = opts.outWidth;
		int picHeight = opts.outHeight;

		Bitmap bitPicture=Bitmap.createScaledBitmap
				(BitmapFactory.decodeResource(res,path),
						(int)Math.ceil(picWidth*scale),(int)Math.ceil(picHeight*scale), false);  
		return bitPicture;
	}

	private Bitmap scalePicture(Context context,int path,float scaleWidth,float scaleHeight){
		Resources res=context.getResources();
		
		
		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, path,opts);
		int picWidth = opts.outWidth;
		int picHeight = opts.outHeight;

		Bitmap bitPicture=Bitmap.createScaledBitmap
				(BitmapFactory.decodeResource(res,path),
						(int)Math.ceil(picWidth*scaleWidth),(int)Math.ceil(picHeight*scaleHeight), false);  
		return bitPicture;
	}

	/**
	 * Changes the point in place, which is why setTraceSource records which letters are already
	 * scaled.
	 */
	public void scalePoint(Point point,float scale){
		point.set((int)Math.ceil(point.x*scale),(int)Math.ceil(point.y*scale));
	}

	public void scalePoint(Point point,float scaleWidth,float scaleHeight){
		point.set((int)Math.ceil(point.x*scaleWidth),(int)Math.ceil(point.y*scaleHeight));
	}

	/**
	 * @param backgroundPicture the backgroundPicture to set
	 */
	public void setBackgroundPicture(int backgroundPicture) {
		
		if(this.backgroundPicture!=null){
			this.backgroundPicture.recycle();
			this.backgroundPicture=null;
			System.gc();
		}

		// Stretched by the screen ratios, so a 1200x800 picture fills the screen; clearing the
		// drawn flag makes the next onDraw paint it into the page.
		if(useUniformScale){
			this.backgroundPicture=scalePicture(getContext(),backgroundPicture,scale);
		}
		else{
			this.backgroundPicture=scalePicture(getContext(),backgroundPicture,scaleWidth,scaleHeight);
		}
		isBackgroundPictureSetted=true;
		isBackgroundDrawed=false;
	}
	private boolean isTracePictureDrawed=false;
	private boolean isBackgroundDrawed=false;

	/**
	 * Only stored, and View's own background handling is not called; the colour reaches bgPaint at
	 * the next initializePaints, from setPermanent or setBrushColor.
	 */
	@Override
	public void setBackgroundColor(int color){
		this.backgroundColor=color;
	}

	

	/**
	 * Rebuilds every paint first, which drops a line width set by setBrushLineSize, so call that
	 * after this.
	 */
	public void setBrushColor(int color) {
		initializePaints();
		paint.setColor(color);
		paintLine.setColor(color);
	}

	/**
	 * paintLine gets no stroke width here, so until setBrushLineSize it draws with Paint's default
	 * hairline width. Both blurs grow with scale, at 5 px per unit.
	 */
	private void initializePaints() {
		bgPaint=new Paint();
		bgPaint.setColor(backgroundColor);
		
		paint= new Paint();	
		paint.setStrokeWidth(dotWidth);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setMaskFilter(new BlurMaskFilter(scale*5,BlurMaskFilter.Blur.NORMAL));
				

		paintLine = new Paint();
		paintLine.setAntiAlias(true);
		paintLine.setDither(true);
		paintLine.setMaskFilter(new BlurMaskFilter(scale*5,BlurMaskFilter.Blur.NORMAL));
		

		dotPaint=new Paint();
		dotPaint.setColor(Color.RED);
		dotPaint.setStrokeWidth(dotWidth);
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
	}


	/**
	 * Set new line size (weight) and replace the old corresponding values
	 * 
	 * @param radius
	 *            new line size (weight)
	 */
	public void setBrushLineSize(float radius) {
		
		this.paintLine.setStrokeWidth(radius*scale);
	}

	/**
	 * Set new brush size and replace the old corresponding values
	 * 
	 * @param radius
	 *            new brush size
	 */
	public void setBrushSize(float radius) {

		// Unlike setRadius, which stores the value unscaled.
		this.radius=radius*scale;
	}


	/**
	 * dotWidth is only stored; paints built earlier keep their old stroke width until
	 * initializePaints runs.
	 */
	public void setDots(Point[] dots,int colors[][],float dotWidth) {
		this.dots=dots;
		this.dotColors=colors;
		this.dotWidth=dotWidth;

		x=-999;	
		y=-999;
		previousX = -999;
		previousY = -999;
	}

	public void setFollowTraceOrder(boolean value){
		this.followTraceOrder=value;
	}
	
	public void   setLapCompletedAction(Runnable[] lapCompletedAction){
		this.lapCompletedAction=lapCompletedAction;

	}
	public void setLapsCompletedAction(Runnable lapsCompletedAction){
		this.lapsCompletedAction =lapsCompletedAction;
	}



	/**
	 * Rebuilds the paints so a stored background colour applies, then creates the page without
	 * recycling an earlier one and without invalidating; refreshPage is the variant for later
	 * resets.
	 */
	public void setPermanent() {
		
		initializePaints();

		page = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);

		permanentCanvas = new Canvas(page);

		permanentCanvas.drawPaint(bgPaint);

		isPermanentDrawing=true;

	}


	public void setRadius(float radius) {
		this.radius = radius;
	}


	public void setSectorCompletedAction(Runnable action){
		this.sectorCompletedAction=action;
	}
		
	/**
	 * @param tracePicture the tracePicture to set
	 */
	public void setTracePicture(int tracePicture) {
		
		if(this.tracePicture!=null){
			
			this.tracePicture.recycle();
			this.tracePicture=null;
			System.gc();
		}
		
		if(useUniformScale){
			this.tracePicture=scalePicture(getContext(),tracePicture,scale);
		}
		else{
			this.tracePicture=scalePicture(getContext(),tracePicture,scaleWidth,scaleHeight);
		}
		isTracePictureSetted=true;
		isTracePictureDrawed=false;
	}

	/**
	 * Pointers are sized at half the screen ratios, like the apple.
	 */
	public void setPointerPicture(int left,int right){
		leftPointerPicture=scalePicture(context,left,scaleWidth*0.5f,scaleHeight*0.5f);
		rightPointerPicture=scalePicture(context,right,scaleWidth*0.5f,scaleHeight*0.5f);
	}
	
	/**
	 * Loads a letter: every lap starts at sector 0 with an all-false log, points are scaled in
	 * place the first time the letter key is seen, the game unlocks and the dots move to each
	 * lap's first point. Each lap needs at least one sector.
	 */
	public void setTraceSource(int letter,HashMap<Integer, Point[][]> traceSource) {

		lockGame=false;
		this.traceSource=traceSource;
		boolean[][] tempLog=new boolean[this.traceSource.size()][];  
		multiDotCounter=new int[this.traceSource.size()];  
		traceCoordinates=new Point[this.traceSource.size()][];
		complatedLaps=new boolean[this.traceSource.size()]; 
		for (int i=0;i<this.traceSource.size();i++) {
			multiDotCounter[i]=0;

			Point[][] temp=this.traceSource.get(i);

			traceCoordinates[i]=temp[0];
			tempLog[i]=new boolean[temp[0].length];
			complatedLaps[i]=false;

			for (int z=0;z<temp[0].length;z++) {
				tempLog[i][z]=false;
			}

			// big letters are keyed with an offset of 100
			Boolean isScaled; 
			if(isBigLetter){
				isScaled=scaleInfo.get(letter+100);
			}else{
				isScaled=scaleInfo.get(letter);
			}

			// Every lap's points are scaled before the key is recorded below, because this lookup
			// repeats for each lap.
			if(isScaled==null){
				for (int y=0;y<temp.length;y++) {
					for (int k=0;k<temp[y].length;k++) {
						if(useUniformScale){
							scalePoint(temp[y][k],scale);
						}
						else{
							scalePoint(temp[y][k],scaleWidth,scaleHeight);
						}
					}
				}
			}
			// Puts the same array back under its key; its points were changed in place.
			this.traceSource.put(i, temp);
		}
		Boolean isScaled;
		if(isBigLetter){
			isScaled=scaleInfo.get(letter+100);
			if(isScaled==null){
				scaleInfo.put(letter+100, true);
			}
		}

		else{
			isScaled=scaleInfo.get(letter);
			if(isScaled==null){
				scaleInfo.put(letter, true);
			}
		}

		traceLogs=tempLog;

		isTraceActive = true;
		setDots(getLastPoints(),dotColorsSource,dotRadius);

		// Clearing the drawn flags makes the next onDraw paint the pictures over the previous
		// letter's strokes.
		if(isBackgroundPictureSetted){
			isBackgroundDrawed=false;
		}

		if(isTracePictureSetted){
			isTracePictureDrawed=false;
		}
	}

}
