/*
 * Tests the popup menu that opens from the action bar's setting icon or from the menu key. They
 * check the item order; the saving dialog, which stores its choice and switches the network type
 * and image size; the upgrade and about dialogs; and the clipboard copy. They also check that
 * upgrade needs both network and upgrade info, and that a hidden setting icon makes the menu key
 * do nothing. Saving is switched off and NetworkUtil.networkType is restored around each test
 * because both are static and shared.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jr.gamecenter.activity.AboutActivity;
import com.jr.gamecenter.activity.ActionBarActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.popup.MenuItem;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.util.PrefsStore;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuJobTest extends AppHarness {
	/**
	 * NetworkUtil.networkType as it was before the test. Turning saving on changes it to
	 * TYPE_MOBILE.
	 */
	private int networkType;

	@Before
	public void savingOff() {
		networkType = NetworkUtil.networkType;
		// Saving starts off so the saving dialog's checkbox is unchecked on first opening.
		GameBox.setGprsSaving(false);
	}

	@After
	public void restore() {
		GameBox.setGprsSaving(false);
		NetworkUtil.networkType = networkType;
	}

	/** Taps the menu's row that has this menu id; the popup must be showing. */
	protected static void pick(int menuId) {
		// Reads the latest popup, so the menu must have just been opened. When no row carries the
		// id, an AssertionError names it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.menu_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (((MenuItem) list.getItemAtPosition(i)).getMenuId() == menuId) {
				// The click must close the popup. Idling afterwards runs the work the item posted,
				// such as showing its dialog.
				list.performItemClick(null, i, i);
				assertFalse(popup.isShowing());
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + menuId);
	}

	protected static boolean menuKey(ActionBarActivity activity) {
		// Returns onKeyDown's result: true when the menu opens, false when the setting icon is
		// hidden.
		return activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idles so the work the button posts runs before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingIconAndMenuKeyOpenTheMenuForSavingUpgradeAboutAndExit() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		View settingIcon = home.findViewById(R.id.action_bar_setting_icon);
		// The setting icon turns visible only once Home's content is there.
		waitFor("home content", () -> settingIcon.getVisibility() == View.VISIBLE);

		settingIcon.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.menu_list);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			ids.add(((MenuItem) list.getItemAtPosition(i)).getMenuId());
		}
		// Exit ends in System.exit(0), so it is only checked to be on the menu, not run.
		assertEquals(Arrays.asList(R.string.IDS_MENU_SAVE, R.string.IDS_MENU_UPGRADE, R.string.IDS_MENU_ABOUT,
				R.string.IDS_MENU_EXIT), ids);

		pick(R.string.IDS_MENU_SAVE);
		AlertDialog saving = ShadowAlertDialog.getLatestAlertDialog();
		CheckBox box = (CheckBox) saving.findViewById(R.id.gprs_saving_checkbox);
		assertFalse(box.isChecked());
		box.setChecked(true);
		// Confirming with the box checked stores KEY_GPRS_SAVING, forces the mobile network type
		// and drops the default image size to 120.
		click(saving, DialogInterface.BUTTON_POSITIVE);
		assertTrue(PrefsStore.getInstance(home).getBoolean("KEY_GPRS_SAVING"));
		assertEquals(ConnectivityManager.TYPE_MOBILE, NetworkUtil.networkType);
		assertEquals(120, GameBox.getDefaultImageSize());

		assertTrue(menuKey(home));
		pick(R.string.IDS_MENU_SAVE);
		// Reopening shows the stored choice checked.
		assertTrue(((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gprs_saving_checkbox)).isChecked());

		assertTrue(menuKey(home));
		pick(R.string.IDS_MENU_UPGRADE);
		assertEquals("游戏中心 1.1 已发布：首页改版，下载更稳定。是否现在升级？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		assertTrue(menuKey(home));
		pick(R.string.IDS_MENU_ABOUT);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The about message is the version label, the version 1.0, then the help text.
		assertEquals(home.getString(R.string.IDS_ABOUT_VERSION) + "1.0" + home.getString(R.string.IDS_ABOUT_HELP),
				shadowOf(about).getMessage().toString());
		// The neutral button copies a fixed string resource to the clipboard.
		click(about, DialogInterface.BUTTON_NEUTRAL);
		ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(home.getString(R.string.IDS_ABOUT_QQ), clipboard.getText().toString());
		controller.destroy();
	}

	@Test
	public void hiddenBarIgnoresMenuKeyAndUpgradeNeedsNetworkAndInfo() {
		// The upgrade info is static, so it is saved here and put back in finally even when an
		// assertion fails.
		SelfUpgradeInfo info = ProtocolManager.getUpgradeInfo();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			ActivityController<AboutActivity> aboutController = Robolectric.buildActivity(AboutActivity.class).setup();
			AboutActivity about = aboutController.get();
			ProtocolManager.setUpgradeInfo(null);
			assertTrue(menuKey(about));
			pick(R.string.IDS_MENU_UPGRADE);
			// With no upgrade info, Upgrade only toasts that the app is the latest.
			assertEquals(about.getString(R.string.IDS_UPGRADE_LATEST), ShadowToast.getTextOfLatestToast());

			// Both Wi-Fi and mobile are marked disconnected. The info is still null, yet Upgrade
			// shows the no-network dialog, so the network check comes before the info check.
			for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
				shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						type, 0, true, NetworkInfo.State.DISCONNECTED));
			}
			about.findViewById(R.id.action_bar_setting_icon).performClick();
			pick(R.string.IDS_MENU_UPGRADE);
			AlertDialog noNetwork = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(about.getString(R.string.IDS_NONETWORK_TITLE), shadowOf(noNetwork).getTitle().toString());
			assertEquals(about.getString(R.string.IDS_NONETWORK_ACTION), shadowOf(noNetwork).getMessage().toString());
			// The no-network dialog's neutral button leads to settings.
			assertEquals(about.getString(R.string.IDS_SETTING),
					noNetwork.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
			noNetwork.dismiss();
			aboutController.destroy();

			ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
			// With no network Home starts with the setting icon gone. The menu key then returns
			// false and opens no new popup, so the latest popup stays the same object and closed.
			assertEquals(View.GONE, home.get().findViewById(R.id.action_bar_setting_icon).getVisibility());
			PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertFalse(menuKey(home.get()));
			assertFalse(before.isShowing());
			assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			home.destroy();
		} finally {
			ProtocolManager.setUpgradeInfo(info);
		}
	}
}
