/*
 * Checks the screenshot gallery opened from a game's detail screen: which gallery class a tap
 * opens, that its download button follows the detail's, and that the image last shown is handed
 * back to the detail. openGallery taps a detail screenshot, verifies the started intent and builds
 * that activity. returnToDetail feeds the gallery's result back to the detail and tears the
 * gallery down, so tests call the two in that order. followService plays the system's part by
 * passing the next started-service intent to a DownloadService the test built.
 */
package com.jr.gamecenter;

import static com.jr.gamecenter.DetailJobTest.openDetail;
import static com.jr.gamecenter.DetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.SnapShotActivity;
import com.jr.gamecenter.activity.SnapShotActivityLandscape;
import com.jr.gamecenter.service.DownloadReceiver;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.widget.JRDotIndicator;
import com.jr.gamecenter.widget.JRGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest extends AppHarness {

	/**
	 * JRGallery with id gallery under root; used both for the detail's photo layout and for a
	 * gallery window.
	 */
	static JRGallery gallery(View root) {
		return (JRGallery) root.findViewById(R.id.gallery);
	}

	/**
	 * Index the dot indicator currently marks.
	 */
	static int dot(View root) {
		return ((JRDotIndicator) root.findViewById(R.id.image_count)).getCurrentIndex();
	}

	/** Taps the detail's screenshot at position and opens the gallery it asks for. */
	static ActivityController<? extends SnapShotActivity> openGallery(CandyDetailActivity detail, int position,
			Class<? extends SnapShotActivity> cls) {
		JRGallery shots = gallery(detail.findViewById(R.id.layout_photo));
		// Children are counted from the first visible item, so the child index is the position
		// minus getFirstVisiblePosition; for example, position 1 with item 0 first visible is
		// child 1.
		shots.performItemClick(shots.getChildAt(position - shots.getFirstVisiblePosition()), position, position);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Building with the started intent hands the gallery whatever the detail put in it.
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** Hands the gallery's result back to the detail and closes the gallery. */
	static void returnToDetail(CandyDetailActivity detail, ActivityController<? extends SnapShotActivity> snap) {
		assertTrue(snap.get().isFinishing());
		// The gallery's starting intent is passed as the request so the detail's pending request
		// is matched; no data intent goes along, only the result code.
		shadowOf(detail).receiveResult(snap.get().getIntent(),
				shadowOf(snap.get()).getResultCode(), null);
		snap.pause().stop().destroy();
	}

	static void followService(Application app, ServiceController<DownloadService> service) {
		// Delivers the intent to the test-built service with start id 1 every time.
		waitFor("service start", () -> shadowOf(app).peekNextStartedService() != null);
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
	}

	@Test
	public void screenshotOpensLandscapeGalleryWhoseButtonAndBackFollowTheDetail() {
		// App 1009 opens the landscape gallery; the other tests open the portrait one from 1006.
		CandyDetailActivity detail = openDetail(1009);
		View detailRoot = detail.getWindow().getDecorView();
		ActivityController<? extends SnapShotActivity> snap = openGallery(detail, 1, SnapShotActivityLandscape.class);
		View root = snap.get().getWindow().getDecorView();
		assertEquals(1, gallery(root).getSelectedItemPosition());
		assertEquals(1, dot(root));
		assertEquals(detail.getString(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD2), text(root, R.id.download_button));

		// Ample free space on both storage roots, so the download may start.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		// the receiver registers once a JVM, with the first test's application; this test's application needs its own
		ReflectionHelpers.setStaticField(DownloadReceiver.class, "instance", null);
		DownloadReceiver.register(detail.getApplication());
		int requests = server.count("app_download_request");
		root.findViewById(R.id.download_button).performClick();
		// Created once here and reused by both followService calls.
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		followService(detail.getApplication(), service);
		assertEquals(requests + 1, server.count("app_download_request"));
		// Progress must appear on the detail's button, and the gallery button must show the same
		// text.
		waitFor("progress", () -> text(detailRoot, R.id.btn_download).endsWith("%")
				&& text(root, R.id.download_button).equals(text(detailRoot, R.id.btn_download)));
		root.findViewById(R.id.download_button).performClick();
		followService(detail.getApplication(), service);
		String paused = detail.getString(R.string.IDS_GAMEITEM_ACTION_CONTINUE);
		waitFor("paused", () -> text(detailRoot, R.id.btn_download).equals(paused) && text(root, R.id.download_button).equals(paused));

		// After moving to the third shot and going back, the detail's gallery and dot must both be
		// on index 2.
		gallery(root).setSelection(2);
		waitFor("dot", () -> dot(root) == 2);
		snap.get().onBackPressed();
		returnToDetail(detail, snap);
		View photos = detail.findViewById(R.id.layout_photo);
		waitFor("detail image", () -> gallery(photos).getSelectedItemPosition() == 2 && dot(photos) == 2);
	}

	@Test
	public void aTapBesideTheShotsOpensNothingAndAGalleryTheSystemRecreatesCloses() {
		CandyDetailActivity detail = openDetail(1006);
		JRGallery shots = gallery(detail.findViewById(R.id.layout_photo));
		// y is one pixel inside the top of the first shot; x then moves right from 0 until it
		// lands on no item, giving a point beside the shots.
		int y = shots.getChildAt(0).getTop() + 1;
		int x = 0;
		while (shots.pointToPosition(x, y) != AdapterView.INVALID_POSITION) {
			x++;
		}
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		// Feeds the tap straight to the gesture callbacks that a touch would reach.
		shots.onDown(tap);
		shots.onSingleTapUp(tap);
		assertNull(shadowOf(detail).getNextStartedActivity());

		ActivityController<? extends SnapShotActivity> snap = openGallery(detail, 1, SnapShotActivity.class);
		// A gallery rebuilt by recreate finishes itself, and another gallery still opens normally
		// afterwards.
		snap.recreate();
		assertTrue(snap.get().isFinishing());
		snap.pause().stop().destroy();
		openGallery(detail, 2, SnapShotActivity.class);
	}

	@Test
	public void portraitGalleryReturnsTheDetailToARowItCanCentre() {
		CandyDetailActivity detail = openDetail(1006);
		View photos = detail.findViewById(R.id.layout_photo);
		assertEquals(1, gallery(photos).getSelectedItemPosition());
		// Each pair holds the index last shown in the gallery and the index the detail must show
		// after return: 0 gives 1, 4 gives 3, 2 gives 2.
		int[][] lastShownToDetail = {{0, 1}, {4, 3}, {2, 2}};
		for (int[] c : lastShownToDetail) {
			ActivityController<? extends SnapShotActivity> snap = openGallery(detail, 1, SnapShotActivity.class);
			JRGallery full = gallery(snap.get().getWindow().getDecorView());
			full.setSelection(c[0]);
			waitFor("dot", () -> dot(snap.get().getWindow().getDecorView()) == c[0]);
			// a tap on the full-screen image closes the gallery as back does; a tap in the detail meanwhile opens nothing
			full.performItemClick(full.getSelectedView(), c[0], c[0]);
			// This tap in the detail while the gallery is open must start nothing, as checked
			// after the return.
			gallery(photos).performItemClick(null, 2, 2);
			returnToDetail(detail, snap);
			assertNull(shadowOf(detail).getNextStartedActivity());
			waitFor("detail image " + c[1], () -> gallery(photos).getSelectedItemPosition() == c[1] && dot(photos) == c[1]);
		}
	}
}
