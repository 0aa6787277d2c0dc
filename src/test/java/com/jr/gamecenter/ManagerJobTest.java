/*
 * Tests the manager tab, which merges installed packages and recorded downloads into one list.
 * They cover its run, detail and remove buttons, stored download rows of unusual types or sizes,
 * and downloads that come back after a restart. Installs, download records, row lookup, database
 * counts, pumping and the restart all come from GamesHarness. clicks reads the usage table's click
 * count for a package, so a test compares it before and after one tap.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameItemView;
import com.jr.gamecenter.games.GameListController;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagerJobTest extends GamesHarness {

	static int clicks(String pkg) {
		return count("select clicked from usage where _package=?", pkg);
	}

	@Test
	public void managerTabListsSortedGamesAndRunsDetailsAndRemovesThem() throws Exception {
		install("com.example.landlord", "欢乐斗地主", 410);
		install("com.example.blockpuzzle", "方块消除", 100);
		install("org.notes", "Notes", 3);
		install("org.tool", "atlas", 1);
		ComponentName main = new ComponentName("org.notes", "org.notes.Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// org.notes gets a launcher activity and org.tool does not, which splits the two run
		// outcomes below.
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
		// One package only downloaded and one both installed and downloaded, so the list must
		// merge the two sources.
		recordDownload("1005", "com.example.jumpbear", 103, server.base + "apk/5005.apk", 3, 1000, 31);
		recordDownload("1001", "com.example.blockpuzzle", 231, server.base + "apk/5001.apk", 3, 1000, 32);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = managerTab(home);
		row(list, "org.tool");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((GameItem) list.getAdapter().getItem(i)).getPackageName());
		}
		// Four installs and two downloads give five rows, because blockpuzzle appears once. The
		// recorded downloads come first, then the installed packages.
		assertEquals(Arrays.asList("com.example.jumpbear", "com.example.blockpuzzle", "org.tool", "org.notes", "com.example.landlord"), names);
		// A recorded download that has not finished offers the continue action.
		assertEquals(DisplayConfig.continueText, text(row(list, "com.example.jumpbear"), R.id.game_download));

		int notesClicks = clicks("org.notes");
		row(list, "org.notes").findViewById(R.id.game_run).performClick();
		Intent launched = shadowOf(app()).getNextStartedActivity();
		assertEquals(main, launched.getComponent());
		assertEquals(notesClicks + 1, clicks("org.notes"));

		int toolClicks = clicks("org.tool");
		row(list, "org.tool").findViewById(R.id.game_run).performClick();
		// Without a launcher activity the run shows the launch-failed toast, yet the click is
		// still counted.
		assertEquals(app().getString(R.string.IDS_LAUNCH_FAILED), ShadowToast.getTextOfLatestToast());
		assertEquals(toolClicks + 1, clicks("org.tool"));

		row(list, "com.example.blockpuzzle").findViewById(R.id.game_detail).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CandyDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail opens with softId 1001, which comes from blockpuzzle's recorded download,
		// although the row belongs to an installed package.
		assertEquals(1001, detail.getIntExtra("softId", 0));

		row(list, "org.notes").findViewById(R.id.game_remove).performClick();
		Intent uninstall = shadowOf(app()).getNextStartedActivity();
		// Remove hands the uninstall to the system through ACTION_DELETE with a "package:" URI.
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:org.notes", uninstall.getDataString());
	}

	@Test
	public void storedRowsOfAnyTypeOrSizeStillLoadTheDownloads() throws Exception {
		// A raw row of another type, with softId 0, a null download URL and a system path, must
		// not stop the other downloads from loading.
		GameBox.getDbManager().getDatabase().execSQL("insert into download (type,softId,apkId,name,_package,version,spath,durl,iurl,status,"
				+ "dsize,size,createTime) values (1,0,0,'Bundled','com.example.bundled',0,'/system/bundled.apk',null,'b.png',7,0,0,?)",
				new Object[] {System.currentTimeMillis()});
		recordDownload("1004", "com.example.fruitcut", 120, server.base + "apk/5004.apk", 3, 40, 34);
		// With size raised to 80, the expected progress of 50 is 40 of 80 as a percentage.
		GameBox.getDbManager().getDatabase().execSQL("update download set size=80 where softId=1004");

		ListView list = managerTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
		assertEquals(DisplayConfig.continueText, text(row(list, "com.example.fruitcut"), R.id.game_download));
		assertEquals(50, ((DownloadItem) GameListController.getInstance().findGame("com.example.fruitcut")).getProgress());
	}

	@Test
	public void downloadsRecordedBeforeARestartAreListedAgainAndResume() throws Exception {
		HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView button = (TextView) DownloadJobTest.candy(first, 1006).findViewById(R.id.game_download_btn);
		button.performClick();
		pump("progress", () -> button.getText().toString().endsWith("%"));
		button.performClick();
		// A download of 1006 is started from its shelf item and paused once it shows a percentage.
		pump("paused", () -> button.getText().toString().equals(DisplayConfig.continueText));
		// and one that was still running when an earlier run ended
		File running = recordDownload("1005", "com.example.jumpbear", 103, server.base + "apk/5005.apk", 2, 300000, 33);

		restartStatics();
		// Resetting the statics and dropping the service makes the next Home start as in a new
		// process.
		service = null;
		ListView list = managerTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
		GameItemView paused = row(list, "com.example.landlord");
		GameItemView resumed = row(list, "com.example.jumpbear");
		assertEquals(DisplayConfig.continueText, text(paused, R.id.game_download));
		// The download recorded as running resumes without a tap and ends with the full 786432
		// bytes, whereas the paused one still offers continue.
		pump("resumed by itself", () -> text(resumed, R.id.game_download).equals(DisplayConfig.installText));
		assertArrayEquals(apkBytes("1005", 786432), Files.readAllBytes(running.toPath()));
		waitFor("report", () -> reported(33).contains((short) 1));

		paused.findViewById(R.id.game_download).performClick();
		// The paused download finishes only after its tap, and the file then holds all 2097152
		// bytes.
		pump("continued", () -> text(paused, R.id.game_download).equals(DisplayConfig.installText));
		assertArrayEquals(apkBytes("1006", 2097152), Files.readAllBytes(StorageDir.getInstance().getApkFile("com.example.landlord", 410).toPath()));
	}
}
