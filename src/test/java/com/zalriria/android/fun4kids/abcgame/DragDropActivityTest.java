/*
 * Plays one round of DragDropActivity through touch events. Tiles and the box carry a Child in
 * their tag, and AbsoluteLayout params give their positions. The round checks four things: wrong
 * drops go back, the right drop snaps in, the round then locks, and a new round follows 2000 ms
 * later.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@SuppressWarnings("deprecation")
public class DragDropActivityTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@Test
	public void roundIsSolvedByDraggingAfterAWrongTileIsSentBack() {
		DragDropActivity activity = Robolectric.buildActivity(DragDropActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		View box = activity.findViewById(R.id.result);
		Child boxChild = (Child) box.getTag();
		Child question = (Child) activity.findViewById(R.id.question).getTag();
		// Group 0 is a, group 1 is b, and so on; the question picture's resource name starts with
		// s_ and that letter.
		String letter = "" + (char) ('a' + boxChild.getGroup());
		assertTrue(activity.getResources().getResourceEntryName(question.getPicture()).startsWith("s_" + letter + "_"));
		View right = null;
		View wrong = null;
		// Exactly one of the three tiles shares the box's group; wrong ends up as the last of the
		// others.
		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 }) {
			View tile = activity.findViewById(id);
			if (((Child) tile.getTag()).getGroup() == boxChild.getGroup()) {
				right = tile;
			} else {
				wrong = tile;
			}
		}
		Child rightChild = (Child) right.getTag();
		assertEquals("d_" + letter, activity.getResources().getResourceEntryName(rightChild.getPicture()));
		AbsoluteLayout.LayoutParams place = params(box);
		AbsoluteLayout.LayoutParams rightStart = params(right);
		AbsoluteLayout.LayoutParams wrongStart = params(wrong);

		// a wrong letter on the box and the right one let go beside it both go back
		drag(wrong, place.x + place.width / 2, place.y + place.height / 2);
		// Two box widths from its left edge, which is past the box: a box at x 400 that is 200
		// wide has its centre at 500, and this drop lands at 800.
		drag(right, place.x + place.width * 2, place.y + place.height / 2);
		assertTrue(((Child) wrong.getTag()).isSettedWrongPlace());
		assertTrue(rightChild.isSettedWrongPlace());
		assertEquals(wrongStart.x, params(wrong).x);
		assertEquals(wrongStart.y, params(wrong).y);
		assertEquals(rightStart.x, params(right).x);
		assertEquals(rightStart.y, params(right).y);
		assertFalse(boxChild.isSetted());

		drag(right, place.x + place.width / 2, place.y + place.height / 2);
		assertTrue(rightChild.isSetted());
		assertTrue(boxChild.isSetted());
		assertFalse(rightChild.isSettedWrongPlace());
		assertEquals(place.x, params(right).x);
		assertEquals(place.y, params(right).y);
		// locked until the next round
		drag(wrong, place.x, place.y);
		assertEquals(wrongStart.x, params(wrong).x);

		// After 2000 ms a new round has put a new Child in the box, and the right tile is loose
		// again, back at its start row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNotSame(boxChild, box.getTag());
		assertFalse(((Child) right.getTag()).isSetted());
		assertEquals(rightStart.y, params(right).y);
	}

	private static AbsoluteLayout.LayoutParams params(View view) {
		return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
	}

	/**
	 * Takes the tile at its centre and lets it go with its centre at x, y.
	 */
	private static void drag(View tile, int x, int y) {
		// Read at call time, so each drag starts from wherever the tile now lies, including after
		// it was sent back.
		AbsoluteLayout.LayoutParams start = params(tile);
		int fromX = start.x + start.width / 2;
		int fromY = start.y + start.height / 2;
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + x) / 2, (fromY + y) / 2, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y, 0));
	}
}
