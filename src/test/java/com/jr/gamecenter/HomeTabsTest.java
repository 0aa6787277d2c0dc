/*
 * Robolectric tests of the home screen's tab pager. They check that a tab's shelf asks for its
 * next page when scrolled to the end and stops at the total, that a refresh pending for a tab
 * without a shelf does not end the activity, and that a failed page shows a retry footer which a
 * click or a tab switch reloads. The static helpers build Home and wait for its pager, find a
 * tab's shelf by tag, count rows without footers, return the footer, tap a tab and scroll to the
 * end. ImagesTest reuses these helpers. The channel URL that a test breaks is reset after each
 * test.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.protocol.SerializedCache;
import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.pelbezo.gcs.common.constant.URLS;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppHarness {

	/** Home with its tabs shown. */
	public static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Returns only once the pager has an adapter, so callers can look up tab pages by their
		// tags.
		waitFor("tabs", () -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
		return home;
	}

	protected static CandyShelfView shelf(HomeActivity home, int tab) {
		// Each tab's page is tagged "game_list_view:" plus its index. The result is null while
		// that page is not built, as for tab 2 before it is selected.
		return (CandyShelfView) home.findViewById(R.id.viewpager).findViewWithTag("game_list_view:" + tab);
	}

	/** Rows shown (footers left out). */
	protected static int rows(CandyShelfView shelf) {
		// The shelf's adapter is a HeaderViewListAdapter, so counting its wrapped adapter leaves
		// the loading and retry footers out.
		return ((HeaderViewListAdapter) shelf.getAdapter()).getWrappedAdapter().getCount();
	}

	protected static View footer(CandyShelfView shelf) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) shelf.getAdapter();
		// The footer sits at the last position of the header adapter and is built through getView.
		// Null means no footer is attached, which the tests read as the list having reached its
		// total.
		return adapter.getFootersCount() == 0 ? null : adapter.getView(adapter.getCount() - 1, null, shelf);
	}

	/** Taps a tab of the indicator and lets the refresh, posted 200 ms later, run. */
	protected static void tapTab(HomeActivity home, int tab) {
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
		// The click posts the refresh 200 ms ahead, so the main looper is advanced exactly that
		// far.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	protected static void scrollToEnd(CandyShelfView shelf) {
		// Selecting the last position, footer included, and idling the looper lets the shelf's
		// scroll handling request the next page.
		shelf.setSelection(shelf.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void restoreUrls() {
		// Tests point URLS.REQ_CHANNEL at a path the server does not serve. Resetting to the
		// harness server keeps the next test on working URLs.
		URLS.setServer(server.base);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheTotal() {
		SerializedCache.configure(true);
		HomeActivity home = home();
		// channel 1 by model type: 4 and 2 one a row, 3 and 1 two a row
		waitFor("tab 0", () -> shelf(home, 0) != null && rows(shelf(home, 0)) == 6);
		tapTab(home, 1);
		waitFor("first page", () -> shelf(home, 1) != null && rows(shelf(home, 1)) > 0);
		CandyShelfView shelf = shelf(home, 1);
		// The first page holds 30 rows. The next page adds 5, making 35, which is the total.
		assertEquals(30, rows(shelf));

		int before = server.count("channel");
		scrollToEnd(shelf);
		waitFor("second page", () -> rows(shelf) == 35);
		assertEquals(before + 1, server.count("channel"));
		// Index 34 is the last of the 35 rows and comes from the second page.
		assertEquals(1008, ((ResourceInfo) shelf.getAdapter().getItem(34)).getId());

		scrollToEnd(shelf);
		// At the total, a further scroll sends no channel request and leaves no footer.
		assertEquals(before + 1, server.count("channel"));
		assertEquals(null, footer(shelf));
	}

	@Test
	public void aRefreshPendingForOneTabIsDroppedWhenTheNextHasNoShelfYet() {
		HomeActivity home = home();
		waitFor("tab 1", () -> shelf(home, 1) != null);
		assertNull(shelf(home, 2));
		// as the pager does when a swipe defers building the page it selects
		home.onPageSelected(1);
		// Both selections fall inside one 200 ms delay while tab 2 has no shelf. The test only
		// checks that running the pending refresh leaves the activity alive.
		home.onPageSelected(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(home.isFinishing());
	}

	@Test
	public void aFailedPageShowsTheRetryFooterAndIsReloadedByClickOrTabSwitch() {
		SerializedCache.configure(true);
		// Makes the first page of every tab fail.
		URLS.REQ_CHANNEL = server.base + "gone";
		HomeActivity home = home();
		// the loading footer shows until the failure arrives
		waitFor("retry footer", () -> shelf(home, 0) != null && footer(shelf(home, 0)) instanceof TextView
				&& ((TextView) footer(shelf(home, 0))).getText().equals(home.getString(R.string.IDS_GAMEITEM_ACTION_RETRY)));
		assertEquals(0, rows(shelf(home, 0)));

		URLS.setServer(server.base);
		// The URL is restored before the retry click so the reload reaches the server, after which
		// the footer goes away.
		footer(shelf(home, 0)).performClick();
		waitFor("first page after retry", () -> rows(shelf(home, 0)) > 0);
		assertEquals(null, footer(shelf(home, 0)));

		// tab 1 failed alongside; showing it loads it again
		assertTrue(footer(shelf(home, 1)) != null);
		tapTab(home, 1);
		waitFor("tab 1 after switching", () -> rows(shelf(home, 1)) == 30);

		// Only the next page of tab 1 is made to fail here. The test then switches away and back
		// with the URL restored, and that reloads the page up to 35 rows.
		URLS.REQ_CHANNEL = server.base + "gone";
		scrollToEnd(shelf(home, 1));
		waitFor("next page fails", () -> footer(shelf(home, 1)) instanceof TextView);
		URLS.setServer(server.base);
		tapTab(home, 0);
		tapTab(home, 1);
		waitFor("next page after switching", () -> rows(shelf(home, 1)) == 35);
	}
}
