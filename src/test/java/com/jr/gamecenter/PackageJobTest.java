/*
 * Tests that package added and removed broadcasts update the game list. A finished download
 * becomes an installed row that keeps its soft id, and its download row and APK file are deleted;
 * an installed report is then sent. An unknown package that is added also gets an installed row. A
 * removed package is dropped, its button goes back to download and its usage rows are deleted.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.games.InstalledGame;
import com.jr.gamecenter.storage.StorageDir;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageJobTest extends GamesHarness {

	static void broadcast(String action, String pkg) {
		// Package broadcasts carry the package as a "package:" URI, as the system sends them.
		app().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
	}

	@Test
	public void packageBroadcastsTurnDownloadsIntoInstalledRowsAndDropRemovedOnes() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView button = (TextView) DownloadJobTest.candy(home, 1007).findViewById(R.id.game_download_btn);
		button.performClick();
		pump("downloaded", () -> button.getText().toString().equals(DisplayConfig.installText));
		// The task id is read now because the DownloadItem is replaced by an InstalledGame once
		// the install is seen, and the report check needs the id.
		int taskId = ((DownloadItem) GameListController.getInstance().findGame("com.example.chinesechess")).getTaskId();
		File apk = StorageDir.getInstance().getApkFile("com.example.chinesechess", 200);
		assertTrue(apk.exists());

		// The package is registered with the package manager before the broadcast announces it.
		install("com.example.chinesechess", "中国象棋", 200);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chinesechess");
		waitFor("installed row", () -> GameListController.getInstance().findGame("com.example.chinesechess") instanceof InstalledGame);
		assertEquals(1007, GameListController.getInstance().findGame("com.example.chinesechess").getSoftId());
		assertEquals(app().getString(R.string.IDS_GAMEITEM_ACTION_RUN), button.getText().toString());
		assertEquals(0, count("select count(1) from download where _package=?", "com.example.chinesechess"));
		assertFalse(apk.exists());
		waitFor("installed report", () -> reported(taskId).contains((short) 2));

		install("org.notes", "Notes", 3);
		broadcast(Intent.ACTION_PACKAGE_ADDED, "org.notes");
		waitFor("unknown package added", () -> GameListController.getInstance().findGame("org.notes") instanceof InstalledGame);

		// The package leaves the package manager before the removal broadcast, in the order the
		// system uses.
		shadowOf(app().getPackageManager()).deletePackage("com.example.chinesechess");
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.chinesechess");
		waitFor("row dropped", () -> GameListController.getInstance().findGame("com.example.chinesechess") == null);
		assertEquals(DisplayConfig.downloadText, button.getText().toString());
		assertEquals(0, count("select count(1) from usage where _package=?", "com.example.chinesechess"));
	}
}
