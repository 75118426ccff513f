/*
 * Plays one round of TouchActivity: the fish swims, four letter bubbles rise, and a wrong tap and
 * then a right tap are judged. Checks are made only through the sounds MediaPlayer is asked for,
 * compared as android.resource URIs that carry numeric ids, and through the static isButtonLocked
 * flag. letterSound maps a bubble's text to the sound id TouchActivity keeps for that letter.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@SuppressWarnings("deprecation")
public class TouchTest {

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
		// The URI uses the package name and the numeric id, so it equals a source only when the
		// activity asks for sounds in this same form.
		return DataSource.toDataSource("android.resource://com.zalriria.android.fun4kids.abcgame/" + id);
	}

	/**
	 * True when any of ids was asked at or after index from; asking for none returns false.
	 */
	private boolean askedSince(int from, int... ids) {
		for (int id : ids) {
			if (asked.subList(from, asked.size()).contains(raw(id))) {
				return true;
			}
		}
		return false;
	}

	/** The sound of the letter a bubble shows. */
	private static DataSource letterSound(TextView text) {
		// The bubble text is upper-cased and found in App.LETTERS, and that index selects the id
		// in TouchActivity.letters. Text not in LETTERS gives -1, which throws.
		return raw(TouchActivity.letters[Arrays.asList(App.LETTERS).indexOf(text.getText().toString().toUpperCase())]);
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void fishReleasesLetterBubblesAndJudgesAWrongAndARightTap() {
		TouchActivity activity = Robolectric.buildActivity(TouchActivity.class).setup().windowFocusChanged(true).get();
		View fish = activity.findViewById(R.id.fish);
		int fishStart = ((AbsoluteLayout.LayoutParams) fish.getLayoutParams()).x;
		int[] layouts = { R.id.bubbleLayout1, R.id.bubbleLayout2, R.id.bubbleLayout3, R.id.bubbleLayout4 };
		int[] bubbles = { R.id.bubble1, R.id.bubble2, R.id.bubble3, R.id.bubble4 };
		int[] texts = { R.id.bubleText1, R.id.bubleText2, R.id.bubleText3, R.id.bubleText4 };

		// The prompt, then the letter asked; then the fish swims and every bubble rises and pops.
		assertEquals(raw(R.raw.touch_the_letter), asked.get(0));
		// 5.6 s lets the fish swim more than 700 px right and every bubble show its letter.
		idle(5600);
		assertEquals(View.VISIBLE, fish.getVisibility());
		assertTrue(((AbsoluteLayout.LayoutParams) fish.getLayoutParams()).x > fishStart + 700);
		int right = -1;
		for (int i = 0; i < 4; i++) {
			TextView text = (TextView) activity.findViewById(texts[i]);
			assertEquals(View.VISIBLE, activity.findViewById(layouts[i]).getVisibility());
			assertEquals(View.VISIBLE, text.getVisibility());
			// asked.get(1) is the letter asked after the prompt, and the bubble whose sound
			// matches it is the right one.
			if (letterSound(text).equals(asked.get(1))) {
				right = i;
			}
		}
		assertTrue("the letter asked is on a bubble", right >= 0);
		// The next bubble round the four is taken as wrong; right = 3 gives wrong = 0.
		int wrong = (right + 1) % 4;
		asked.clear();
		// Tapping the fish repeats the prompt.
		fish.performClick();
		assertEquals(raw(R.raw.touch_the_letter), asked.get(0));
		asked.clear();

		// A wrong tap says that bubble's letter, then a failure word; taps wait until they end.
		activity.findViewById(bubbles[wrong]).performClick();
		assertTrue(TouchActivity.isButtonLocked);
		// This tap comes while taps are locked; the check that no success word was asked shows
		// that it was ignored.
		activity.findViewById(bubbles[right]).performClick();
		idle(700);
		assertEquals(letterSound((TextView) activity.findViewById(texts[wrong])), asked.get(0));
		// From index 1, after the wrong letter's sound, a failure word must follow.
		assertTrue(askedSince(1, App.mFailureWords));
		assertFalse(askedSince(0, App.mSuccessWords));
		assertFalse(TouchActivity.isButtonLocked);

		// The right tap praises and, 1.5 s later, deals a new round with the prompt again.
		asked.clear();
		activity.findViewById(bubbles[right]).performClick();
		assertTrue(askedSince(0, App.mSuccessWords));
		// The new round comes between 1000 and 1500 ms after the right tap, and it hides the right
		// bubble and its text.
		idle(1000);
		assertFalse(TouchActivity.isButtonLocked);
		assertFalse(askedSince(0, R.raw.touch_the_letter));
		idle(500);
		assertTrue(askedSince(0, R.raw.touch_the_letter));
		assertEquals(View.INVISIBLE, activity.findViewById(layouts[right]).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(texts[right]).getVisibility());
	}
}
