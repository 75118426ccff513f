/*
 * Tests MenuActivity: its game buttons, the looping candy animation, the settings and about panels
 * with back handling, the effect and music volume settings, and the rating dialog. setUp records
 * each MediaPlayer's shadow, gives App its application and a new MusicEffect, and clears
 * MenuActivity's static launch flag, so each test starts as a new process. Static state in App and
 * MenuActivity lasts across the activities that one test launches, and the rating tests rely on
 * that to count launches. The click helper idles 400 ms after each click so that panel changes
 * have finished before the next check.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrelor.memorygame.fragments.AboutFragment;
import com.telrelor.memorygame.fragments.SettingsFragment;
import com.telrelor.tools.MusicEffect;
import com.zalriria.android.fun4kids.abcgame.puzzlegame.GameViewActivity;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MenuTest {

	/**
	 * The shadows of every MediaPlayer created, in creation order; lastSound reads the newest.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// App's static state must be set before any activity is built, and a new MusicEffect per
		// test keeps one test's volume changes out of the next test.
		App.setAppInfo(RuntimeEnvironment.getApplication());
		App.music = new MusicEffect(RuntimeEnvironment.getApplication(), R.raw.game_background_loop);
		newProcess();
	}

	/** The rating dialog is offered once per process; a new process starts with the flag clear. */
	private static void newProcess() throws Exception {
		// The field is private and static, so it is opened by reflection and set with a null
		// target.
		Field launched = MenuActivity.class.getDeclaredField("isAppLaunched");
		launched.setAccessible(true);
		launched.setBoolean(null, false);
	}

	private static MenuActivity launch() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void click(MenuActivity menu, int id) {
		menu.findViewById(id).performClick();
		// 400 ms lets fragment show and hide transactions and any posted work finish.
		idle(400);
	}

	/**
	 * The cast is unchecked, so a wrong T fails only when the caller assigns the result.
	 */
	private static <T> T fragment(MenuActivity menu, int id) {
		@SuppressWarnings("unchecked")
		T fragment = (T) menu.getSupportFragmentManager().findFragmentById(id);
		return fragment;
	}

	private ShadowMediaPlayer lastSound() {
		// Throws IndexOutOfBoundsException when no player has been made yet.
		return players.get(players.size() - 1);
	}

	@Test
	public void gameButtonsOpenTheirGamesWithTheirIndexAndClick() {
		MenuActivity menu = launch();
		// Button i must start games[i] with type i, so category3 gives type 2 and category5 gives
		// type 4, the two memory boards. Each click also creates a player for the button sound.
		Class<?>[] games = { DragDropActivity.class, TraceActivity2.class, MemoryGamesActivity.class,
				TouchActivity.class, MemoryGamesActivity.class, LettersSplashActivity.class,
				GameViewActivity.class, FrogActivity.class };
		int[] buttons = { R.id.category1, R.id.category2, R.id.category3, R.id.category4,
				R.id.category5, R.id.category6, R.id.category7, R.id.category8 };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so every pass sees only its
			// own click.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(games[i].getName(), started.getComponent().getClassName());
			assertEquals(i, started.getIntExtra("type", -1));
			assertEquals(App.BUTTON_EFFECT, lastSound().getSourceResId());
		}
	}

	@Test
	public void candyLoopsWhileTheMenuShowsAndStopsWhenItPauses() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		ImageView candy = (ImageView) controller.get().findViewById(R.id.animation);
		int shown = shadowOf(candy.getDrawable()).getCreatedFromResId();
		// After one full animation length the frame must differ; after pause, three lengths leave
		// the frame unchanged.
		idle(App.menuAnimationDurations);
		assertNotEquals(shown, shadowOf(candy.getDrawable()).getCreatedFromResId());
		controller.pause();
		shown = shadowOf(candy.getDrawable()).getCreatedFromResId();
		idle(App.menuAnimationDurations * 3);
		assertEquals(shown, shadowOf(candy.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backClosesSettingsThenAboutThenTheMenu() {
		MenuActivity menu = launch();
		SettingsFragment settings = fragment(menu, R.id.settingsFragment);
		AboutFragment about = fragment(menu, R.id.aboutFragment);
		idle(400);
		assertTrue(settings.isHidden());
		assertTrue(about.isHidden());

		click(menu, R.id.settingsButton);
		assertFalse(settings.isHidden());
		// Back hides an open settings panel instead of closing the menu.
		menu.onBackPressed();
		idle(400);
		assertTrue(settings.isHidden());
		assertFalse(menu.isFinishing());

		click(menu, R.id.settingsButton);
		// The info button swaps settings for about, and back then hides about; only a third back,
		// with both panels hidden, finishes the menu.
		settings.getView().findViewById(R.id.infoButton).performClick();
		idle(400);
		assertTrue(settings.isHidden());
		assertFalse(about.isHidden());
		menu.onBackPressed();
		idle(400);
		assertTrue(about.isHidden());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsMuteAndScaleEffectsAndMusic() {
		MenuActivity menu = launch();
		SettingsFragment settings = fragment(menu, R.id.settingsFragment);
		click(menu, R.id.settingsButton);
		View panel = settings.getView();
		// Settings are stored in the "PRE_SCH_MEMORY_GAME" preferences, and the test checks the
		// stored values there.
		SharedPreferences prefs = menu.getSharedPreferences("PRE_SCH_MEMORY_GAME", 0);

		// Muting effects stores 0, hides the bar, and the next button sound plays at volume 0.
		panel.findViewById(R.id.fxButton).performClick();
		assertEquals(0f, prefs.getFloat("fx", -1), 0);
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.fxBar).getVisibility());
		click(menu, R.id.category1);
		assertEquals(0f, lastSound().getLeftVolume(), 0);

		panel.findViewById(R.id.fxButton).performClick();
		((SeekBar) panel.findViewById(R.id.fxBar)).setProgress(90);
		assertEquals(0.5f, prefs.getFloat("fx", -1), 0.001);
		assertEquals(90, prefs.getInt("fxPercentage", -1));
		click(menu, R.id.category1);
		assertEquals(0.5f, lastSound().getLeftVolume(), 0.001);

		// Music follows the same rules through App.music: muting gives 0 and hides its bar,
		// unmuting gives 1, and 90 on the bar gives 0.5.
		panel.findViewById(R.id.musicButton).performClick();
		assertEquals(0f, App.music.getVolume(), 0);
		assertEquals(View.INVISIBLE, panel.findViewById(R.id.musicBar).getVisibility());
		panel.findViewById(R.id.musicButton).performClick();
		assertEquals(1f, App.music.getVolume(), 0.001);
		((SeekBar) panel.findViewById(R.id.musicBar)).setProgress(90);
		assertEquals(0.5f, App.music.getVolume(), 0.001);
		assertEquals(90, App.music.getPercantage());
	}

	@Test
	public void aboutHidesOnATapAnywhereOrOnHome() {
		MenuActivity menu = launch();
		SettingsFragment settings = fragment(menu, R.id.settingsFragment);
		AboutFragment about = fragment(menu, R.id.aboutFragment);
		// The about panel must hide both from a tap on its root and from its home button, and each
		// hide plays the button sound.
		for (int hide : new int[] { R.id.root, R.id.home }) {
			click(menu, R.id.settingsButton);
			settings.getView().findViewById(R.id.infoButton).performClick();
			idle(400);
			assertFalse(about.isHidden());
			about.getView().findViewById(hide).performClick();
			idle(400);
			assertTrue(about.isHidden());
			assertEquals(App.BUTTON_EFFECT, lastSound().getSourceResId());
		}
	}

	@Test
	public void ratingShowsFromTheSecondLaunchOnceAProcessUntilRated() throws Exception {
		// The first launch of all shows no dialog; a second launch in a new process does.
		launch();
		assertNull(ShadowDialog.getLatestDialog());
		newProcess();
		launch();
		Dialog later = ShadowDialog.getLatestDialog();
		assertTrue(later.isShowing());
		later.findViewById(R.id.rate_maybe_later_button).performClick();
		assertFalse(later.isShowing());
		// reset clears the latest dialog, so the null checks that follow cannot see one shown
		// earlier.
		ShadowDialog.reset();
		launch();
		assertNull("once a process", ShadowDialog.getLatestDialog());

		// A new process offers the dialog again. Rate now opens a market view intent for this
		// package, and after that no new process shows the dialog.
		newProcess();
		MenuActivity menu = launch();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rate_now_button).performClick();
		assertFalse(rate.isShowing());
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + menu.getPackageName(), store.getDataString());
		ShadowDialog.reset();
		newProcess();
		launch();
		assertNull("never again once rated", ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateNowWithoutAnAppStoreClosesTheDialogAndKeepsTheMenu() throws Exception {
		// This first launch only counts a launch, so the one after newProcess shows the dialog.
		launch();
		newProcess();
		MenuActivity menu = launch();
		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException; the dialog must still close and the menu must stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rate_now_button).performClick();
		assertFalse(rate.isShowing());
		assertFalse(menu.isFinishing());
	}
}
