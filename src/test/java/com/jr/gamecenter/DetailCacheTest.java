/*
 * Checks SerializedCache by counting the catalog server's app_detail requests. A detail shown once
 * is shown again, version included, with no new request, even after the cache is reconfigured for
 * Wi-Fi. The second test writes two entries, one marked to keep: configure(false) keeps both,
 * while configure(true) drops the unmarked one.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.protocol.SerializedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailCacheTest extends AppHarness {

	/** The detail screen of an app, once its detail is shown. */
	public static ActivityController<CandyDetailActivity> detail(int appId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyDetailActivity.class).putExtra("softId", appId);
		ActivityController<CandyDetailActivity> detail = Robolectric.buildActivity(CandyDetailActivity.class, intent).setup();
		waitFor("detail " + appId, () -> detail.get().findViewById(R.id.content_layout_root).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void aDetailFetchedOnceIsServedFromTheDiskCache() {
		// The first opening fetches the detail and caches it. The activity is then destroyed, so
		// the next opening starts fresh.
		detail(1005).pause().stop().destroy();
		int requests = server.count("app_detail");

		ActivityController<CandyDetailActivity> again = detail(1005);
		assertEquals(requests, server.count("app_detail"));
		assertEquals("V1.0.3", ((android.widget.TextView) again.get().findViewById(R.id.game_version)).getText().toString());
		again.pause().stop().destroy();

		// a detail is kept when the cache is reloaded on Wi-Fi
		SerializedCache.configure(true);
		detail(1005);
		assertEquals(requests, server.count("app_detail"));
	}

	@Test
	public void onWifiOnlyEntriesToKeepSurviveTheReload() {
		SerializedCache.configure(false);
		// The third argument decides whether an entry survives configure(true); the first entry is
		// marked true and the second false.
		SerializedCache.write("test:kept", "kept", true);
		SerializedCache.write("test:passing", "passing", false);

		SerializedCache.configure(false);
		assertEquals("kept", SerializedCache.read("test:kept"));
		assertEquals("passing", SerializedCache.read("test:passing"));

		SerializedCache.configure(true);
		assertEquals("kept", SerializedCache.read("test:kept"));
		assertNull(SerializedCache.read("test:passing"));
	}
}
