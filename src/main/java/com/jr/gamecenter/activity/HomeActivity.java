/*
 * Serves as the home screen: a tab pager of channels loaded through ProtocolManager, with a double
 * back press to exit. onCreate shows the loading view and either starts ProtocolManager.initialize
 * or raises the no-network dialog. onComplete then shows the tabs built from the framework info,
 * or a reload view when there is none. Selecting a page schedules this activity as a Runnable that
 * refreshes that page's shelf 200 ms later. A connectivity receiver is registered for the
 * activity's whole lifetime.
 */
package com.jr.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.pelbezo.gcs.common.bean.ChannelInfo;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.candy.CandyViewFactory;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.list.TabPagerAdapter;
import com.jr.gamecenter.protocol.ProtocolCallback;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.service.DownloadNotifier;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.widget.CacheImageView;
import com.viewpagerindicator.TabPageIndicator;

public class HomeActivity extends ActionBarActivity implements
        ViewPager.OnPageChangeListener, ProtocolCallback, Runnable {
    /**
     * Zero means no back press is pending; resetBackPressTime puts it back to zero.
     */
    long lastBackPressTime = 0;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabPagerAdapter pagerAdapter;
    private BroadcastReceiver networkReceiver = null;
    private boolean contentShown = false;
    CandyShelfView currentShelf = null;

    static void resetBackPressTime(HomeActivity activity) {
        activity.lastBackPressTime = 0L;
    }

    protected static void refreshHotWords() {
        SearchWordCache.getInstance().updateHotWords();
    }

    /**
     * The action bar icon goes through the double back exit logic instead of finishing.
     */
    @Override
    protected final void closeOrHome() {
        onBackPressed();
    }

    @Override
    public final void onPageScrolled(int pos, float offset, int index) {
    }

    @Override
    public final void onPageSelected(int pos) {
        // The page's shelf is found by the tag "game_list_view:" plus its position; it is null if
        // no view with that tag is attached yet.
        currentShelf = (CandyShelfView) viewPager.findViewWithTag("game_list_view:" + pos);
        // Removes any pending refresh first, so quick page flips refresh only the last page, 200 ms
        // after it was selected, and never a page that has no shelf.
        GameBox.getMainHandler().removeCallbacks(this);
        if(currentShelf != null) {
            CacheImageView.setSharedTag(pos);
            GameBox.getMainHandler().postDelayed(this, 200);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int ev) {
    }

    @Override
    protected final void showReloadView(View.OnClickListener listener) {
        super.showReloadView(listener);
        // Search and settings stay hidden while loading or offering a reload, and return only
        // through showContent.
        hideSearchAndSetting();
    }

    @Override
    protected final void showLoading() {
        super.showLoading();
        hideSearchAndSetting();
    }

    @Override
    protected final void showContent() {
        contentShown = true;
        super.showContent();
        showSearchAndSetting();
    }

    @Override
    protected final void onContentReady() {
        // Protocol setup is retried only while content has never been shown, so later calls don't
        // reload a working home screen.
        if (!contentShown) {
            ProtocolManager.initialize(this);
        }
    }

    @Override
    public final void onComplete() {
        // Without framework info the reload view is shown; its HomeRefreshClickListener handles
        // the retry. With it, the pager is wired up and HomeUpdateRunnable is posted 10 s later.
        if (ProtocolManager.getFrameworkInfo() != null) {
            showContent();
            viewPager = (ViewPager) this.findViewById(R.id.viewpager);
            viewPager.setAdapter(getPagerAdapter());
            tabIndicator = (TabPageIndicator) this.findViewById(R.id.indicator);
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setOnPageChangeListener(this);
            CandyViewFactory.init(getLayoutInflater());
            GameBox.getMainHandler().postDelayed(new HomeUpdateRunnable(this), 10*1000);
        } else {
            showReloadView(new HomeRefreshClickListener(this));
        }
        // The upgrade dialog is decided separately from the content result and needs both upgrade
        // info and a network.
        if (ProtocolManager.getUpgradeInfo() != null) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                UpgradeDialog.show(this, getLayoutInflater(), ProtocolManager.getUpgradeInfo());
            }
        }
    }

    private TabPagerAdapter getPagerAdapter() {
        // Built once and then reused.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(
                    getSupportFragmentManager());
            if (ProtocolManager.getFrameworkInfo() != null) {
                ChannelInfo[] channels = ProtocolManager.getFrameworkInfo()
                        .getChannels();
                // Fewer channels than columns shrinks the column count and widens the columns:
                // with screenWidth 720, columnCount 5 and 3 channels, this gives columnCount 3 and
                // columnWidth 240.
                if(channels.length < DisplayConfig.columnCount) {
                    DisplayConfig.columnCount = channels.length;
                    DisplayConfig.columnWidth = DisplayConfig.screenWidth / DisplayConfig.columnCount;
                }
                Bundle args;
                for (int i = 0; i < channels.length; i++) {
                    args = new Bundle();
                    args.putInt("channelId", channels[i].getChannelID());
                    args.putInt("index", i);
                    // Channels of type 4 use CandyShelfListFragment and the rest
                    // CandyShelfFragment; each receives its channel id and tab index.
                    if (channels[i].getType() == 4) {
                        pagerAdapter.addTab(channels[i].getName(),
                                CandyShelfListFragment.class, args);
                    } else {
                        pagerAdapter.addTab(channels[i].getName(),
                                CandyShelfFragment.class, args);
                    }
                }
            } else {
                // Without framework info a single manager tab is added with index -1.
                Bundle args = new Bundle();
                args.putInt("index", -1);
                pagerAdapter.addTab(getString(R.string.IDS_TAB_MANAGER),
                        CandyShelfListFragment.class, args);
            }
        }
        return pagerAdapter;
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and schedules BackPressResetRunnable after 2 s. A second
        // press within 2 s exits. A later press does nothing until lastBackPressTime is zero
        // again.
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.IDS_SECOND_PRESS_EXIT,
                    Toast.LENGTH_SHORT).show();
            GameBox.getMainHandler().postDelayed(
                    new BackPressResetRunnable(this), 2 * 1000);
        } else {
            // Only a press within 2000 ms of the first one exits the app.
            if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
                exitApp();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.IDS_APPNAME);
        setContentLayout(R.layout.activity_home);
        showLoading();
        // Offline, the loading view stays and the no-network dialog appears;
        // ProtocolManager.initialize is not started.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkDialog();
        } else {
            ProtocolManager.initialize(this);
        }
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // ConnectivityReceiver also receives ACTION_CLOSE_SYSTEM_DIALOGS; it is unregistered in
        // onDestroy.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        networkReceiver = new ConnectivityReceiver(this);
        this.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CandyViewFactory.releaseAll();
        this.unregisterReceiver(networkReceiver);
        // Clears the static flag so a later home screen can show the no-network dialog again.
        dialogShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadNotifier.cancelNotification(1);
    }

    @Override
    public void run() {
        // Posted only from onPageSelected when currentShelf was found, and any earlier pending
        // post is removed first.
        currentShelf.refreshItems();
    }
}
