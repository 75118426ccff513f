/*
 * Plays 26 rounds of FrogActivity by clicks, using the main looper's simulated clock. Each round
 * reads its first letter from the screen, so whatever random letter the game starts on, one run
 * wraps past z.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FrogActivityTest {

	private static final List<String> LETTERS = Arrays.asList(App.LETTERS);

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@Test
	public void wrongPadKeepsTheFrogAndRightPadMovesItOnThroughZ() {
		FrogActivity activity = Robolectric.buildActivity(FrogActivity.class,
				new Intent().putExtra("type", 7)).setup().get();
		// Runs whatever setup left queued on the main looper before the frog's place is read.
		shadowOf(Looper.getMainLooper()).idle();
		View frog = activity.findViewById(R.id.imageView1);
		float frogX = frog.getX();
		float frogY = frog.getY();
		// 26 rounds pass z whatever the first letter
		for (int round = 0; round < 26; round++) {
			int first = LETTERS.indexOf(text(activity, R.id.letterText1));
			assertEquals(App.LETTERS[(first + 1) % 26], text(activity, R.id.letterText2));
			assertEquals(App.LETTERS[(first + 2) % 26], text(activity, R.id.letterText3));
			String next = App.LETTERS[(first + 3) % 26];
			View right = null;
			View wrong = null;
			Set<String> shown = new HashSet<String>();
			for (int id : new int[] { R.id.fr1, R.id.fr2, R.id.fr3, R.id.fr4 }) {
				shown.add(text(activity, id));
				if (text(activity, id).equals(next)) {
					right = activity.findViewById(id);
				} else {
					wrong = activity.findViewById(id);
				}
			}
			// The pads show four different letters, one of which is the next letter.
			assertEquals(4, shown.size());
			assertNotNull(right);

			// wrong is the last pad that does not hold the next letter; clicking it leaves the
			// frog and the letters as they were.
			wrong.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(frogX, frog.getX(), 0);
			assertEquals(first, LETTERS.indexOf(text(activity, R.id.letterText1)));

			right.performClick();
			// After 1000 ms the hop has ended: the frog's and the pad's centres agree within 1 px.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(right.getX() + right.getWidth() / 2, frog.getX() + frog.getWidth() / 2, 1);
			assertEquals(right.getY() + right.getHeight() / 2, frog.getY() + frog.getHeight() / 2, 1);

			// At 2000 ms after the click the new round has run: it starts at the letter just
			// found, and the frog is back at its layout place.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(next, text(activity, R.id.letterText1));
			assertEquals(frogX, frog.getX(), 0);
			assertEquals(frogY, frog.getY(), 0);
		}
	}

	private static String text(FrogActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
