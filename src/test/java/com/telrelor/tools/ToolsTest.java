/*
 * Checks the shared tools under Robolectric, using the main looper's simulated clock. setUp makes
 * every media file report 300 ms and records each media player created, so a sound sequence can be
 * followed by time. idle advances the clock and runs whatever falls due.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;

import com.zalriria.android.fun4kids.abcgame.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ToolsTest {

	private final List<Integer> played = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// One entry per media player created, so the list size tells how many sounds have started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(0));
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void uniqueNumbersCoverTheRangeOnceThenStartOver() {
		RandomUniqueNumber picker = new RandomUniqueNumber(3, 8);
		// Two rounds of five draws from 3 to 7 each give all five values once, so the range is
		// used up before any number repeats.
		for (int round = 0; round < 2; round++) {
			Set<Integer> seen = new HashSet<>();
			for (int i = 0; i < 5; i++) {
				int n = picker.getUniqueNumber();
				assertTrue(n >= 3 && n < 8);
				assertTrue("given twice: " + n, seen.add(n));
			}
		}
		Set<Integer> afterReset = new HashSet<>();
		// After one draw and a reset, the next five still all differ, so reset starts a whole new
		// cycle.
		picker.getUniqueNumber();
		picker.reset();
		for (int i = 0; i < 5; i++) {
			afterReset.add(picker.getUniqueNumber());
		}
		assertEquals(5, afterReset.size());
		for (int i = 0; i < 100; i++) {
			int n = Numeric.getRandomNumber(3);
			assertTrue(n >= 0 && n < 3);
		}
	}

	@Test
	public void limitedVersionInfoShowsInTheTypefaceItIsGiven() {
		LimitedVersionInfo info = new LimitedVersionInfo(RuntimeEnvironment.getApplication());
		info.setTypeface(Typeface.MONOSPACE);
		assertSame(Typeface.MONOSPACE, info.getTypeface());
		info.setTypeface("font/PrintBold_TT.ttf");
		assertNotSame(Typeface.MONOSPACE, info.getTypeface());
	}

	@Test
	public void taskRunsOnceAfterItsDelayUnlessStopped() {
		int[] runs = new int[2];
		new Task(() -> runs[0]++, 0, 1500).execute1Time();
		Task stopped = new Task(() -> runs[1]++, 0, 1500);
		stopped.execute1Time();
		// At 1400 ms neither task has run. stop then keeps the second from ever running, while the
		// first runs exactly once by 6400 ms.
		idle(1400);
		assertEquals(0, runs[0]);
		stopped.stop();
		idle(5000);
		assertEquals(1, runs[0]);
		assertEquals(0, runs[1]);
	}

	@Test
	public void sequencePlaysInTurnPassesOverAFailedSoundThenRunsItsEnd() {
		ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.b),
				new IllegalArgumentException("no decoder"));
		SoundEffect sound = new SoundEffect(RuntimeEnvironment.getApplication());
		boolean[] ended = new boolean[1];
		sound.setSource(new int[] { R.raw.a, R.raw.b, R.raw.c }, () -> ended[0] = true);
		// The first sound starts at once. By 350 ms it has ended at 300, b has failed to load and
		// c has started, so three players exist.
		assertEquals(1, played.size());
		idle(350);
		assertEquals(3, played.size());
		assertFalse(ended[0]);
		// c ends at about 600 ms, so the end runnable runs without waiting out any time for b.
		idle(350);
		assertTrue("the failed sound is not waited on", ended[0]);

		ended[0] = false;
		sound.setSource(new int[] { R.raw.a }, () -> ended[0] = true);
		// resetThread drops the sequence and its end runnable before they finish.
		sound.resetThread();
		idle(1000);
		assertFalse("dropped by resetThread", ended[0]);
	}

	@Test
	public void finiteAnimationEndsOnItsBaseImageThenRunsItsEnd() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		int[] frames = { R.drawable.corner_1, R.drawable.corner_2, R.drawable.corner_3 };
		FrameSequenceAnimationForMS animation = new FrameSequenceAnimationForMS(view, frames, 100);
		animation.setBaseImg(R.drawable.corner_10);
		boolean[] ended = new boolean[1];
		animation.setEndRunnable(() -> ended[0] = true);
		animation.start();
		assertEquals(R.drawable.corner_1, shown(view));
		// Frames change every 100 ms, so at 150 ms the second frame shows.
		idle(150);
		assertEquals(R.drawable.corner_2, shown(view));
		animation.stop(false);
		idle(1000);
		assertEquals("stop(false) stays on the frame", R.drawable.corner_2, shown(view));
		assertFalse(ended[0]);

		animation.start();
		// Restarted from the first frame: at 250 ms the third frame shows, and by 350 ms the
		// sequence has ended on the base image and run its end.
		idle(250);
		assertEquals(R.drawable.corner_3, shown(view));
		assertFalse(ended[0]);
		idle(100);
		assertEquals(R.drawable.corner_10, shown(view));
		assertTrue(ended[0]);
	}

	private static int shown(ImageView view) {
		// Returns the resource id that the view's drawable was made from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
