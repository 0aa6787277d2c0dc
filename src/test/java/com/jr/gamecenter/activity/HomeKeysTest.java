/*
 * Tests three HomeActivity behaviours. A first back press shows the press-again toast and is
 * forgotten after two seconds. A home-key broadcast posts an ongoing notification with id 1 that
 * reopens HomeActivity, and returning to the activity removes it. Hot search words are requested
 * ten seconds after home shows. HomeTabsTest.home() opens the screen, and AppHarness supplies the
 * server counts and waitFor.
 */
package com.jr.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jr.gamecenter.AppHarness;
import com.jr.gamecenter.HomeTabsTest;
import com.jr.gamecenter.R;
import com.jr.gamecenter.util.PrefsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeKeysTest extends AppHarness {

	@Test
	public void backOnceShowsTheToastAndIsForgottenAfterTwoSeconds() {
		HomeActivity home = HomeTabsTest.home();
		home.onBackPressed();
		assertEquals(home.getString(R.string.IDS_SECOND_PRESS_EXIT), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		// after the reset a press is a first press again (checked first: a second press would exit)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// A lastBackPressTime of 0 means no earlier press is remembered.
		assertEquals(0, home.lastBackPressTime);
		home.onBackPressed();
		// Two toasts in total: this press counts as a first press again, not as an exit.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
	}

	@Test
	public void theHomeKeyPostsTheOngoingNotificationAndReturningClearsIt() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		// ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is what Android broadcasts when Home
		// is pressed; idling the looper delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification ongoing = shadowOf(nm).getNotification(1);
		assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());

		// Taking the activity through stop, restart and resume is what must clear the
		// notification.
		home.pause().stop().restart().start().resume();
		assertNull(shadowOf(nm).getNotification(1));
	}

	@Test
	public void hotWordsAreFetchedTenSecondsAfterHomeShows() {
		// Setting the last fetch time to zero makes the hot words due at once.
		PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putLong("KEY_UPDATE_SEARCHWORD", 0);
		HomeTabsTest.home();
		// The count is taken after home opens, so only later requests are counted.
		int before = server.count("search_word");
		// At 9,900 ms there is still no request; 100 ms more reaches 10,000 ms, after which the
		// test polls for the request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertEquals(before, server.count("search_word"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor("hot words", () -> server.count("search_word") > before);
	}
}
