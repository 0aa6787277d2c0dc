/*
 * Game item for an installed package, built from PackageInfo or from another item such as a
 * finished download. Its id is a timestamp: the install time, the usage update time or the current
 * time. Its type is 3 with a soft id and 4 without, which fixes its place in the sort order. Icons
 * load lazily through IconLoader, with run() as the background step, and clicking launches the
 * app.
 */
package com.jr.gamecenter.games;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.jr.gamecenter.bean.UsageRecord;
import com.jr.gamecenter.db.DownloadDao;

public final class InstalledGame extends GameItem implements Runnable {
    protected int clicked = 0;
    protected int size = 0;
    protected int softId = 0;

    @SuppressLint("NewApi")
    public InstalledGame(PackageInfo packInfo, String title) {
        super(packInfo.packageName, title, packInfo.versionName, packInfo.versionCode, null);
        // firstInstallTime gives the id. The loader may later replace it with the usage update
        // time or the current time.
        setId(packInfo.firstInstallTime);
    }

    @Override
    public final String getName() {
        // getDisplayName, by contrast, returns the raw name, which may be null.
        if (this.name == null) {
            return this.packageName;
        }
        return super.getName();
    }

    public InstalledGame(GameItem game) {
        super(game.getPackageName(), game.getName(), game.getVersion(), game.getVersionCode(), game.getIcon());
        // Keeps the id of the replaced item and, when that item is a download, its soft id, so the
        // new item has type 3.
        setId(game.getItemId());
        if (game instanceof DownloadItem) {
            this.softId = ((DownloadItem) game).getId();
        }
    }

    @Override
    public final void setSize(int value) {
        this.size = value;
    }

    public final void applyUsage(UsageRecord usage) {
        if (usage != null) {
            // The update time of the usage row becomes the id.
            setId(usage.getUpdateTime());
            this.clicked = usage.getClicked();
            this.softId = usage.getSoftId();
            return;
        }
        // Without a row the id is the current time, and clicked and softId stay unchanged.
        setId(System.currentTimeMillis());
    }

    @Override
    public final void onReplaced(GameList gameList, GameItem item) {
        // When an upgrade replaces this game, the download table is rewritten for the package in
        // one transaction: the old rows are removed and the upgrade is inserted.
        super.onReplaced(gameList, item);
        if (item instanceof UpgradeGame) {
            DownloadDao.beginTransaction();
            DownloadDao.removeByPackage(item.getPackageName());
            DownloadDao.insertDownload((UpgradeGame) item);
            DownloadDao.commitTransaction();
        }
    }

    @Override
    public final void onClicked(String entryPath) {
        super.launch();
    }

    public final void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public final void setSoftId(int softId) {
        this.softId = softId;
    }

    @Override
    public final Drawable getIcon() {
        Drawable icon = IconLoader.loadIcon(getPackageName(), this);
        // A null result means a load was queued, so the superclass icon is shown in the meantime.
        return icon == null ? super.getIcon() : icon;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final int getSoftId() {
        return this.softId;
    }

    @Override
    public final boolean isRunnable() {
        return true;
    }

    @Override
    public final int getType() {
        // For example, softId 12 gives 3 and softId 0 gives 4. Upgrades return 2, so they sort
        // ahead of both.
        return this.softId > 0 ? 3 : 4;
    }

    public final String getDisplayName() {
        return this.name;
    }

    @Override
    public final void run() {
        IconLoader.loadIconInto(this);
    }
}
