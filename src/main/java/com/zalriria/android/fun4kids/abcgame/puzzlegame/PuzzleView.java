/*
 * Runs a drag-the-pieces letter puzzle over the groups given to setAdaptor. The caller sets
 * flexibility and the three actions, builds the bitmaps with implementMasksToPictures and
 * drawMaskMap, then sets isLoaded; clearAllData undoes this. onDraw paints in three layers. A
 * touch picks the topmost loose piece and moves it by the finger's offset. On release, drop either
 * snaps the piece to its place or sends it back, and runs the matching action.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pieces of each group's letter picture and the hint map at its place, and lets the
 * child drag the pieces. A piece let go within the flexibility of its place is set there.
 */
public class PuzzleView extends View {
	/**
	 * Nothing is drawn or dragged until it is set.
	 */
	public boolean isLoaded;
	private Activity activity;
	private Group[] groups;
	private int flexibility;
	private Runnable trueAction, falseAction, gameFinishAction;
	private PuzzleData dragged;
	private Group draggedGroup;
	private int startX, startY;
	private float touchX, touchY;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdaptor(Activity activity, Group[] groups) {
		this.activity = activity;
		this.groups = groups;
	}

	/**
	 * @param pixels how far from its place a piece may be let go and still be set there
	 */
	public void setFlexibility(int pixels) {
		flexibility = pixels;
	}

	public void setTrueAction(Runnable r) {
		trueAction = r;
	}

	public void setFalseAction(Runnable r) {
		falseAction = r;
	}

	public void setGameFinishAction(Runnable r) {
		gameFinishAction = r;
	}

