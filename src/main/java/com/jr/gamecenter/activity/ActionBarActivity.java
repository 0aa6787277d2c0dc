/*
 * Gives subclasses a shared screen with an action bar (icon, title, search entry, settings icon)
 * above a content area. onCreate inflates activity_with_action_bar and looks up these views, so
 * subclasses must call super.onCreate before setContentLayout, addContent, setTitle or the
 * show/hide helpers, which all use those fields. Taps are routed through onClick: search opens
 * SearchActivity, the icon runs closeOrHome, and settings opens a popup menu. The menu key opens
 * the same menu while the settings icon is visible. Menu choices come back through onItemSelected,
 * which uses each item's string resource id as its menu id.
 */
package com.jr.gamecenter.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.popup.MenuItem;
import com.jr.gamecenter.popup.MenuItemListener;
import com.jr.gamecenter.popup.PopupMenu;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.util.PrefsStore;
import com.jr.gamecenter.widget.DialogBuilder;

public class ActionBarActivity extends BaseActivity implements View.OnClickListener, MenuItemListener {
    /**
     * Parent that content views are appended to; each setContentLayout or addContent call adds one
     * more child rather than replacing, and contentView keeps only the last one.
     */
    private LinearLayout contentRoot = null;
    private View iconLayout = null;
    private View searchLayout = null;
    private View settingIcon = null;
    private View contentView = null;
    private TextView titleView = null;

    /**
     * Hiding the settings icon also turns off the menu key shortcut in onKeyDown, which checks
     * this icon's visibility.
     */
    protected final void hideSearchAndSetting() {
        searchLayout.setVisibility(View.GONE);
        settingIcon.setVisibility(View.GONE);
    }

    protected final void showSearchAndSetting() {
        searchLayout.setVisibility(View.VISIBLE);
        settingIcon.setVisibility(View.VISIBLE);
    }

    protected final void setContentLayout(int resId) {
        // Inflated with a null parent, so the layout's root params are dropped and replaced by the
        // MATCH_PARENT params below.
        contentView = getLayoutInflater().inflate(resId, null);
        contentRoot.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected final void addContent(View view) {
        contentView = view;
        contentRoot.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * finish() does not run onDestroy at once, so this activity is still in the registry when
     * returnToHome counts it; home opens only when no other activity class is registered.
     */
    protected void closeOrHome() {
        finish();
        returnToHome();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_search_layout:
                openActivity(SearchActivity.class);
                break;
            case R.id.action_bar_icon_layout:
                closeOrHome();
                break;
            case R.id.action_bar_setting_icon:
                showMenu();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_action_bar);
        contentRoot = (LinearLayout) findViewById(R.id.activity_root_layout);

        iconLayout = findViewById(R.id.action_bar_icon_layout);
        iconLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.action_bar_main_title);
        titleView.setMaxWidth(DisplayConfig.contentWidth);

        searchLayout = findViewById(R.id.action_bar_search_layout);
        searchLayout.setOnClickListener(this);
        settingIcon = findViewById(R.id.action_bar_setting_icon);
        settingIcon.setOnClickListener(this);
        titleView.setText(getTitle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The menu key opens the popup only while the settings icon is shown; otherwise the
        // default key handling decides, and its result is returned.
        if(keyCode == KeyEvent.KEYCODE_MENU && settingIcon.getVisibility() == View.VISIBLE) {
            showMenu();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes the action bar title view instead of the window title, so it needs onCreate to
        // have run first.
        titleView.setText(title);
    }

    /**
     * A new menu is built on every open and anchored to the settings icon, with this activity as
     * listener; each item's string id is what onItemSelected switches on.
     */
    private void showMenu() {
        PopupMenu menu = new PopupMenu(this);
        menu.addItem(new MenuItem(R.string.IDS_MENU_SAVE, R.drawable.menu_icon_saving));
        menu.addItem(new MenuItem(R.string.IDS_MENU_UPGRADE, R.drawable.menu_icon_upgrade));
        menu.addItem(new MenuItem(R.string.IDS_MENU_ABOUT, R.drawable.menu_icon_about));
        menu.addItem(new MenuItem(R.string.IDS_MENU_EXIT, R.drawable.menu_icon_exit));
        menu.show(settingIcon, this);
    }

    @Override
    public final void onItemSelected(MenuItem item) {
        switch (item.getMenuId()) {
            case R.string.IDS_MENU_SAVE: {
                // The checkbox starts from the stored KEY_GPRS_SAVING flag;
                // GprsSavingCheckListener receives the checkbox so it can read its state when the
                // positive button is pressed.
                View view = getLayoutInflater().inflate(R.layout.dialog_gprs_setting, null);
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.gprs_saving_checkbox);
                checkbox.setChecked(PrefsStore.getInstance(this).getBoolean(
                        "KEY_GPRS_SAVING"));
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle(R.string.IDS_MENU_SAVE).setView(view)
                        .setPositiveListener(new GprsSavingCheckListener(this, checkbox))
                        .setNegativeButton(R.string.IDS_CANCEL, null);
                builder.show(this);
            }
                break;
            case R.string.IDS_MENU_UPGRADE: {
                // Upgrade info is shown only with a network; otherwise a no-network dialog with a
                // neutral DialogButtonListener and a plain cancel button appears instead.
                if(NetworkUtil.isNetworkAvailable(this)) {
                    UpgradeDialog.show(this, getLayoutInflater(), ProtocolManager.getUpgradeInfo());
                } else {
                    DialogBuilder builder = new DialogBuilder();
                    DialogButtonListener listener = new DialogButtonListener(this);
                    builder.setTitle(R.string.IDS_MENU_SAVE)
                            .setTitle(R.string.IDS_NONETWORK_TITLE)
                            .setMessage(R.string.IDS_NONETWORK_ACTION)
                            .setNeutralListener(listener)
                            .setNegativeButton(R.string.IDS_CANCEL, null);
                    builder.show(this);
                }
            }
                break;
            case R.string.IDS_MENU_ABOUT: {
                // Stays empty if the package lookup fails, so the about message is still shown,
                // just without a version.
                String versionName = "";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle(R.string.IDS_MENU_SAVE)
                        .setTitle(getString(R.string.IDS_MENU_ABOUT))
                        .setMessage(getString(R.string.IDS_ABOUT_VERSION) + versionName
                                + getString(R.string.IDS_ABOUT_HELP))
                        .setPositiveListener(null)
                        .setNeutralButton(getString(R.string.IDS_ABOUT_COPYQQ),
                                new ClipboardCopyListener(this));
                builder.show(this);
            }
                break;
            case R.string.IDS_MENU_EXIT:
                // Ends every registered activity and the process; see BaseActivity.exitApp.
                exitApp();
                break;
            default:
                break;
        }
    }
}
