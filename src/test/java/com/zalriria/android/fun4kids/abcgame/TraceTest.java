/*
 * Tests TraceActivity2 and its TraceView: tracing strokes, moving through letters, the stored
 * stroke shapes, the dot of i, and TestActivity's dot view. coordinates is indexed by letter, then
 * case, then stroke; index 0 of the case level is the lower-case form and 1 the upper. gameData
 * holds the current letter's strokes, and traceLogs[0] holds one boolean per point of the stroke
 * being traced. Sounds are checked through the sources MediaPlayer is asked for, as in the touch
 * tests.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TraceTest {

	/** Every sound asked of MediaPlayer, in order. */
	private final List<DataSource> asked = new ArrayList<DataSource>();

	@Before
	public void setUp() {
		// Each source is recorded and reported as a 300 ms clip that is ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			asked.add(ds);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
	}

	private static DataSource raw(int id) {
		return DataSource.toDataSource("android.resource://com.zalriria.android.fun4kids.abcgame/" + id);
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(TraceActivity2 activity, int action, Point p) {
		// Event times are 0 and coordinates are screen pixels; the event is dispatched to the
		// activity, not to the view.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
	}

	/** Draws a finger along the points, from the first to the last, then lifts it. */
	private static void trace(TraceActivity2 activity, Point... stroke) {
		// A move is sent for every point including the first, between a down at the start and an
		// up at the end; idle(1) runs the work the stroke posts.
		touch(activity, MotionEvent.ACTION_DOWN, stroke[0]);
		for (Point p : stroke) {
			touch(activity, MotionEvent.ACTION_MOVE, p);
		}
		touch(activity, MotionEvent.ACTION_UP, stroke[stroke.length - 1]);
		idle(1);
	}

	/** Opens the screen as a device does: it is drawn once before its window gets focus. */
	private static ActivityController<TraceActivity2> open() {
		ActivityController<TraceActivity2> controller = Robolectric.buildActivity(TraceActivity2.class).setup();
		// The 1280x800 bitmap matches the screen in the qualifiers.
		controller.get().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888)));
		return controller.windowFocusChanged(true);
	}

	@Test
	public void tracingEachStrokeInOrderSaysTheLetterThenLoadsTheNext() {
		TraceActivity2 activity = open().get();
		TraceView view = (TraceView) activity.findViewById(R.id.paintView);
		assertTrue(asked.contains(raw(R.raw.trace_the_letter)));
		// a holds the strokes of lower-case a, and gameData must hold that same array.
		Point[][] a = activity.coordinates[0][0];
		assertSame(a, activity.gameData.get(0));

		// A stroke traced from its end does not count.
		asked.clear();
		// Reversing the list view reverses the cloned array in place, so a[0] itself is untouched.
		Point[] backwards = a[0].clone();
		java.util.Collections.reverse(java.util.Arrays.asList(backwards));
		trace(activity, backwards);
		assertFalse(asked.contains(raw(R.raw.correct)));
		// A failed stroke keeps the log sized to that stroke and leaves its last point false.
		assertEquals(a[0].length, view.traceLogs[0].length);
		assertFalse(view.traceLogs[0][a[0].length - 1]);

		trace(activity, a[0]);
		assertEquals(raw(R.raw.correct), asked.get(asked.size() - 1));
		// A correct stroke moves the log on to the next stroke.
		assertEquals(a[1].length, view.traceLogs[0].length);

		asked.clear();
		trace(activity, a[1]);
		assertTrue(asked.contains(raw(R.raw.correct)));
		// After the last stroke, little_a plays at once and "a" only after 1.5 s. The next letter
		// loads 2.5 s after the stroke, with a new all-false log sized to its first stroke.
		assertTrue(asked.contains(raw(R.raw.little_a)));
		assertFalse(asked.contains(raw(R.raw.a)));
		idle(1500);
		assertTrue(asked.contains(raw(R.raw.a)));
		assertEquals(0, activity.gameIndex);
		idle(1000);
		assertEquals(1, activity.gameIndex);
		assertSame(activity.coordinates[1][0], activity.gameData.get(0));
		assertArrayEquals(new boolean[activity.coordinates[1][0][0].length], view.traceLogs[0]);
	}

	@Test
	public void buttonsMoveRoundTheAlphabetAndTheLetterIsKeptOnLeaving() {
		ActivityController<TraceActivity2> controller = open();
		TraceActivity2 activity = controller.get();
		// previous from 0 wraps to 25, and two nexts reach 1; toggle switches to case 1 of the
		// same letter.
		activity.findViewById(R.id.previous).performClick();
		assertSame(activity.coordinates[25][0], activity.gameData.get(0));
		activity.findViewById(R.id.next).performClick();
		activity.findViewById(R.id.next).performClick();
		assertSame(activity.coordinates[1][0], activity.gameData.get(0));
		activity.findViewById(R.id.toggle).performClick();
		assertSame(activity.coordinates[1][1], activity.gameData.get(0));
		controller.pause().stop().destroy();
		// leaving frees the chalk sound
		Object chalk = ReflectionHelpers.getField(activity.findViewById(R.id.paintView), "chalkSound");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) chalk).getState());

		// Reopening keeps letter 1 but shows case 0, so the case is not kept.
		activity = open().get();
		assertEquals(1, activity.gameIndex);
		assertSame(activity.coordinates[1][0], activity.gameData.get(0));
	}

	@Test
	public void upperSEndsRightToLeftAndTheBarOfLowerZRunsLeftToRight() {
		TraceActivity2 activity = open().get();
		// From point 10 on, x strictly falls along upper-case S's stroke; on lower-case z's third
		// stroke, x strictly rises.
		Point[] s = activity.coordinates[18][1][0];
		for (int p = 10; p < s.length; p++) {
			assertTrue(s[p].x < s[p - 1].x);
		}
		Point[] z = activity.coordinates[25][0][2];
		for (int p = 1; p < z.length; p++) {
			assertTrue(z[p].x > z[p - 1].x);
		}
	}

	@Test
	public void theOnePointDotOfIIsDrawnAndTraced() {
		TraceActivity2 activity = open().get();
		// Eight nexts from 0 reach letter 8; i[0] is its stem and i[1] its one-point dot.
		for (int i = 0; i < 8; i++) {
			activity.findViewById(R.id.next).performClick();
		}
		Point[][] i = activity.coordinates[8][0];
		trace(activity, i[0]);
		// Redraws, as the screen does, while the dot waits: the first after a stroke is skipped.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));
		activity.findViewById(R.id.paintView).draw(canvas);
		activity.findViewById(R.id.paintView).draw(canvas);
		asked.clear();
		trace(activity, i[1]);
		// Tracing the dot finishes the letter, so little_i is asked for.
		assertTrue(asked.contains(raw(R.raw.little_i)));
	}

	@Test
	public void testScreenShowsTheDotsOfBothStrokesOfAOverItsPicture() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		final List<String> drawn = new ArrayList<String>();
		// The canvas records each bitmap by its height and each circle by its integer centre, so
		// the drawing order can be checked.
		activity.findViewById(R.id.dotTestView1).draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add("picture " + bitmap.getHeight());
			}

			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
				drawn.add((int) x + "," + (int) y);
			}
		});
		// lower_a, then its dots, scaled from 1200x800 to the 1280x800 screen.
		assertEquals(1 + 12 + 6, drawn.size());
		assertEquals("picture 800", drawn.get(0));
		// Entry 1 is the first dot of the first stroke, and entry 13, after 12 dots, is the first
		// dot of the second stroke.
		assertEquals("765,312", drawn.get(1));
		assertEquals("802,269", drawn.get(13));
		// On this xlarge screen Android opens no options panel, so the menu is asked for directly.
		Menu menu = new RoboMenu(activity);
		// The menu must be created, and its first item must be menu_settings.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(R.id.menu_settings, menu.getItem(0).getItemId());
	}
}
