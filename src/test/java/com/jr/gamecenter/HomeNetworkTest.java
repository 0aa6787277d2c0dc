/*
 * Checks how the home screen copes with the network and with the init request: no connectivity,
 * connectivity coming back, an init that gives no session, and an init that fails. network
 * switches the shadow connectivity for both Wi-Fi and mobile. noSession clears the session and the
 * kept init answer. restore puts back the server address and switches the network on after each
 * test, so later tests start online.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.protocol.AppDetailProtocol;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.protocol.SerializedCache;
import com.jr.gamecenter.storage.StorageDir;
import com.jr.gamecenter.util.NetworkUtil;
import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.constant.URLS;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeNetworkTest extends AppHarness {

	/**
	 * Wi-Fi and mobile are set together, so no network type stays up when on is false.
	 */
	protected static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on));
		}
	}

	/**
	 * Home counts as loaded once the pager has an adapter and the content root is visible.
	 */
	private static boolean tabsShown(HomeActivity home) {
		return ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null
				&& home.findViewById(R.id.content_layout_root).getVisibility() == View.VISIBLE;
	}

	/** As in a process that has no session yet and kept no init answer. */
	protected static void noSession() {
		SerializedCache.configure(true);
		ProtocolManager.setSessionId(0L);
		ProtocolManager.setFrameworkInfo(null);
	}

	@After
	public void restore() {
		// Restores the server address changed by the failed-init test, then switches the network
		// back on.
		URLS.setServer(server.base);
		network(true);
		NetworkUtil.isNetworkAvailable(RuntimeEnvironment.getApplication());
	}

	@Test
	public void withoutNetworkTheDialogOffersContinueSettingsAndExit() {
		noSession();
		network(false);
		ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
		// With no network, a dialog must be showing once setup returns, with its negative button
		// labelled exit.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(first.get().getString(R.string.IDS_MENU_EXIT), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		int inits = server.count("init");
		// The positive button continues offline: the reload view shows and no init request is
		// sent.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("reload view after continue", () -> first.get().findViewById(R.id.content_reload_view).getVisibility() == View.VISIBLE);
		assertEquals(inits, server.count("init"));
		first.pause().stop().destroy();

		ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
		// A second start shows the dialog again, and its neutral button opens the system settings.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs tasks queued on the main looper, so the settings activity is started before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.SETTINGS", settings.getAction());
		second.pause().stop().destroy();
	}

	@Test
	public void whenTheNetworkComesBackTheHomeLoads() {
		noSession();
		network(false);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.content_loading_view).getVisibility());
		int inits = server.count("init");
		network(true);
		// The connectivity broadcast tells the app the network is back; home then loads with
		// exactly one more init request.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("home after reconnect", () -> tabsShown(home.get()));
		assertEquals(inits + 1, server.count("init"));
		home.pause().stop().destroy();
	}

	@Test
	public void requestsQueuedWhenInitGivesNoSessionWaitForTheNextInit() {
		noSession();
		((AtomicLong) ReflectionHelpers.getField(server, "sessions")).set(-1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppDetail[] detail = new AppDetail[1];
		// Detail request for app 1006 made before any session exists; its callback stores the
		// response.
		ProtocolManager.execute(new AppDetailProtocol(1006, null) {
			@Override
			public void onResult(int result, Object response) {
				detail[0] = (AppDetail) response;
			}
		});
		waitFor("home", () -> tabsShown(home));
		// Init carried the device's default language.
		assertEquals(Locale.getDefault().getLanguage(), server.initLanguage);
		// The detail request is still held back after home has loaded.
		assertNull(detail[0]);

		// the next init that the server answers (the disk cache holds the last one)
		for (File cached : StorageDir.getInstance().getOrCreateDir("network").listFiles()) {
			cached.delete();
		}
		noSession();
		// A new init, with the cache now emptied, lets the held request go through.
		ProtocolManager.initialize(null);
		waitFor("detail after the next init", () -> detail[0] != null);
	}

	@Test
	public void aFailedInitShowsTheReloadViewWhoseClickRetries() {
		noSession();
		// Init is pointed at server.base plus "gone", so it fails.
		URLS.REQ_INIT = server.base + "gone";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View reload = home.findViewById(R.id.content_reload_view);
		waitFor("reload view", () -> reload.getVisibility() == View.VISIBLE);

		URLS.setServer(server.base);
		// The click shows the loading view at once, and with the server address restored the retry
		// reaches home.
		reload.performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.content_loading_view).getVisibility());
		waitFor("home after reload", () -> tabsShown(home));
	}
}
