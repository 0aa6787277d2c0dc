/*
 * Download item that stands for a newer version of an installed game. It is built either from
 * server app info, starting in state -1 with no sizes, or from a stored download record that
 * carries the name and version name of the installed game. In states -1 and 0 it shows the upgrade
 * and uninstall labels and uninstalls the installed app; in other states it acts as the base
 * download item. A state 5 change resets it to -1 rather than removing it, and its type 2 sorts it
 * before installed games.
 */
package com.jr.gamecenter.games;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.db.DownloadDao;
import com.jr.gamecenter.service.DownloadInfo;
import com.jr.gamecenter.util.NetworkUtil;

public final class UpgradeGame extends DownloadItem implements Runnable {
    /**
     * Updated on every getStatusLabel call. refreshView redoes the action label only when the
     * state at the last call was -1.
     */
    private int lastStatus;

    public UpgradeGame(InstalledGame old, AppInfo app) {
        // A null id, version code or apk id throws when unboxed. The item starts in state -1 with
        // zero sizes and no URLs or path.
        super(app.getId().intValue(), old.getPackageName(), old.getDisplayName(), app.getVersionCode().intValue(), app.getVersionName(), 0, 0, null, null, null, -1, app.getApkId().intValue(), 0);
    }

    public UpgradeGame(InstalledGame installedGame, DownloadItem game) {
        // Keeps the progress, URL, path, state and ids of the download, but the package, name and
        // version name of the installed game.
        super(game.getId(), installedGame.getPackageName(), installedGame.getDisplayName(), game.getVersionCode(), installedGame.getVersion(), game.getTotalSize(), game.getDownloadedBytes(), game.getDownloadUrl(), null, game.getLocalPath(), game.getState(), game.getApkId(), game.getTaskId());
    }

    @Override
    protected final void refreshView() {
        GameItemView view = getView();
        if (view != null) {
            if (this.lastStatus == -1) {
                view.setRemoveLabel(getActionLabel());
                this.lastStatus = getState();
            }
            view.setDownloadLabel(getStatusLabel(), getStatusColor());
        }
    }

    @Override
    public final void uninstall(Context context) {
        // In states -1 and 0, uninstall removes the installed app through NetworkUtil. Other
        // states use the uninstall of the download item.
        if (getState() == -1 || getState() == 0) {
            NetworkUtil.uninstallApp(GameBox.getInstance(), getPackageName());
        } else {
            super.uninstall(context);
        }
    }

    @Override
    public final void onDownloadChanged(DownloadInfo item) {
        // Incoming state 5 puts the upgrade back into state -1 and keeps it in the list. The sizes
        // are zeroed, the stored status is updated and the APK is deleted.
        if (item.getState() == 5) {
            // An item already in state -1 leaves the change to the base handler.
            if (getState() == -1) {
                super.onDownloadChanged(item);
                return;
            }
            setState(-1);
            setSize(0);
            setTotalSize(0);
            setDownloadedBytes(0);
            DownloadDao.updateStatus(getState(), 0, 0, getId());
            deleteApkFile();
            GameItemView view = getView();
            // The view is rebound only if it still shows this item.
            if (view != null && view.getTag() == this) {
                view.bind(this);
                view.bindItem(this);
                return;
            }
            return;
        }
        super.onDownloadChanged(item);
    }

    @Override
    public final Drawable getIcon() {
        Drawable drawable = IconLoader.loadIcon(getPackageName(), this);
        return drawable != null ? drawable : super.getIcon();
    }

    @Override
    public final String getActionLabel() {
        // In states -1 and 0 the action reads as uninstall and the status as upgrade.
        if (getState() == -1 || getState() == 0) {
            return DisplayConfig.uninstallText;
        }
        return super.getActionLabel();
    }

    @Override
    public final String getStatusLabel() {
        // Records the state for refreshView before the label is chosen.
        this.lastStatus = getState();
        if (getState() == -1 || getState() == 0) {
            return DisplayConfig.upgradeText;
        }
        return super.getStatusLabel();
    }

    @Override
    public final boolean isRunnable() {
        return true;
    }

    @Override
    public final int getType() {
        // Type 2 sorts upgrades before installed games, which have type 3 or 4.
        return 2;
    }

    @Override
    public final void run() {
        IconLoader.loadIconInto(this);
    }
}
