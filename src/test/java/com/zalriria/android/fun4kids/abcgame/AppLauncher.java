/*
 * Follows the app's start-up screen by screen. Each activity is built and set up, then the main
 * looper is advanced 100 ms at a time until that activity starts another. The last screen reached
 * is walked for its buttons and drawn into a bitmap.
 */
package com.zalriria.android.fun4kids.abcgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android would, from the manifest's launcher entry, with Robolectric as the
 * host: follows each activity the app starts, prints each screen and the menu's buttons, and
 * writes a PNG of the menu to target/menu.png. Run with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// The host's media decoder: every sound plays for 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = null;
		// Ends when an activity starts nothing within 10 s, since the inner loop then leaves
		// waited at 10000. activity must end up set, so the manifest needs a launcher entry.
		for (int waited = 0; intent != null && waited < 10000; ) {
			Class<?> screen = Class.forName(intent.getComponent().getClassName());
			System.out.println("Screen: " + screen.getSimpleName());
			// setup takes the activity through create, start, resume and making its window
			// visible, so the decor view has a laid-out size to draw.
			activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
			intent = shadowOf(activity).getNextStartedActivity();
			for (waited = 0; intent == null && waited < 10000; waited += 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
		View root = activity.getWindow().getDecorView();
		printButtons(root);
		// NATIVE graphics mode makes draw produce real pixels for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist for the stream to open.
		File png = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + png.getAbsolutePath());
	}

	private static void printButtons(View view) {
		if (view instanceof ImageButton && view.isShown()) {
			// getResourceEntryName throws for a view with no id, so every shown ImageButton needs
			// one.
			System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