	/**
	 * Cuts each piece out of its group's letter picture: where the piece's mask is black, the
	 * piece is transparent. The mask is read with the picture's flat index, both sized to their
	 * picture dimension.
	 */
	public void implementMasksToPictures() {
		for (Group group : groups) {
			Bitmap bmp = group.getChildOfType(PuzzleData.PICTURE).loadPicture(activity.getResources());
			int[] imagePixels = new int[bmp.getWidth() * bmp.getHeight()];
			for (PuzzleData piece : group.children) {
				if (piece.type != PuzzleData.PIECE) {
					continue;
				}
				Bitmap mask = piece.loadPicture(activity.getResources());
				int[] maskPixels = new int[mask.getWidth() * mask.getHeight()];
				// Refilled from the picture for each piece, so pixels cleared for one piece never
				// carry into the next.
				bmp.getPixels(imagePixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
				mask.getPixels(maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
				// Walks the mask by the picture's flat index, so the mask needs at least as many
				// pixels as the picture. Each piece keeps the full picture size and is transparent
				// wherever its mask is black.
				for (int i = 0; i < imagePixels.length; i++) {
					if (maskPixels[i] == Color.BLACK) {
						imagePixels[i] = Color.TRANSPARENT;
					}
				}
				mask.recycle();
				// Frees any earlier bitmap of this piece before it is replaced.
				piece.recycle();
				piece.picture = Bitmap.createBitmap(imagePixels, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			}
			bmp.recycle();
		}
	}

	/**
	 * Builds each group's hint map from its place picture, shown at the place: a transparent pixel
	 * stays transparent, an opaque one keeps its colour where the hint mask is black and takes
	 * the mask's colour elsewhere.
	 */
	public void drawMaskMap() {
		for (Group group : groups) {
			PuzzleData place = group.getChildOfType(PuzzleData.PLACE);
			PuzzleData hint = group.getChildOfType(PuzzleData.HINT);
			Bitmap bmp = place.loadPicture(activity.getResources());
			Bitmap mask = hint.loadPicture(activity.getResources());
			int[] imagePixels = new int[bmp.getWidth() * bmp.getHeight()];
			int[] maskPixels = new int[mask.getWidth() * mask.getHeight()];
			bmp.getPixels(imagePixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
			mask.getPixels(maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
			for (int i = 0; i < imagePixels.length; i++) {
				// Color.TRANSPARENT is 0, so only fully clear pixels stay clear.
				if (!(imagePixels[i] == Color.TRANSPARENT || maskPixels[i] == Color.BLACK)) {
					imagePixels[i] = maskPixels[i];
				}
			}
			hint.recycle();
			hint.picture = Bitmap.createBitmap(imagePixels, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			// The hint is drawn over the place, so it takes the place's position; the place is
			// given no bitmap here and serves only for its position.
			hint.setX(place.x);
			hint.setY(place.y);
			bmp.recycle();
			mask.recycle();
		}
	}

	/**
	 * Drops the groups and their pictures; nothing is drawn until the next load.
	 */
	public void clearAllData() {
		isLoaded = false;
		dragged = null;
		draggedGroup = null;
		if (groups != null) {
			for (Group group : groups) {
				for (PuzzleData child : group.children) {
					child.recycle();
				}
			}
		}
		// With groups null, onDraw and onTouchEvent return at once.
		groups = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isLoaded || groups == null) {
			return;
		}
		// The hint maps and the set pieces lie under the loose ones, the dragged piece on top.
		for (Group group : groups) {
			for (PuzzleData child : group.children) {
				if (child != dragged && (child.type == PuzzleData.HINT || child.isSetted)) {
					draw(canvas, child);
				}
			}
		}
		for (Group group : groups) {
			for (PuzzleData child : group.children) {
				if (child != dragged && child.type == PuzzleData.PIECE && !child.isSetted) {
					draw(canvas, child);
				}
			}
		}
		// Drawn last so the piece under the finger stays above all others.
		if (dragged != null) {
			draw(canvas, dragged);
		}
	}

	private void draw(Canvas canvas, PuzzleData data) {
		if (data.picture != null) {
			canvas.drawBitmap(data.picture, data.x, data.y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isLoaded || groups == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pickPieceAt(event.getX(), event.getY());
			// Returning false on ACTION_DOWN lets the gesture go to other views, and this view
			// then gets no more of its events.
			if (dragged == null) {
				return false;
			}
			startX = dragged.x;
			startY = dragged.y;
			touchX = event.getX();
			touchY = event.getY();
			dragged.runnable.run();
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				// Moves by the finger's offset from the pickup: a piece at 200, touched at 230 and
				// dragged to 260, goes to 230.
				dragged.setX(startX + (int) (event.getX() - touchX));
				dragged.setY(startY + (int) (event.getY() - touchY));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragged != null) {
				dragged.setX(startX + (int) (event.getX() - touchX));
				dragged.setY(startY + (int) (event.getY() - touchY));
				drop(dragged, draggedGroup);
				// Cleared after the drop so the next ACTION_DOWN starts a fresh pick.
				dragged = null;
				draggedGroup = null;
				invalidate();
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * The loose piece drawn on top at the point, if any.
	 */
	private void pickPieceAt(float x, float y) {
		dragged = null;
		draggedGroup = null;
		for (Group group : groups) {
			for (PuzzleData child : group.children) {
				// Keeps the last hit; since this loop runs in onDraw's order, that is the loose
				// piece drawn on top.
				if (child.type == PuzzleData.PIECE && !child.isSetted && child.contains(x, y)) {
					dragged = child;
					draggedGroup = group;
				}
			}
		}
	}

	/**
	 * Sets the piece in its place when it is close enough, and finishes the game with the last
	 * one; else it goes back to where it was picked up.
	 */
	private void drop(PuzzleData piece, Group group) {
		PuzzleData place = group.getChildOfType(PuzzleData.PLACE);
		// Both axes must be within flexibility: with 30 and a place at 100, a piece let go at 125
		// snaps to 100, while one at 131 goes back.
		if (Math.abs(piece.x - place.x) <= flexibility && Math.abs(piece.y - place.y) <= flexibility) {
			piece.setX(place.x);
			piece.setY(place.y);
			piece.isSetted = true;
			// The actions run without a null check, so all three must be set before the first
			// touch.
			trueAction.run();
			if (isGameFinished()) {
				gameFinishAction.run();
			}
		} else {
			piece.setX(startX);
			piece.setY(startY);
			falseAction.run();
		}
	}

	/**
	 * True once no loose piece is left, and also when there are no pieces at all.
	 */
	private boolean isGameFinished() {
		for (Group group : groups) {
			for (PuzzleData child : group.children) {
				if (child.type == PuzzleData.PIECE && !child.isSetted) {
					return false;
				}
			}
		}
		return true;
	}
}
