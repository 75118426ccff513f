/*
 * Follows the launcher path from StartActivity through SplashScreen to MenuActivity while watching
 * the background music. The music player sits in a private field of App.music, which player()
 * reads by reflection. launch() checks each step and returns the menu intent, so tests build the
 * menu from the intent the splash actually sent. App state set during one launch carries into the
 * next launch within a test.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.MusicEffect;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/**
	 * Returns null once the menu has dropped the player, as the first test expects.
	 */
	private static MediaPlayer player() throws Exception {
		Field player = MusicEffect.class.getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(App.music);
	}

	/** Starts the app from its launcher entry and follows the splash; gives the menu's intent. */
	private static Intent launch() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent toSplash = shadowOf(start).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(start.isFinishing());
		assertTrue(player().isPlaying());

		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup();
		// 2.1 s is past the splash delay, so the menu intent has been queued by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent toMenu = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), toMenu.getComponent().getClassName());
		return toMenu;
	}

	private static View settingsPanel(Intent toMenu) {
		// The menu is built from the splash's own intent, and only the settings fragment's view is
		// returned.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, toMenu).setup().get();
		menu.findViewById(R.id.settingsButton).performClick();
		return menu.getSupportFragmentManager().findFragmentById(R.id.settingsFragment).getView();
	}

	@Test
	public void launcherReachesMenuAndStopsTheMusic() throws Exception {
		Intent toMenu = launch();
		// The music plays at full volume through the splash; building the menu then leaves no
		// player.
		assertEquals(1f, shadowOf(player()).getLeftVolume(), 0);
		Robolectric.buildActivity(MenuActivity.class, toMenu).setup();
		assertNull(player());
	}

	@Test
	public void musicSwitchedOffInTheSettingsStaysOffAtTheNextStart() throws Exception {
		// Muting the music in one run must carry into the next launch: volume 0 in App.music and
		// on the player, and the music bar hidden.
		settingsPanel(launch()).findViewById(R.id.musicButton).performClick();

		Intent toMenu = launch();
		assertEquals(0f, App.music.getVolume(), 0);
		assertEquals(0f, shadowOf(player()).getLeftVolume(), 0);
		assertEquals(View.INVISIBLE, settingsPanel(toMenu).findViewById(R.id.musicBar).getVisibility());
	}
}
