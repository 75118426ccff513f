/*
 * Plays MemoryGamesActivity through both boards chosen by the "type" extra: 2 for the apple game
 * and 4 for the hippo game. A create listener keeps the shadow of every MediaPlayer made, so
 * click() can take the players created during one click and check which letter sounds they were
 * given. deal() reads the face-down board into pairs keyed by lower-case letter, which playAll and
 * the miss loop use. start() must run first, because it sets the activity that every helper reads.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelor.memorygame.fragments.GameCard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 8 and 10: the apple and hippo memory games, each played from a dealt board to its score
 * screen and back to the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MemoryGamesTest {

	/**
	 * The shadows of every MediaPlayer created, in creation order; click() slices it by its size
	 * before and after a click.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	/**
	 * Set only by start(); deal, click and assertScoreScreen all read it.
	 */
	private MemoryGamesActivity activity;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
	}

	@Test
	public void appleBoardWithTwoMisses() {
		// The map keeps board order, so p lists the pairs as dealt.
		Map<String, List<GameCard>> pairs = start(2);
		List<List<GameCard>> p = new ArrayList<>(pairs.values());
		for (List<GameCard> pair : p) {
			// one card of a pair shows the letter upper case, the other lower case
			assertFalse(text(pair.get(0)).equals(text(pair.get(1))));
		}
		// two different letters open, then turn back and can be played again
		for (int miss = 0; miss < 2; miss++) {
			// a comes from pair miss and b from pair miss + 2; they belong to different map keys,
			// so they are always different letters.
			GameCard a = p.get(miss).get(0), b = p.get(miss + 2).get(1);
			click(a, 200);
			click(b, 200);
			assertTrue(textView(b).isShown());
			// 1200 ms after the second card opens, both cards must be face down again.
			idle(1200);
			assertFalse(textView(a).isShown());
			assertFalse(textView(b).isShown());
		}
		playAll(pairs);
		// 12 cards matched (1200) less 16 openings (160); 4 openings over 12 cards give 2 stars
		assertScoreScreen("1040", 2, 1500);
	}

	/**
	 * With no misses there are 12 openings, so 1200 less 120 gives 1080 at the rates stated above,
	 * and the board earns 3 stars; this score screen closes after 3500 ms.
	 */
	@Test
	public void hippoBoardPlayedWithoutMiss() {
		playAll(start(4));
		assertScoreScreen("1080", 3, 3500);
	}

	@Test
	public void aGameOutOfTimeShowsItsScoreWithoutStarsThenCloses() {
		start(2);
		// the board's time is up: the game runs its end of time, as its timer would
		Object game = activity.getSupportFragmentManager().findFragmentById(R.id.gameFragment);
		((Runnable) ReflectionHelpers.getField(game, "endOfTimer")).run();
		// One idle step runs the posted switch to the score screen; 50 is the score of a board
		// with nothing matched, and the activity closes within 2 s.
		idle(1);
		assertTrue(activity.findViewById(R.id.scoreFragment).isShown());
		assertEquals("50", ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
		idle(2000);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void replayDealsANewBoardAndStaysInTheGame() {
		playAll(start(2));
		assertTrue(activity.findViewById(R.id.replay).isShown());
		activity.findViewById(R.id.replay).performClick();
		// 500 ms lets the replay hide the score screen; deal() then checks that a new board of 12
		// face-down cards is dealt.
		idle(500);
		assertFalse(activity.findViewById(R.id.scoreFragment).isShown());
		deal();
		// 4 s is longer than any closing delay in this class (1500, 2000, 3500 ms), yet the
		// activity must still be open.
		idle(4000);
		assertFalse(activity.isFinishing());
	}

	private Map<String, List<GameCard>> start(int type) {
		activity = Robolectric.buildActivity(MemoryGamesActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		// 500 ms lets start-up work posted by setup run before the board is read.
		idle(500);
		return deal();
	}

	/** The board shown: 12 face-down cards, two of each letter. */
	private Map<String, List<GameCard>> deal() {
		Map<String, List<GameCard>> pairs = new LinkedHashMap<>();
		ViewGroup board = activity.findViewById(R.id.gameBoard);
		for (int r = 0; r < board.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) board.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				GameCard card = (GameCard) row.getChildAt(c);
				assertFalse(textView(card).isShown());
				// Keys are lower-cased, so the upper-case and lower-case cards of a letter land in
				// the same list; a missing TextView would throw here.
				pairs.computeIfAbsent(text(card).toLowerCase(), k -> new ArrayList<>()).add(card);
			}
		}
		// Six distinct letters, with the key map built from every card on the board.
		assertEquals(6, pairs.size());
		assertFalse(activity.findViewById(R.id.scoreFragment).isShown());
		return pairs;
	}

	private void playAll(Map<String, List<GameCard>> pairs) {
		for (List<GameCard> pair : pairs.values()) {
			click(pair.get(0), 200);
			// The second card of a pair waits 1300 ms, and its first child must then be INVISIBLE;
			// after the last pair, 1300 plus 1750 gives 3050 ms, just past 3 s.
			click(pair.get(1), 1300);
			assertEquals(View.INVISIBLE, ((ViewGroup) pair.get(1)).getChildAt(0).getVisibility());
		}
		// the score screen follows the last pair after 3 s
		idle(1750);
	}

	/** Clicks a card and checks that it says its letter in the case it shows. */
	private void click(GameCard card, int ms) {
		// Players made by this click are those from index before onward, in creation order.
		int before = players.size();
		card.performClick();
		List<String> sounds = new ArrayList<>();
		for (ShadowMediaPlayer player : players.subList(before, players.size())) {
			sounds.add(activity.getResources().getResourceEntryName(player.getSourceResId()));
		}
		String shown = text(card), letter = shown.toLowerCase();
		boolean hippo = activity.getIntent().getIntExtra("type", 0) == 4;
		assertTrue(sounds.contains(hippo ? letter : (shown.equals(letter) ? "little_" : "big_") + letter));
		assertFalse(sounds.contains((shown.equals(letter) ? "big_" : "little_") + letter));
		idle(ms);
	}

	/** The stars' zoom runs at once here; the screen then closes the game after ms. */
	private void assertScoreScreen(String score, int stars, int ms) {
		assertTrue(activity.findViewById(R.id.scoreFragment).isShown());
		assertFalse(activity.findViewById(R.id.gameFragment).isShown());
		assertEquals(score, ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.joker)).getDrawable());
		// The activity must still be open at ms - 300 and finishing by ms + 300, which brackets
		// the closing delay.
		idle(ms - 300);
		assertFalse(activity.isFinishing());
		int[] ids = { R.id.star1, R.id.star2, R.id.star3 };
		for (int i = 0; i < 3; i++) {
			ImageView star = activity.findViewById(ids[i]);
			// The first `stars` stars are full and the rest are transparent; for stars = 2, star3
			// alone is transparent.
			assertEquals(i < stars ? R.drawable.level_star : R.drawable.level_transparent_star,
					shadowOf(star.getDrawable()).getCreatedFromResId());
		}
		idle(600);
		assertTrue(activity.isFinishing());
	}

	private static String text(View card) {
		return textView(card).getText().toString();
	}

	/**
	 * Returns the first TextView found depth-first in child order, or null when there is none;
	 * text() then throws on that null.
	 */
	private static TextView textView(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = textView(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
