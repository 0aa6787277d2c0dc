package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.image.ImageLoader;
import com.jr.gamecenter.widget.CacheImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest extends AppHarness {

	/** Draws the screen as the display would. */
	protected static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	protected static List<CacheImageView> images(View view, List<CacheImageView> found) {
		if (view instanceof CacheImageView) {
			found.add((CacheImageView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				images(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** The resource a view's bitmap came from, -1 for a fetched one, 0 for none. */
	protected static int source(CacheImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
	}

	/** The looper of an image cache's fetch thread, which ImageLoader names after the cache. */
	private static Looper fetchLooper(String cache) {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getName().equals(cache)) {
				return looper;
			}
		}
		throw new AssertionError("no fetch thread " + cache);
	}

	@Test
	public void listIconsAreFetchedAndDrawnOverThePlaceholder() {
		HomeActivity home = HomeTabsTest.home();
		HomeTabsTest.tapTab(home, 1);
		waitFor("rows", () -> HomeTabsTest.shelf(home, 1) != null && HomeTabsTest.shelf(home, 1).getChildCount() > 1);
		// Fetches that earlier draws put in flight end first, and none ends while the screen draws: a
		// fetch done between the miss and the view's read of the result would count as a cache hit.
		ShadowLooper iconFetches = shadowOf(fetchLooper("icons"));
		iconFetches.pause();
		ImageLoader.getInstance().getCache(0).clear();
		CandyShelfView shelf = HomeTabsTest.shelf(home, 1);
		CacheImageView icon = images(shelf.getChildAt(1), new ArrayList<CacheImageView>()).get(0);
		int fetched = server.count("png");

		draw(home);
		assertEquals(R.drawable.ic_game_item_empty, source(icon));
		iconFetches.unPause();
		waitFor("icon", () -> source(icon) == -1);
		assertTrue(server.count("png") > fetched);
	}

	@Test
	public void screenshotsAreFetchedAndOnlyIconsOutliveTheDetail() {
		ActivityController<CandyDetailActivity> detail = DetailCacheTest.detail(1002);
		// as in the list test, no screenshot fetch ends while the screen draws
		ShadowLooper imageFetches = shadowOf(fetchLooper("images"));
		imageFetches.pause();
		ImageLoader.getInstance().getCache(0).clear();
		ImageLoader.getInstance().getCache(1).clear();
		draw(detail.get());
		List<CacheImageView> shots = images(detail.get().findViewById(R.id.layout_photo), new ArrayList<CacheImageView>());
		CacheImageView icon = (CacheImageView) detail.get().findViewById(R.id.game_icon);
		assertEquals(R.drawable.ic_game_item_empty_big, source(shots.get(0)));
		imageFetches.unPause();
		waitFor("icon and first screenshot", () -> source(icon) == -1 && source(shots.get(0)) == -1);
		detail.pause().stop().destroy();

		// big images are dropped with the detail, icons stay cached
		CandyDetailActivity again = DetailCacheTest.detail(1002).get();
		imageFetches.pause();
		draw(again);
		assertEquals(-1, source((CacheImageView) again.findViewById(R.id.game_icon)));
		assertEquals(R.drawable.ic_game_item_empty_big,
				source(images(again.findViewById(R.id.layout_photo), new ArrayList<CacheImageView>()).get(0)));
		imageFetches.unPause();
	}
}
