/*
 * Opens app details and checks what they show against the catalog server's data. The first test
 * reaches a detail by following a cell on the first home shelf, using ShelfJobTest's helpers. It
 * then checks the texts, stars, description, screenshots and download button. The second test
 * opens an unknown id directly: the retry view must show, and clicking it must send exactly one
 * more app_detail request and end on the retry view again.
 */
package com.jr.gamecenter;

import static com.jr.gamecenter.ShelfJobTest.cell;
import static com.jr.gamecenter.ShelfJobTest.firstShelf;
import static com.jr.gamecenter.ShelfJobTest.follow;
import static com.jr.gamecenter.ShelfJobTest.openHome;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.widget.JRGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailJobTest extends AppHarness {

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the detail of a cell on the first home shelf and waits for it to load. */
	protected static CandyDetailActivity openDetail(int appId) {
		HomeActivity home = openHome();
		CandyDetailActivity detail = follow(home, cell(firstShelf(home), appId), CandyDetailActivity.class);
		// The content root turning visible is taken as the sign that the detail has arrived.
		waitFor("detail", () -> detail.findViewById(R.id.content_layout_root).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void appCellOpensItsDetail() {
		CandyDetailActivity detail = openDetail(1002);
		View root = detail.getWindow().getDecorView();
		assertEquals("极速赛车", text(root, R.id.action_bar_main_title));
		assertEquals("V1.8.0", text(root, R.id.game_version));
		assertEquals("2.50M", text(root, R.id.game_size));
		// The download count is shown with a unit string appended, so the expected text is built
		// from the same resource.
		assertEquals("51" + detail.getString(R.string.IDS_DOWNLOAD_COUNT_W), text(root, R.id.game_download));
		assertEquals(detail.getString(R.string.IDS_CHARGE_PROP), text(root, R.id.game_chargetype));
		assertEquals(9, (int) ReflectionHelpers.getField(detail.findViewById(R.id.game_stars), "stars"));
		assertEquals("赛车竞速", text(root, R.id.game_type));
		assertEquals("驾驶八款赛车在城市、沙漠与雪山赛道上竞速。支持重力感应与触屏两种操控方式。",
				text(root.findViewById(R.id.game_description), R.id.textview_content));
		assertEquals("新增雪山赛道；赛车改装系统上线。", text(root.findViewById(R.id.game_newfeatures), R.id.textview_content));
		assertEquals(3, ((JRGallery) detail.findViewById(R.id.layout_photo).findViewById(R.id.gallery)).getCount());
		assertEquals(detail.getString(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD), text(root, R.id.btn_download));
	}

	@Test
	public void unknownAppShowsTheRetryViewAndItsClickAsksAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyDetailActivity.class);
		intent.putExtra("softId", 9999);
		// The server has no app 9999, so loading the detail fails and the retry view appears.
		intent.putExtra("package", "com.example.gone");
		CandyDetailActivity detail = Robolectric.buildActivity(CandyDetailActivity.class, intent).setup().get();
		View retry = detail.findViewById(R.id.content_reload_view);
		waitFor("retry view", () -> retry.getVisibility() == View.VISIBLE);
		// The count is taken after the first failure, so the click must add exactly one request.
		int asked = server.count("app_detail");

		retry.performClick();
		// The click switches to the loading view and hides the retry view at once, before any
		// reply arrives.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.content_loading_view).getVisibility());
		assertEquals(View.GONE, retry.getVisibility());
		waitFor("retry view again", () -> retry.getVisibility() == View.VISIBLE);
		assertEquals(asked + 1, server.count("app_detail"));
		// The content stays hidden throughout, since no detail ever arrived.
		assertEquals(View.GONE, detail.findViewById(R.id.content_layout_root).getVisibility());
	}
}
