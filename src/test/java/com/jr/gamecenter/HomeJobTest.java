/*
 * Opens the home screen, waits for the channel tabs and the first shelf to load, and checks the
 * three tab titles and the order of the first eight shelf items against fixed values.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.CandyShelfView;
import com.pelbezo.gcs.common.bean.ResourceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends AppHarness {

	@Test
	public void tabsAreTheCatalogChannelsAndTheFirstShelfListsItsItems() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor("tabs", () -> pager.getAdapter() != null);
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.add(pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList("精选", "排行", "管理"), tabs);

		waitFor("first shelf", () -> pager.findViewWithTag("game_list_view:0") != null
				&& ((CandyShelfView) pager.findViewWithTag("game_list_view:0")).getCount() > 0);
		ListAdapter adapter = ((CandyShelfView) pager.findViewWithTag("game_list_view:0")).getAdapter();
		// A list with headers wraps its adapter; unwrapping makes position 0 the first item rather
		// than a header.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<Integer> ids = new ArrayList<Integer>();
		// Only the first eight items are compared; the shelf may hold more.
		for (int i = 0; i < 8; i++) {
			ids.add(((ResourceInfo) adapter.getItem(i)).getId());
		}
		assertEquals(Arrays.asList(1, 1002, 1003, 1001, 1006, 1004, 1007, 1009), ids);
	}
}
