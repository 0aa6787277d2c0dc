/*
 * Tests the once-a-day check of installed apps against the server. An installed package the server
 * reports a newer version for becomes an UpgradeGame row at the top of the manager tab. The
 * check_app endpoint is asked again only once KEY_UPDATETIME_1DAY is more than a day old. install,
 * managerTab, row, text, restartStatics and waitFor come from GamesHarness.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.games.UpgradeGame;
import com.jr.gamecenter.util.PrefsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest extends GamesHarness {

	@Test
	public void dailyCheckTurnsNewerCatalogAppsIntoUpgradeRowsFirst() {
		// The third argument is the installed version code. The landlord app (410) and notes stay
		// ordinary rows, while the block puzzle app (100) becomes an upgrade.
		install("com.example.landlord", "欢乐斗地主", 410);
		install("com.example.blockpuzzle", "方块消除", 100);
		install("org.notes", "Notes", 3);
		int checks = server.count("check_app");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = managerTab(home);
		// Lets ten seconds of scheduled main-looper work run, then polls until the check has
		// turned the block puzzle app into an UpgradeGame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor("check", () -> GameListController.getInstance().findGame("com.example.blockpuzzle") instanceof UpgradeGame);
		// Exactly one check request for this start.
		assertEquals(checks + 1, server.count("check_app"));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((GameItem) list.getAdapter().getItem(i)).getPackageName());
		}
		// The upgrade row is placed ahead of the other installed games.
		assertEquals(Arrays.asList("com.example.blockpuzzle", "com.example.landlord", "org.notes"), rows);
		assertEquals(DisplayConfig.upgradeText, text(row(list, "com.example.blockpuzzle"), R.id.game_download));
		// The landlord app is still matched to catalog id 1006, even though it gets no upgrade
		// row.
		assertEquals(1006, GameListController.getInstance().findGame("com.example.landlord").getSoftId());
	}

	/** Starts the app's home screen, which loads the game list, and lets ten seconds pass. */
	static void startHomeAndWait() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor("game list", () -> GameListController.getInstance().getGameList().size() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void theCheckRunsAgainOnlyAfterADay() throws Exception {
		install("com.example.blockpuzzle", "方块消除", 100);
		install("org.notes", "Notes", 3);
		int checks = server.count("check_app");
		startHomeAndWait();
		waitFor("first check", () -> server.count("check_app") == checks + 1
				&& GameListController.getInstance().findGame("com.example.blockpuzzle") instanceof UpgradeGame);

		restartStatics();
		// A restart within the same day must not send another check, so the count stays one above
		// the start.
		startHomeAndWait();
		assertEquals(checks + 1, server.count("check_app"));

		// Backdates the last check by a day and a minute (now − 86,400,000 − 60,000 ms), so the
		// next start is due for a check.
		PrefsStore.getInstance(app()).putLong("KEY_UPDATETIME_1DAY", System.currentTimeMillis() - 86400000L - 60000L);
		restartStatics();
		startHomeAndWait();
		waitFor("check a day later", () -> server.count("check_app") == checks + 2);
	}
}
