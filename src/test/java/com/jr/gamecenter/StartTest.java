/*
 * Checks the splash delay on the main looper's clock. After 700 ms MainActivity is still open; by
 * 760 ms it has started HomeActivity and is finishing.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jr.gamecenter.activity.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeAfter750ms() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertFalse(splash.isFinishing());

		// 60 ms more brings the clock to 760 ms, just past the 750 ms in the test's name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
