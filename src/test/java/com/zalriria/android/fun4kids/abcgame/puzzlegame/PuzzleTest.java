/*
 * Plays one puzzle of GameViewActivity end to end under Robolectric: it saves game index 2, builds
 * the activity, drags its pieces with made-up touch events on puzzleView, then checks piece
 * positions, set flags and the clips asked for. setUp hooks the shadow media player so every data
 * source it is given lands in played, in order, so played is the order in which sounds were asked
 * for. The main looper is then moved on by hand to reach the delayed praise, the letter and the
 * next puzzle.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalriria.android.fun4kids.abcgame.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

	/**
	 * A new test instance is made per test method, so this list starts empty for each test.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void setUp() {
		// A clip is told by its offset in the resource apk.
		DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			// Each clip reports a 300 ms length and no preparation delay.
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
	}

	@Test
	public void solvedByDraggingPraisesSaysTheLetterAndLoadsTheNext() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so setup() already reads index 2; the test then expects
		// the letter clip R.raw.c and index 3 afterwards.
		context.getSharedPreferences(GameViewActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(GameViewActivity.STATE_GAME_INDEX, 2).commit();
		ActivityController<GameViewActivity> controller = Robolectric.buildActivity(GameViewActivity.class).setup();
		GameViewActivity activity = controller.get();
		PuzzleData place = activity.transparentPicture;
		PuzzleData[] pieces = activity.masks;

		// The piece on top, let go far from its place, goes back.
		PuzzleData top = pieces[pieces.length - 1];
		int startX = top.x, startY = top.y;
		int[] grab = grabPoint(top);
		// A 10 px move is far from the target, so the piece must go back, stay unset and play
		// nothing.
		drag(activity.puzzleView, grab[0], grab[1], grab[0] + 10, grab[1] + 10);
		assertEquals(startX, top.x);
		assertEquals(startY, top.y);
		assertFalse(top.isSetted);
		assertTrue(played.isEmpty());

		// Each piece, the top one first, let go near its place, snaps there with the check sound.
		for (int k = pieces.length - 1; k >= 0; k--) {
			PuzzleData piece = pieces[k];
			grab = grabPoint(piece);
			// The release point is the grab point shifted by (place - piece) plus (30, -30), so it
			// lands 30 px off on each axis; for example, piece (100,200), place (400,150), grab
			// (110,210) gives a release at (440,130), and it must still snap.
			drag(activity.puzzleView, grab[0], grab[1], grab[0] + place.x - piece.x + 30,
					grab[1] + place.y - piece.y - 30);
			assertTrue(piece.isSetted);
			assertEquals(place.x, piece.x);
			assertEquals(place.y, piece.y);
			assertEquals(clip(R.raw.check), played.get(played.size() - 1));
		}
		// Exactly one check sound per piece, and nothing else yet.
		assertEquals(pieces.length, played.size());

		idle(800);
		List<DataSource> praise = new ArrayList<DataSource>();
		for (int id : activity.soundPositive) {
			praise.add(clip(id));
		}
		// The praise clip is picked from soundPositive, so only membership is checked.
		assertTrue(praise.contains(played.get(pieces.length)));
		idle(1700);
		assertEquals(clip(R.raw.c), played.get(pieces.length + 1));
		// At 2500 ms the letter has played but the index has not moved yet; it moves by 4000 ms.
		assertEquals(2, activity.gameIndex);
		idle(1500);
		assertEquals(3, activity.gameIndex);
		assertTrue(activity.puzzleView.isLoaded);
		assertFalse(activity.masks[0].isSetted);
		assertNotNull(activity.masks[0].picture);

		controller.pause().stop().destroy();
		// leaving frees both sound players
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mp")).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mp2")).getState());
		assertEquals(3, context.getSharedPreferences(GameViewActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(GameViewActivity.STATE_GAME_INDEX, 0));
	}

	private void idle(int millis) {
		// Runs the main-looper tasks that fall due within this span, moving the clock on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private DataSource clip(int rawId) throws IOException {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(rawId);
		// Closing first does no harm: setUp names a source only by its offset, so this equals what
		// the activity's player was given.
		afd.close();
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	/** A point of the screen on an opaque pixel of the piece. */
	private int[] grabPoint(PuzzleData piece) {
		Bitmap picture = piece.picture;
		// y has no bound, so the bitmap must hold a fully opaque pixel; the first one in row-major
		// order is used.
		for (int y = 0; ; y++) {
			for (int x = 0; x < picture.getWidth(); x++) {
				if (picture.getPixel(x, y) >>> 24 == 0xFF) {
					return new int[] { piece.x + x, piece.y + y };
				}
			}
		}
	}

	/**
	 * Down, one move at the midpoint, then up at the target, all sharing downTime t.
	 */
	private void drag(PuzzleView view, int fromX, int fromY, int toX, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
