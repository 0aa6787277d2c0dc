/*
 * Tests the home shelf and the section pages built from it. openHome builds HomeActivity and waits
 * until the first pager page's CandyShelfView shows cells. cell scrolls a shelf until the cell for
 * a resource id is laid out, and follow clicks a view and starts the activity its intent names.
 * ids gathers the resource ids of the laid-out cells, depth first. One test follows home's
 * resource 1 to its CandyShelfActivity and checks the title and items; the other opens channel 2's
 * shelf directly and expects six items.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.gamecenter.activity.CandyShelfActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.AbstractCandyView;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.candy.CandyViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShelfJobTest extends AppHarness {

	/** Home with its first shelf loaded. */
	protected static HomeActivity openHome() {
		// a home an earlier test left open still holds the cell factory (and so the cells' context)
		CandyViewFactory.releaseAll();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The shelf is looked up again on each poll, since the page may not exist yet right after
		// setup.
		waitFor("first shelf", () -> firstShelf(home) != null && !ids(firstShelf(home)).isEmpty());
		return home;
	}

	protected static CandyShelfView firstShelf(Activity home) {
		// Pages are found by tag; page 0 of the view pager is home's first shelf.
		return (CandyShelfView) home.findViewById(R.id.viewpager).findViewWithTag("game_list_view:0");
	}

	/** Scrolls the shelf until the cell bound to the resource id is laid out. */
	protected static AbstractCandyView cell(CandyShelfView shelf, int id) {
		// Tries at most getCount() rows, one setSelection per row, and drains the main looper
		// after each so the list lays out that row. It stops as soon as the cell appears and
		// returns null if it never does.
		for (int row = 0; find(shelf, id) == null && row < shelf.getCount(); row++) {
			shelf.setSelection(row);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return find(shelf, id);
	}

	private static AbstractCandyView find(View root, int id) {
		// Cells with no ResourceInfo bound are skipped, not matched.
		if (root instanceof AbstractCandyView && ((AbstractCandyView) root).getResourceInfo() != null
				&& ((AbstractCandyView) root).getResourceInfo().getId() == id) {
			return (AbstractCandyView) root;
		}
		// Searches depth first in child order, and the first match wins.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AbstractCandyView found = find(((ViewGroup) root).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the cell and starts the activity its click asks for. */
	protected static <T extends Activity> T follow(Activity from, View clicked, Class<T> cls) {
		clicked.performClick();
		// The click must have started an activity; otherwise next is null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Passing the started intent on gives the new activity its extras, such as a channel id.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The resource ids of the laid-out cells under root, in order. */
	protected static List<Integer> ids(View root) {
		List<Integer> ids = new ArrayList<Integer>();
		// Every cell under root must have a ResourceInfo bound, because its id is read without the
		// null check that find makes.
		if (root instanceof AbstractCandyView) {
			ids.add(((AbstractCandyView) root).getResourceInfo().getId());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ids.addAll(ids(((ViewGroup) root).getChildAt(i)));
			}
		}
		return ids;
	}

	@Test
	public void sectionItemOpensItsShelf() {
		HomeActivity home = openHome();
		// Resource 1 on home's first shelf is the section item whose click opens
		// CandyShelfActivity.
		CandyShelfActivity shelf = follow(home, cell(firstShelf(home), 1), CandyShelfActivity.class);
		assertEquals("休闲合集", ((TextView) shelf.findViewById(R.id.action_bar_main_title)).getText().toString());
		// The shelf activity's list is tagged with page -1, where home's first page uses 0.
		CandyShelfView list = (CandyShelfView) shelf.findViewById(android.R.id.content).findViewWithTag("game_list_view:-1");
		assertNotNull(list);
		// Items arrive after the activity is set up, so the test polls for them.
		waitFor("section items", () -> !ids(list).isEmpty());
		assertEquals(Arrays.asList(1001, 1004, 1005, 1008, 1006), ids(list));
	}

	@Test
	public void aSectionOfTextItemsFourARowAndOfAnUnknownModelTypeShowsThemAll() {
		openHome();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyShelfActivity.class).putExtra("channelId", 2);
		CandyShelfActivity shelf = Robolectric.buildActivity(CandyShelfActivity.class, intent).setup().get();
		CandyShelfView list = (CandyShelfView) shelf.findViewById(android.R.id.content).findViewWithTag("game_list_view:-1");
		// Waits for exactly six items, so a partly loaded list cannot pass.
		waitFor("section items", () -> ids(list).size() == 6);
		assertEquals(Arrays.asList(1001, 1002, 1003, 1004, 1005, 1006), ids(list));
	}
}
