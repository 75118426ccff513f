/*
 * Robolectric tests drive the letters splash and the letter-card screen on a landscape tablet
 * screen, moving the main looper's clock by hand to check timed steps. Before each test, a
 * media-info provider records every data source that MediaPlayer prepares. assertCard can then
 * compare the newest recorded source with the key that a raw resource resolves to. The card tests
 * move through the cards with buttons and swipes, and each move is followed by two sounds. The
 * menu test reads the windows that the shadow window manager holds.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 11 and 15: the letters splash, the letter cards and their options menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LettersTest {

	/**
	 * Every source the shadow player is asked about, in order; assertCard reads only its last
	 * entry, so a card's sounds must be the newest requests when it checks.
	 */
	private final List<DataSource> played = new ArrayList<>();

	@Before
	public void setUp() {
		// a raw sound is told by its place in the resource apk
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Each source is recorded and reported as a 300 ms clip ready at once; assertCard's 350 ms
		// waits are longer than this length, so one sound has run out before the next is expected.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
	}

	/**
	 * The splash must start nothing at 1.9 s and must have started the cards by 2.1 s, which pins
	 * its delay between those two times.
	 */
	@Test
	public void splashOpensTheCardsAfterTwoSecondsUnlessLeft() {
		LettersSplashActivity splash = Robolectric.buildActivity(LettersSplashActivity.class).setup().get();
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(200);
		assertEquals(LettersActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// This second splash is paused and stopped before its 2 s delay ends; idling past the
		// delay must start nothing, yet the activity is still finishing.
		ActivityController<LettersSplashActivity> left = Robolectric.buildActivity(LettersSplashActivity.class).setup();
		left.pause().stop();
		idle(2100);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		assertTrue(left.get().isFinishing());
	}

	/**
	 * Positions wrap over 26 cards: previous from 0 gives 25 and next from 25 gives 0. A -500 px
	 * swipe moves forward, +500 moves back, and a 0 px swipe is a tap that keeps the card.
	 */
	@Test
	public void cardsMoveWrapSayTheLetterAndKeepThePosition() throws IOException {
		ActivityController<LettersActivity> controller = Robolectric.buildActivity(LettersActivity.class).setup();
		LettersActivity activity = controller.get();
		// Focus is given before the first check, by which time assertCard expects the first
		// letter's sound to have been asked for.
		controller.windowFocusChanged(true);
		assertCard(activity, 0);
		activity.findViewById(R.id.previous).performClick();
		assertCard(activity, 25);
		activity.findViewById(R.id.next).performClick();
		assertCard(activity, 0);
		activity.findViewById(R.id.next).performClick();
		assertCard(activity, 1);
		swipe(activity, -500);
		assertCard(activity, 2);
		swipe(activity, 500);
		assertCard(activity, 1);
		swipe(activity, 0);
		assertCard(activity, 1);
		controller.pause().stop().destroy();
		// leaving frees both sound players
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mp")).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mp2")).getState());
		// A new activity opens on letters_b, card 1, where the last one was left, so the position
		// outlives the activity.
		LettersActivity back = Robolectric.buildActivity(LettersActivity.class).setup().get();
		assertEquals(R.drawable.letters_b, shownImage(back));
	}

	/** The legacy options panel shows on screens below xlarge, as on a phone. */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void menuKeyOpensTheOptionsMenu() {
		// The 640dp width keeps this screen below xlarge, so the menu key opens a separate panel
		// window.
		LettersActivity activity = Robolectric.buildActivity(LettersActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		// Down and up are both sent because the panel opens on a full key press; the 100 ms idle
		// lets the panel's posted work run.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle(100);
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
				activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
		// Window 0 is the activity's own decor and window 1 the options panel, which must show the
		// about entry.
		assertEquals(2, windows.size());
		assertTrue(shows(windows.get(1), activity.getString(R.string.about_menu_text)));
	}

	/**
	 * Depth-first search for a TextView with exactly this text that isShown, which needs it and
	 * all its ancestors to be visible. A view that is not a ViewGroup fails the loop test at once,
	 * so leaves are never iterated.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Checks the card shown and that it says its letter, then its sample. */
	private void assertCard(LettersActivity activity, int position) throws IOException {
		// position indexes App.letters directly, so it must lie in 0..25.
		Letters letter = App.letters[position];
		assertEquals(letter.getImageId(), shownImage(activity));
		assertEquals(source(activity, letter.getSoundId()), played.get(played.size() - 1));
		// After 350 ms, longer than the 300 ms clip, the sample must be the newest source; the
		// second wait lets the sample end before the caller's next step.
		idle(350);
		assertEquals(source(activity, letter.getSampleId()), played.get(played.size() - 1));
		idle(350);
	}

	/**
	 * The current ViewFlipper child is taken as an ImageView, and the shadow gives the resource id
	 * its drawable was built from.
	 */
	private static int shownImage(LettersActivity activity) {
		ImageView shown = (ImageView) ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView();
		return shadowOf(shown.getDrawable()).getCreatedFromResId();
	}

	/** A swipe of dx pixels across the card; a short one is a tap. */
	private static void swipe(LettersActivity activity, int dx) {
		// Down at (640, 400), a move halfway, and up at the full dx over 100 ms; for dx = -500, x
		// goes 640, 390, 140. idle(1) runs the work the gesture posts.
		View card = ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView();
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 640, 400, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 640 + dx / 2, 400, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 640 + dx, 400, 0));
		idle(1);
	}

	/**
	 * Builds the same "raw@offset" key that the transform in setUp makes, so two sources are equal
	 * when their offsets in the apk match; the descriptor is closed by try-with-resources.
	 */
	private static DataSource source(Context context, int rawId) throws IOException {
		try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId)) {
			return DataSource.toDataSource("raw@" + afd.getStartOffset());
		}
	}

	/**
	 * Advances the main looper's clock by ms and runs every task that falls due within that time.
	 */
	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
