/*
 * Drives the home screen's download buttons under Robolectric and checks a download from end to
 * end. It follows the button labels, the app's notification, the bytes written to the APK file,
 * the installer intent and the statuses reported to the test server. Each test builds HomeActivity
 * and clicks a row's button. It then calls pump, so intents sent to DownloadService reach the
 * service before each check of the condition. Where a test only awaits server reports or views, it
 * uses waitFor instead. The static helpers candy and state find a home row by app id and read a
 * package's download state for every test here.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.candy.AbstractCandyView;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameItemView;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.service.DownloadReceiver;
import com.jr.gamecenter.storage.StorageDir;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest extends GamesHarness {

	/**
	 * Collapses any progress label to "%", so a run of changing percentages counts as one label
	 * kind; for example "37%" gives "%", while the continue text comes back unchanged.
	 */
	static String labelKind(String label) {
		return label.endsWith("%") ? "%" : label;
	}

	@Test
	public void downloadFromAListRowPausesResumesAndInstalls() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView button = (TextView) candy(home, 1006).findViewById(R.id.game_download_btn);
		List<String> labels = new ArrayList<String>();
		// On each broadcast, records the button's current label kind. The waiting text is skipped,
		// and so is any kind equal to the last one recorded, so the list holds the sequence of
		// distinct stages rather than every progress tick.
		DownloadReceiver.addListener(info -> {
			// under Robolectric the broadcast carries the live DownloadInfo, so a running task's waiting state may be passed already
			String kind = labelKind(button.getText().toString());
			if (!kind.equals(DisplayConfig.waitingText) && (labels.isEmpty() || !labels.get(labels.size() - 1).equals(kind))) {
				labels.add(kind);
			}
		});
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

		button.performClick();
		pump("progress", () -> button.getText().toString().endsWith("%"));
		// Once progress shows, the notification posted under the app's id must have flag bit 2
		// set.
		assertTrue((shadowOf(nm).getNotification(1006).flags & 2) != 0);
		// A second click on a running download pauses it.
		button.performClick();
		pump("paused", () -> button.getText().toString().equals(DisplayConfig.continueText));
		assertEquals(app().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_PAUSED), shadowOf(shadowOf(nm).getNotification(1006)).getContentTitle());
		DownloadItem item = (DownloadItem) GameListController.getInstance().findGame("com.example.landlord");
		// The paused item holds a partial file: more than zero bytes and fewer than the full
		// 2097152 bytes (2 MiB) the finished file is compared with below.
		int partial = item.getDownloadedBytes();
		assertTrue(partial > 0 && partial < 2097152);

		// A third click resumes from the pause and runs on to install.
		button.performClick();
		pump("installed", () -> button.getText().toString().equals(DisplayConfig.installText));
		// Expected stages are progress, paused, progress again, then install; the listener leaves
		// the waiting label out.
		assertEquals(Arrays.asList("%", DisplayConfig.continueText, "%", DisplayConfig.installText), labels);
		File apk = StorageDir.getInstance().getApkFile("com.example.landlord", 410);
		// The finished file must equal, byte for byte, what apkBytes derives for catalog key
		// "1006" at 2 MiB, so the part before the pause and the part after it join exactly.
		assertArrayEquals(apkBytes("1006", 2097152), Files.readAllBytes(apk.toPath()));
		// The install step must start the package installer on the downloaded file, with the APK
		// MIME type.
		Intent installer = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(app().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_SUCCESS), shadowOf(shadowOf(nm).getNotification(1006)).getContentTitle());
		// Server reports are not driven by the service loop, so this waits without pumping until
		// exactly two are recorded for the task, then checks their order.
		waitFor("reports", () -> reported(item.getTaskId()).size() == 2);
		assertEquals(Arrays.asList((short) 5, (short) 1), reported(item.getTaskId()));
	}

	/**
	 * Rows load asynchronously, so this first waits until the home window holds an
	 * AbstractCandyView whose resource id equals appId. It then searches again to return that
	 * view, because waitFor only takes a boolean condition.
	 */
	static AbstractCandyView candy(HomeActivity home, int appId) {
		waitFor("row of app " + appId, () -> find(home.getWindow().getDecorView(), AbstractCandyView.class,
				v -> v.getResourceInfo() != null && v.getResourceInfo().getId() == appId) != null);
		return find(home.getWindow().getDecorView(), AbstractCandyView.class,
				v -> v.getResourceInfo() != null && v.getResourceInfo().getId() == appId);
	}

	/**
	 * Returns the package's DownloadItem state, or -9 when the game is missing or is not a
	 * DownloadItem; no test compares against -9.
	 */
	static int state(String pkg) {
		GameItem item = GameListController.getInstance().findGame(pkg);
		return item instanceof DownloadItem ? ((DownloadItem) item).getState() : -9;
	}

	@Test
	public void onlyThreeDownloadsRunAtOnceTheRestWait() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] ids = {1003, 1001, 1006, 1004};
		String[] pkgs = {"com.example.threekingdoms", "com.example.blockpuzzle", "com.example.landlord", "com.example.fruitcut"};
		// One-element array so the listener lambda can update it; it keeps the highest number of
		// the four packages seen in state 2 at any broadcast.
		int[] most = new int[1];
		DownloadReceiver.addListener(info -> most[0] = Math.max(most[0], (int) Arrays.stream(pkgs).filter(p -> state(p) == 2).count()));
		// Four quick clicks queue four downloads; the pump message below reads state 2 as running
		// and 1 as waiting.
		for (int id : ids) {
			candy(home, id).findViewById(R.id.game_download_btn).performClick();
		}
		pump("three running, one waiting", () -> Arrays.stream(pkgs).filter(p -> state(p) == 2).count() == 3
				&& Arrays.stream(pkgs).filter(p -> state(p) == 1).count() == 1);
		// Index in pkgs of the one waiting package; getAsInt cannot fail here, because the pump
		// above required exactly one package in state 1.
		int waiting = Arrays.stream(new int[] {0, 1, 2, 3}).filter(i -> state(pkgs[i]) == 1).findFirst().getAsInt();
		assertEquals(DisplayConfig.waitingText, ((TextView) candy(home, ids[waiting]).findViewById(R.id.game_download_btn)).getText().toString());
		// The tests wait for state 7 as installed; a peak of 3 shows that no more than three ran
		// together at any broadcast.
		pump("all installed", () -> Arrays.stream(pkgs).allMatch(p -> state(p) == 7));
		assertEquals(3, most[0]);
	}

	@Test
	public void aWaitingDownloadPausedLeavesTheQueue() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] ids = {1003, 1001, 1006, 1004};
		String[] pkgs = {"com.example.threekingdoms", "com.example.blockpuzzle", "com.example.landlord", "com.example.fruitcut"};
		for (int id : ids) {
			candy(home, id).findViewById(R.id.game_download_btn).performClick();
		}
		pump("one waiting", () -> Arrays.stream(pkgs).filter(p -> state(p) == 2).count() == 3
				&& Arrays.stream(pkgs).filter(p -> state(p) == 1).count() == 1);
		int waiting = Arrays.stream(new int[] {0, 1, 2, 3}).filter(i -> state(pkgs[i]) == 1).findFirst().getAsInt();
		TextView button = (TextView) candy(home, ids[waiting]).findViewById(R.id.game_download_btn);
		// Clicking the waiting row's button takes it out of the queue; it then shows the continue
		// label while the other three finish.
		button.performClick();
		pump("the others installed", () -> Arrays.stream(pkgs).filter(p -> state(p) == 7).count() == 3);
		assertEquals(DisplayConfig.continueText, button.getText().toString());
		int taskId = ((DownloadItem) GameListController.getInstance().findGame(pkgs[waiting])).getTaskId();
		// Waits until each installed package has reported status 1, so the other tasks' reports
		// are in when the paused task is checked to hold only status 5.
		waitFor("install reports", () -> Arrays.stream(pkgs).filter(p -> state(p) == 7)
				.allMatch(p -> reported(((DownloadItem) GameListController.getInstance().findGame(p)).getTaskId()).contains((short) 1)));
		assertEquals(Arrays.asList((short) 5), reported(taskId));
	}

	@Test
	public void fullDiskShowsTheLowSpaceDialogAndStartsNothing() {
		// Four megabytes free, set before the activity starts so the space check sees it.
		freeSpaceMb(4);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView button = (TextView) candy(home, 1007).findViewById(R.id.game_download_btn);
		// Request count before the click, so any download request the click sends would show as a
		// difference.
		int requests = server.count("app_download_request");
		ShadowAlertDialog.reset();
		button.performClick();
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(app().getString(R.string.IDS_SYSTEM_NOT_ENOUGH_SPACE),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Delivers any intent sent to DownloadService; service staying null shows that none was
		// sent.
		runService();
		assertNull(service);
		assertEquals(requests, server.count("app_download_request"));
		assertEquals(DisplayConfig.downloadText, button.getText().toString());
	}

	@Test
	public void aFailedFetchOffersRetry() throws Exception {
		// the server no longer has the file this recorded download points at
		recordDownload("1005", "com.example.jumpbear", 103, server.base + "apk/5999.apk", 3, 0, 91);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The recorded row, with status 3 and 0 bytes, appears in the manager tab with the
		// continue label.
		GameItemView row = row(managerTab(home), "com.example.jumpbear");
		assertEquals(DisplayConfig.continueText, text(row, R.id.game_download));
		int fetches = server.count("apk");

		row.findViewById(R.id.game_download).performClick();
		pump("retry", () -> text(row, R.id.game_download).equals(DisplayConfig.retryText));
		// One click leads to three fetches of the missing file before the row turns to retry; the
		// count is relative, so earlier fetches don't affect it.
		assertEquals(fetches + 3, server.count("apk"));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(app().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_ERROR), shadowOf(shadowOf(nm).getNotification(1005)).getContentText());
		// Status 3 is reported under download id 91, the id stored with the row.
		waitFor("error report", () -> reported(91).contains((short) 3));

		row.findViewById(R.id.game_download).performClick();
		// Retrying repeats the same three fetches and fails again.
		pump("second try", () -> server.count("apk") == fetches + 6 && text(row, R.id.game_download).equals(DisplayConfig.retryText));
	}

	@Test
	public void removingARunningDownloadAsksFirstThenStopsItAndDeletesRowAndFile() throws Exception {
		// Recorded with status 3 and download id 92; recordDownload leaves its APK file empty.
		File apk = recordDownload("1002", "com.example.speedracer", 180, server.base + "apk/5002.apk", 3, 0, 92);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GameItemView row = row(managerTab(home), "com.example.speedracer");
		row.findViewById(R.id.game_download).performClick();
		// The row's button resumes the download, so removal is tried while bytes are arriving.
		pump("progress", () -> text(row, R.id.game_download).endsWith("%"));

		ShadowAlertDialog.reset();
		row.findViewById(R.id.game_remove).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.IDS_REMOVE_APK_CONFIRM), shadowOf(confirm).getMessage().toString());
		// The file must still exist while the confirm dialog is open, so nothing is deleted before
		// the user agrees.
		assertTrue(apk.exists());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pump("removed", () -> GameListController.getInstance().findGame("com.example.speedracer") == null);
		// The download table no longer has the row and the file is gone, then status 4 is reported
		// under id 92.
		assertEquals(0, count("select count(1) from download where softId=1002"));
		assertFalse(apk.exists());
		waitFor("cancel report", () -> reported(92).contains((short) 4));
	}
}
