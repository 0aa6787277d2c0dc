/*
 * Builds the game list once, at construction. It first adds installed non-system packages, merged
 * with their usage rows, then merges stored download records into those items, and finally sorts
 * the result. While merging it also brings the usage and download tables in line with the
 * installed packages. Afterwards it places newly appended items by kind, and resetPending clicks
 * again on downloads that were marked for resuming during loading.
 */
package com.jr.gamecenter.games;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.bean.UsageRecord;
import com.jr.gamecenter.db.DownloadDao;
import com.jr.gamecenter.db.UsageDao;
import com.jr.gamecenter.service.DownloadNotifier;
import com.jr.gamecenter.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class GameListLoader extends ItemList {
    protected PackageManager packageManager;
    private Context context;

    /**
     * All loading happens here. Any exception ends the loading with the items gathered so far,
     * skipping the download merge and the sort that had not yet run.
     */
    private GameListLoader(Context context) {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
        long current = System.currentTimeMillis();
        // Clears the items list inherited from ItemList so the load starts from empty.
        this.items.clear();
        try {
            // This flag also returns packages that were uninstalled but whose data was kept.
            List<PackageInfo> packageList = this.packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            // Usage rows keyed by package. A later row with the same package overwrites an earlier
            // one.
            HashMap<String, UsageRecord> usages = new HashMap<>();
            Cursor cursor = UsageDao.getDatabase().rawQuery("select _package,status,clicked,updateTime,softId from usage", null);
            Logger.log("GameInfoUsageDao", "record count:" + cursor.getCount());
            while (cursor.moveToNext()) {
                UsageRecord usage = new UsageRecord(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getLong(3), cursor.getInt(4));
                usages.put(usage.getPackageName(), usage);
            }
            cursor.close();
            if (packageList != null) {
                boolean usageClear;
                // usageClear is true only on a first run, when packages exist but the usage table
                // is empty. Every app found is then marked with clicked 1.
                if (packageList.size() <= 0 || usages.size() != 0) {
                    usageClear = false;
                } else {
                    Logger.log("GameListMime", "initialize the usage table");
                    usageClear = true;
                }
                // One transaction covers all the inserts of new usage rows.
                UsageDao.beginTransaction();
                for (int i = packageList.size() - 1; i >= 0; i--) {
                    PackageInfo pkgInfo = packageList.get(i);
                    // skip system apps and this app itself
                    if (!((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || pkgInfo.packageName.equalsIgnoreCase(this.context.getPackageName()))) {
                        InstalledGame game = new InstalledGame(pkgInfo, pkgInfo.applicationInfo.loadLabel(this.packageManager).toString());
                        UsageRecord usage2 = usages.get(game.getPackageName());
                        if (usage2 != null) {
                            // A known package takes its id, clicked value and soft id from its
                            // row. The row is then removed from the map, so only rows of absent
                            // packages are left.
                            game.applyUsage(usage2);
                            usages.remove(game.getPackageName());
                        } else {
                            // A package without a usage row gets the current time as its id,
                            // replacing the firstInstallTime set by the constructor, and a new
                            // usage row is inserted.
                            game.setId(System.currentTimeMillis());
                            game.setClicked(usageClear ? 1 : 0);
                            UsageDao.insertUsage(game.getPackageName(), usageClear ? 1 : 0, 0);
                        }
                        this.items.add(game);
                    }
                }
                UsageDao.commitTransaction();
                // The rows left in the map belong to packages that are no longer installed.
                UsageDao.removeUnreferenced(usages);
            }
            // Downloads are merged after the installed games so that they can be matched against
            // them.
            loadDownloads();
            sort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("GameListMime", "load game list time:" + (System.currentTimeMillis() - current));
    }

    public GameListLoader(Context context, byte unused) {
        this(context);
    }

    /**
     * Download states 1 and 2 become 3 and the item is marked selected, so resetPending later
     * clicks it. State -1 becomes 0. Both paths clear the notification of the item, and other
     * states are unchanged.
     */
    private static void resumeDownload(DownloadItem item) {
        if (item.getState() == 2 || item.getState() == 1) {
            item.setSelected(true);
            DownloadNotifier.cancelNotification(item.getId());
            item.setState(3);
        } else if (item.getState() == -1) {
            DownloadNotifier.cancelNotification(item.getId());
            item.setState(0);
        }
    }

    private void loadDownloads() {
        List<DownloadItem> downloads = new ArrayList<>();
        // Column indexes follow this select list: 0 softId, 2 _package, 8 status, 12 type, 13
        // download_id. Rows come highest status first, and oldest first within a status. Only
        // type 0 (user downloads) become items.
        Cursor cursor = DownloadDao.getDatabase().rawQuery("select softId,name,_package,version,version_name,spath,durl,iurl,status,dsize,size,apkId,type,download_id from download order by status desc, createTime asc", null);
        Logger.log("GameInfoDownloadDao", "record count:" + cursor.getCount());
        while (cursor.moveToNext()) {
            Logger.log("GameInfoDownloadDao", "query:" + cursor.getString(2));
            DownloadItem task = null;
            if (cursor.getInt(12) == 0) {
                // The argument order differs from the select list. For example, size (index 10) is
                // passed before dsize (index 9).
                task = new DownloadItem(cursor.getInt(0), cursor.getString(2), cursor.getString(1), cursor.getInt(3), cursor.getString(4), cursor.getInt(10), cursor.getInt(9), cursor.getString(6), cursor.getString(7), cursor.getString(5), cursor.getInt(8), cursor.getInt(11), cursor.getInt(13));
                downloads.add(task);
            }
        }
        cursor.close();
        // All removals in the loop below share one transaction.
        DownloadDao.beginTransaction();
        for (int i = 0; i < downloads.size(); i++) {
            DownloadItem downloadItem = downloads.get(i);
            // Downloads of this app itself are skipped and stay in the table.
            if (!downloadItem.packageName.equalsIgnoreCase(this.context.getPackageName())) {
                int j = 0;
                while (true) {
                    if (j >= this.items.size()) {
                        // not installed: keep the download only if it has a usable value
                        if (downloadItem.getIconUrl() != null && downloadItem.getIconUrl().length() > 1) {
                            resumeDownload(downloadItem);
                            // Kept downloads go to the front of the list. The sort at the end of
                            // loading reorders them later.
                            this.items.add(0, downloadItem);
                            break;
                        }
                        // A download whose icon URL is missing or at most one character long is
                        // deleted from the table.
                        DownloadDao.removeBySoftId(downloadItem.getId());
                        break;
                    }
                    GameItem item = (GameItem) this.items.get(j);
                    if (item.getPackageName().equalsIgnoreCase(downloadItem.getPackageName())) {
                        // An installed game with a known, lower version code is replaced in its
                        // slot by an UpgradeGame, for example installed 5 and download 7. An
                        // installed version that is equal or higher, or a version code of 0, drops
                        // the download row and its notification instead.
                        if ((item instanceof InstalledGame) && item.getVersionCode() > 0 && item.getVersionCode() < downloadItem.getVersionCode()) {
                            UpgradeGame upgradeGame = new UpgradeGame((InstalledGame) item, downloadItem);
                            resumeDownload(upgradeGame);
                            this.items.set(j, upgradeGame);
                            break;
                        }
                        DownloadNotifier.cancelNotification(downloadItem.getId());
                        DownloadDao.removeByPackage(downloadItem.getPackageName());
                        break;
                    }
                    j++;
                }
            }
        }
        DownloadDao.commitTransaction();
    }

    @Override
    public final void sort() {
        // Collections.sort is stable, so items with equal type and key keep their current order.
        Collections.sort(this.items, new GameComparator((byte) 0));
    }

    @Override
    public final void appendItem(GameItem newItem) {
        if (newItem instanceof DownloadItem) {
            this.items.add(0, newItem);
        } else if (newItem instanceof InstalledGame) {
            this.items.add(newItem);
        }
        newItem.onAdded(this);
        notifyListeners(ChangeType.ADD);
    }

    /**
     * Called from ResumeDownloadsTask. Each selected download that is not in state 1 or 2 is
     * clicked again, and every selected flag is then cleared.
     */
    public final void resetPending() {
        for (GameItem item : (ArrayList<GameItem>) this.items) {
            if (item instanceof DownloadItem) {
                DownloadItem downloadItem = (DownloadItem) item;
                if (downloadItem.isSelected()) {
                    if (!(downloadItem.getState() == 1 || downloadItem.getState() == 2)) {
                        GameBox.getInstance();
                        // The item handles the click as if it had been tapped, with a null entry
                        // path.
                        downloadItem.onClicked(null);
                    }
                    downloadItem.setSelected(false);
                }
            }
        }
    }
}
