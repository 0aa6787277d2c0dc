/*
 * Drives BootReceiver with connectivity broadcasts and counts the catalog server's setting
 * requests to see whether a settings sync went out. The first test checks that BootReceiver is the
 * only receiver found for the broadcast, and that with effective days at 0 it reads the network
 * type but sends nothing. The second test sets effective days to 7 by reflection and shows that a
 * request follows only once a network is back.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jr.gamecenter.db.GameSettings;
import com.jr.gamecenter.service.BootReceiver;
import com.jr.gamecenter.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverJobTest extends AppHarness {

	/**
	 * Sends the broadcast, then idles the main looper so the receiver has run before the caller
	 * asserts.
	 */
	protected static void broadcastConnectivity(Application app) {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void connectivityBroadcastReachesBootReceiverWhichSendsNoSettingsWhileEffectiveDaysAre0() {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0);
		assertEquals(1, found.size());
		assertEquals(BootReceiver.class.getName(), found.get(0).activityInfo.name);

		int before = server.count("setting");
		// Set to -1 first, so the assertion below proves the receiver wrote the value.
		NetworkUtil.networkType = -1;
		broadcastConnectivity(app);
		// The receiver looked at the network (Robolectric's default is mobile data).
		assertEquals(ConnectivityManager.TYPE_MOBILE, NetworkUtil.networkType);
		assertEquals(before, server.count("setting"));
	}

	@Test
	public void settingsWithEffectiveDaysSyncOnlyWithANetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Requests need the app started (its response cache is set up there).
		GameBox.initialize();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Nothing in the app raises effective days above the default 0; the server's value is only logged.
		Field days = GameSettings.class.getDeclaredField("defaultEffectiveDays");
		days.setAccessible(true);
		// The field is static, so null is passed as the target object.
		days.setInt(null, 7);
		try {
			int before = server.count("setting");
			// A disconnected mobile network makes the receiver find no network, and networkType
			// drops to -1.
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
					NetworkInfo.State.DISCONNECTED));
			broadcastConnectivity(app);
			assertEquals(-1, NetworkUtil.networkType);

			// Restoring the saved network info lets the next broadcast see a connection. The
			// request is not done by the time the broadcast returns, so waitFor polls the count
			// until it reaches before + 1.
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
			broadcastConnectivity(app);
			waitFor("settings request", () -> server.count("setting") == before + 1);
		} finally {
			// Puts the days back to 0 for later tests, then calls isNetworkAvailable once more
			// with the network info restored.
			days.setInt(null, 0);
			NetworkUtil.isNetworkAvailable(app);
		}
	}
}
