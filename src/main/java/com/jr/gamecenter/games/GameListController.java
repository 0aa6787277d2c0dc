/*
 * Process-wide hub for the game list. The first getInstance call registers the download and
 * package receivers, loads the list synchronously, possibly schedules a daily upgrade check, and
 * posts a resume of interrupted downloads. Afterwards it reacts to download progress and to
 * package installs and removals. For each event it updates the list and the usage table, then
 * passes the changed item to any attached candy view that shows the same package.
 */
package com.jr.gamecenter.games;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.candy.AbstractCandyView;
import com.jr.gamecenter.db.UsageDao;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.service.DownloadInfo;
import com.jr.gamecenter.service.DownloadListener;
import com.jr.gamecenter.service.DownloadReceiver;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.util.PrefsStore;


public final class GameListController implements PackageChangeListener, DownloadListener {
    /**
     * Package-private so that UpdateCheckTask and ResumeDownloadsTask can reach the list. It stays
     * null until getInstance first runs.
     */
    static GameListController instance;
    private GameList gameList = null;

    private GameListController(GameList gameList) {
        this.gameList = gameList;
        DownloadReceiver.addListener(this);
        PackageReceiver.addListener(this);
    }

    public static synchronized GameListController getInstance() {
        if (instance == null) {
            // The receivers are registered before the constructor below adds this controller as
            // their listener.
            DownloadReceiver.register(GameBox.getInstance());
            PackageReceiver.register(GameBox.getInstance());
            // Building the loader reads installed packages and the usage and download tables on
            // the calling thread, so the first call can be slow.
            instance = new GameListController(new GameListLoader(GameBox.getInstance(), (byte) 0));
            if (NetworkUtil.isNetworkAvailable(GameBox.getInstance())) {
                long time = PrefsStore.getInstance(GameBox.getInstance()).getLong("KEY_UPDATETIME_1DAY");
                // check for upgrades at most once a day
                if (System.currentTimeMillis() - time > DateUtils.DAY_IN_MILLIS) {
                    // The check then waits a further 10000 ms (10 s). The stored time is only read
                    // here.
                    ProtocolManager.getMainHandler().postDelayed(new UpdateCheckTask(), 10000L);
                }
            }
            // The instance is already assigned at this point, so the posted task can read
            // GameListController.instance when it runs.
            ProtocolManager.getMainHandler().post(new ResumeDownloadsTask());
        }
        return instance;
    }

    public final GameItem findGame(String packageName) {
        return this.gameList.findItem(packageName);
    }

    /**
     * Wraps the server info in a new DownloadItem and adds it to the list. The item returned is
     * the same object the list holds.
     */
    public final DownloadItem addGame(AppInfo info) {
        DownloadItem item = new DownloadItem(info);
        this.gameList.add(item);
        return item;
    }

    @Override
    public final void onDownloadChanged(DownloadInfo item) {
        // Looks the item up by the download id. The cast assumes that any item with that id is a
        // DownloadItem.
        DownloadItem existItem = (DownloadItem) this.gameList.getItem(item.getId());
        // Downloads that are not in the list, and the download of this app itself, are ignored
        // here.
        if (existItem == null || existItem.getPackageName().equals(GameBox.getInstance().getPackageName())) {
            Logger.log("GameListController", "SHOULD be self upgrade");
            return;
        }
        existItem.onDownloadChanged(item);
        // The codes passed to notifyViews are 1 on install, 2 on removal and 3 on a download
        // change.
        notifyViews(existItem.getPackageName(), 3, existItem);
    }

    public final GameList getGameList() {
        return this.gameList;
    }

    @Override
    public final void onPackageInstalled(String packageName) {
        // softId stays 0 unless a download item is replaced. Its value is stored in the new usage
        // row at the end of this method.
        int softId = 0;
        GameItem existItem = this.gameList.findItem(packageName);
        // For an unknown package, a new item is built from PackageManager. If the package is
        // already gone, only the stack trace is printed, but the usage row is still rewritten.
        if (existItem == null) {
            try {
                PackageInfo pkgInfo = GameBox.getInstance().getPackageManager().getPackageInfo(packageName, 0);
                InstalledGame installedGame = new InstalledGame(pkgInfo, pkgInfo.applicationInfo.loadLabel(GameBox.getInstance().getPackageManager()).toString());
                this.gameList.add(installedGame);
                notifyViews(installedGame.getPackageName(), 1, installedGame);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (existItem instanceof DownloadItem) {
            InstalledGame installedGame2 = new InstalledGame(existItem);
            this.gameList.addInstalled(installedGame2);
            softId = ((DownloadItem) existItem).getId();
            notifyViews(installedGame2.getPackageName(), 1, installedGame2);
        }
        // Any old usage row is replaced by a fresh one with clicked set to 0 and the soft id from
        // above.
        UsageDao.removeByPackage(packageName);
        UsageDao.insertUsage(packageName, 0, softId);
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        GameItem existItem = this.gameList.findItem(packageName);
        if (existItem != null) {
            // Ordinary items are removed. An upgrade in state 7 stays in the list, and an upgrade
            // in any other state is removed.
            if (!(existItem instanceof UpgradeGame)) {
                this.gameList.remove(packageName);
            } else if (((UpgradeGame) existItem).getState() == 7) {
                Logger.log("GameListController", "SHOULD BE UPGRADE");
            } else {
                this.gameList.remove(packageName);
            }
            // Views are notified with code 2 even when the upgrade item was kept.
            notifyViews(existItem.getPackageName(), 2, existItem);
        }
        UsageDao.removeByPackage(packageName);
    }

    /**
     * Only attached views whose resource package equals key receive the callback. Views without a
     * resource or without a package are skipped.
     */
    private static void notifyViews(String key, int changeType, GameItem gameItem) {
        if (AbstractCandyView.getAttachedViews() != null) {
            for (AbstractCandyView appInfoView : AbstractCandyView.getAttachedViews()) {
                if (!(appInfoView.getResourceInfo() == null || appInfoView.getResourceInfo().getPackageName() == null || !appInfoView.getResourceInfo().getPackageName().equals(key))) {
                    appInfoView.onGameStateChanged(changeType, gameItem);
                }
            }
        }
    }
}
