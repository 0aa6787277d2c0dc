/*
 * Starts the catalog server on port 9801, builds MainActivity and advances the main looper 750 ms
 * past the splash. It then builds whichever activity the splash asked for, with that intent, and
 * waits until the first shelf has children. Every shown, non-empty text is printed, and the screen
 * is saved to target/home.png. Native graphics mode makes the drawing produce real pixels for the
 * PNG.
 */
package com.jr.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.CatalogServer;

/**
 * The start: the catalog stand-in on its port 9801, then the app from MainActivity, past the splash to Home.
 * Run with: mvn -B test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

	@Test
	public void launch() throws Exception {
		CatalogServer server = CatalogServer.start(9801);
		try {
			MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The splash starts the next activity after a delay, so the looper must pass it before
			// the started intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity home = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			AppHarness.waitFor("the first shelf", () -> home.getWindow().getDecorView().findViewWithTag("game_list_view:0") != null
					&& ((ViewGroup) home.getWindow().getDecorView().findViewWithTag("game_list_view:0")).getChildCount() > 0);
			View root = home.getWindow().getDecorView();
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Quality 100 is the PNG compress argument; PNG is lossless either way.
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/home.png");
		} finally {
			// Stopping in finally frees port 9801 even when a step above throws.
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// A view that is not shown is skipped with its whole subtree, so hidden texts are never
		// printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
