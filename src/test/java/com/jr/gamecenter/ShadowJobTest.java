/*
 * Tests ShadowManager's cached shadow setting, which is kept in the engine PreferenceStore as a
 * server time, status, show-days and app name, together with the KEY_STARTPUSH flag. setUp repeats
 * the app's initialisation steps so that StartupThread and checkShadow run as they do in the app.
 * save writes a cached setting directly, and server.count from AppHarness shows whether the shadow
 * endpoint was asked. The tests trace when a missing or stale setting is refetched, when push is
 * switched on or off, and that a failed request saves nothing.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.shadow.ShadowManager;
import com.jr.gamecenter.util.NetworkUtil;
import com.pelbezo.engine.EngineBootstrap;
import com.pelbezo.engine.PreferenceStore;
import com.pelbezo.gcs.common.constant.URLS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowJobTest extends AppHarness {
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86400000L;
	private Context app;
	private PreferenceStore prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The same store that save() writes and the assertions read.
		prefs = PreferenceStore.getInstance(app);
		// What GameBox.initialize does before it starts the StartupThread.
		DisplayConfig.load(app.getResources());
		NetworkUtil.isNetworkAvailable(app);
	}

	/** A saved setting as ShadowManager stores it; serverTime 0 means none. */
	protected void save(long serverTime, int status, boolean startPush) {
		prefs.setLong("KEY_SHADOW_SERVERTIME", serverTime);
		prefs.setInt("KEY_SHADOW_STATUS", status);
		// Show-days is always 15 here, so in these tests a setting expires 15 days after its
		// server time.
		prefs.setInt("KEY_SHADOW_SHOWDAYS", 15);
		prefs.setBoolean("KEY_STARTPUSH", startPush);
	}

	/**
	 * Runs one StartupThread and waits at most 15 seconds for it; after that timeout the thread is
	 * not stopped and the test simply goes on.
	 */
	protected static void startup() throws InterruptedException {
		Thread startup = new StartupThread();
		startup.start();
		startup.join(15000);
	}

	@Test
	public void startupFetchesTheShadowSettingOnceAndStartsPushWhenItExpires() throws InterruptedException {
		// Starts with no saved setting and push off.
		save(0, 0, false);
		int before = server.count("shadow");
		startup();
		// The second start must not ask again, because the first one saved a fresh setting; the
		// count rises by one across both starts.
		startup();
		assertEquals(before + 1, server.count("shadow"));
		long serverTime = prefs.getLong("KEY_SHADOW_SERVERTIME");
		// The saved time is the server's clock at the moment it answered, so it lies within a
		// minute of now.
		assertTrue(System.currentTimeMillis() - serverTime < 60000);
		assertEquals(1, prefs.getInt("KEY_SHADOW_STATUS", -1));
		assertEquals(15, prefs.getInt("KEY_SHADOW_SHOWDAYS", -1));
		assertEquals("游戏中心", prefs.getString("KEY_SHADOW_APPNAME"));
		// Push stays off right after a fresh fetch.
		assertFalse(EngineBootstrap.isPushStarted(app));

		// Fifteen days on: push is turned on and started; the server's same status is not saved again.
		prefs.setLong("KEY_SHADOW_SERVERTIME", serverTime - 15 * DAY - 60000);
		// The saved time now lies 15 days and one minute back, one minute past the 15 show-days,
		// so this start fetches again.
		startup();
		assertEquals(before + 2, server.count("shadow"));
		assertEquals(serverTime - 15 * DAY - 60000, prefs.getLong("KEY_SHADOW_SERVERTIME"));
		assertTrue(prefs.getBoolean("KEY_STARTPUSH"));
		assertTrue(EngineBootstrap.isPushStarted(app));
	}

	@Test
	public void statusAndAgeDecidePushAndRefetch() {
		long now = System.currentTimeMillis();
		int before = server.count("shadow");
		try {
			// With the display config not ready, checkShadow turns push on without asking the
			// server. The finally block restores ready so the later steps and tests see a loaded
			// config.
			DisplayConfig.ready = false;
			save(0, 0, false);
			ShadowManager.checkShadow(app);
			assertTrue(prefs.getBoolean("KEY_STARTPUSH"));
			assertEquals(before, server.count("shadow"));
		} finally {
			DisplayConfig.ready = true;
		}

		// 15 days minus an hour is still in date: nothing asked, push left as it was.
		save(now - 15 * DAY + 3600000, 1, false);
		ShadowManager.checkShadow(app);
		assertEquals(before, server.count("shadow"));
		assertFalse(prefs.getBoolean("KEY_STARTPUSH"));

		// Expired with status 0: push off; the server's status 1 is saved and, being new, leaves it off.
		save(now - 15 * DAY - 60000, 0, true);
		ShadowManager.checkShadow(app);
		assertEquals(before + 1, server.count("shadow"));
		assertFalse(prefs.getBoolean("KEY_STARTPUSH"));
		assertEquals(1, prefs.getInt("KEY_SHADOW_STATUS", -1));
		// The fetch replaces the old server time with the server's current one, so it is at least
		// the now taken at the start of the test.
		assertTrue(prefs.getLong("KEY_SHADOW_SERVERTIME") >= now);

		// No server answer: nothing saved.
		save(0, 0, false);
		try {
			// Points the client at port 1 instead of the harness server so the request gets no
			// answer. The finally block restores server.base for later tests.
			URLS.setServer("http://gamecenter.example:1/gamecenter/");
			ShadowManager.checkShadow(app);
		} finally {
			URLS.setServer(server.base);
		}
		// A server time of 0 means there is still no saved setting.
		assertEquals(0, prefs.getLong("KEY_SHADOW_SERVERTIME"));
		assertFalse(prefs.getBoolean("KEY_STARTPUSH"));
	}
}
