/*
 * Tests the client's self-upgrade flow on the home screen under Robolectric, using the
 * GamesHarness helpers waitFor, pump and app(). The first test lets HomeActivity's own startup
 * raise the upgrade dialog. It then follows the positive button to the saved APK file and an
 * ACTION_VIEW installer intent. The second test sets the force strategy on the upgrade info that
 * startup fetched, drives the menu's upgrade item, then clears that info to get the up-to-date
 * toast.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.popup.MenuItem;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.storage.StorageDir;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeJobTest extends GamesHarness {

	@Test
	public void homeOffersTheNewerClientAndInstallsIt() {
		// Forgets dialogs shown by earlier tests, so any latest dialog seen below was shown after
		// this point.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The dialog comes up some time after setup() returns, so the test polls for it instead of
		// asserting at once.
		waitFor("upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏中心 1.1 已发布：首页改版，下载更稳定。是否现在升级？", shadowOf(dialog).getMessage().toString());
		// A normal upgrade keeps a visible cancel button, unlike the forced case in the next test.
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The path the client is expected to save the package of version code 2 under.
		String apk = StorageDir.getInstance().getApkFile("com.jr.gamecenter", 2).getAbsolutePath();
		// A one-element array lets the lambda keep the intent it finds. Each pump call takes the
		// next started activity and skips any that is not ACTION_VIEW.
		Intent[] installer = new Intent[1];
		pump("installer", () -> {
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
				installer[0] = next;
			}
			return installer[0] != null;
		});
		assertEquals(apk, installer[0].getData().getPath());
		// The whole file must be on disk: 1,572,864 bytes, which is 1.5 × 1,048,576.
		assertEquals(1572864, new java.io.File(apk).length());
	}

	@Test
	public void aForcedUpgradeOffersNoCancelAndTheMenuSaysWhenThereIsNone() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("init", () -> ProtocolManager.getUpgradeInfo() != null);
		SelfUpgradeInfo info = ProtocolManager.getUpgradeInfo();
		// The menu's dialog is expected to read the strategy set here.
		info.setUpgradeStrategy(SelfUpgradeInfo.STRATEGY_FORCE);
		// Resets dialogs so the one fetched below is the one the menu item opens.
		ShadowAlertDialog.reset();
		home.onItemSelected(new MenuItem(R.string.IDS_MENU_UPGRADE, R.drawable.menu_icon_upgrade));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertNotEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		// With no upgrade info, the same menu item shows the up-to-date toast instead of a dialog.
		ProtocolManager.setUpgradeInfo(null);
		home.onItemSelected(new MenuItem(R.string.IDS_MENU_UPGRADE, R.drawable.menu_icon_upgrade));
		assertEquals(app().getString(R.string.IDS_UPGRADE_LATEST), ShadowToast.getTextOfLatestToast());
	}
}
