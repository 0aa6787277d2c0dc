/*
 * Tracks one game download and keeps its download-table row, its list view and its notification in
 * step. onClicked picks the action from the current state: start or resume, move to state 3, or
 * install. When no URL is known yet, it first sends a DownloadInfoCallback request, which fills in
 * the URL and starts the download. DownloadService reports back through onDownloadChanged, which
 * copies progress, refreshes the view, stores the status, updates the notification and queues a
 * result report. The busy flag blocks a second start while one is pending, and onDownloadChanged
 * or the callback's failure path clears it.
 */
package com.jr.gamecenter.games;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.activity.BaseActivity;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.db.DownloadDao;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.service.DownloadInfo;
import com.jr.gamecenter.service.DownloadListener;
import com.jr.gamecenter.service.DownloadNotifier;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.storage.StorageDir;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.widget.DialogBuilder;

import java.io.File;

public class DownloadItem extends GameItem implements DownloadListener {
    /**
     * Download state code that onClicked, getStatusLabel and getStatusColor each switch on;
     * onClicked and getStatusColor handle -1 the same as 0.
     */
    private int state;
    private String downloadUrl;
    /**
     * Sizes in bytes; every onDownloadChanged update whose state is not 0 or 5 overwrites both.
     */
    private int totalSize;
    private int downloadedBytes;
    private String localPath;
    /**
     * Whole percent from 0 to 100, computed in the constructor from the byte counts and later
     * taken from DownloadInfo.
     */
    private int progress;
    private int apkId;
    /**
     * Task id from the download-info response; 0 means none, and reportResult sends nothing for 0.
     */
    private int taskId;
    /**
     * Key of this item's download row (the softId column), and the value getId returns.
     */
    private int softId;
    private String iconUrl;
    /**
     * Package-private so DownloadInfoCallback can clear it when its request fails.
     */
    boolean busy = false;
    private boolean selected = false;

    public DownloadItem(int softId, String packageName, String name, int versionCode, String version, int totalSize, int downloadSize, String downloadUrl, String iconUrl, String apkPath, int state, int apkId, int downloadId) {
        super(packageName, name, version, versionCode, null);
        this.softId = softId;
        this.totalSize = totalSize;
        this.downloadedBytes = downloadSize;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.state = state;
        this.apkId = apkId;
        this.taskId = downloadId;
        this.localPath = apkPath;
        // Integer percent. For 5000 of 200000 bytes, 5000*100/200000 = 2.
        if (this.downloadedBytes > 0 && this.totalSize > 0) {
            this.progress = (int) (this.downloadedBytes * 100L / this.totalSize);
        }
        // Runs after progress is set, so progress still reflects the stored byte count even when
        // the file check replaces it.
        checkLocalFile();
    }

    /**
     * Starts a new entry with zero sizes, no URL or path, state 0 and task id 0; the second
     * checkLocalFile call returns at once because localPath is null.
     */
    public DownloadItem(AppInfo app) {
        this(app.getId().intValue(), app.getPackageName(), app.getName(), app.getVersionCode().intValue(), app.getVersionName(), 0, 0, null, app.getIconUrl(), null, 0, app.getApkId().intValue(), 0);
        checkLocalFile();
    }

    /**
     * Reconciles downloadedBytes with the file on disk. A file with nothing recorded is deleted.
     * On a size mismatch the file wins, so a stored 5000 with a 4096-byte file becomes 4096. A
     * missing file resets the count to 0, and a null path leaves everything unchanged.
     */
    private void checkLocalFile() {
        if (this.localPath != null) {
            File localFile = new File(this.localPath);
            if (localFile.exists()) {
                if (this.downloadedBytes == 0) {
                    localFile.delete();
                    return;
                }
                int localSize = (int) localFile.length();
                if (localSize != this.downloadedBytes) {
                    this.downloadedBytes = localSize;
                    return;
                }
                return;
            }
            this.downloadedBytes = 0;
        }
    }

    public static void reportResult(int taskId, int resultState, String resultData) {
        Logger.log("GameItemDownload", "reportDownloadResult " + taskId + "," + resultState);
        if (taskId != 0) {
            ProtocolManager.execute(new DownloadResultCallback(taskId, resultState, resultData, taskId));
        }
    }

    /**
     * Deletes the APK at the StorageDir path for this package and version code, the same path
     * DownloadInfoCallback stores, rather than the localPath field.
     */
    protected final void deleteApkFile() {
        StorageDir sd = StorageDir.getInstance();
        getName();
        File local = sd.getApkFile(getPackageName(), getVersionCode());
        if (local.exists()) {
            local.delete();
        }
    }

    protected void refreshView() {
        GameItemView view = getView();
        // Rows are reused, so the label only changes while the view is still tagged with this
        // item.
        if (view != null && view.getTag() == this) {
            view.setDownloadLabel(getStatusLabel(), getStatusColor());
        }
    }

    @Override
    public final void setSize(int total) {
        this.totalSize = total;
    }

    @Override
    public void uninstall(Context context) {
        DialogBuilder db = new DialogBuilder();
        db.setTitle(R.string.IDS_GAMEITEM_ACTION_REMOVE);
        db.setMessage(R.string.IDS_REMOVE_APK_CONFIRM);
        // Only the confirm button acts, through CancelDownloadListener; the cancel button has no
        // listener.
        db.setPositiveListener(new CancelDownloadListener(this));
        db.setButton(R.string.IDS_CANCEL, null);
        db.show(context);
    }

    @Override
    public final void onRemoved(GameList list) {
        // Drops the download row by softId and the APK file, so a removed item leaves no stored
        // record.
        super.onRemoved(list);
        DownloadDao.removeBySoftId(this.softId);
        deleteApkFile();
    }

    @Override
    public final void onReplaced(GameList list, GameItem oldItem) {
        // ItemList.replaceItem passes the incoming item as the second argument. When an
        // InstalledGame takes this item's place, the notification, row and APK are dropped and
        // result code 2 is reported.
        super.onReplaced(list, oldItem);
        if (oldItem instanceof InstalledGame) {
            DownloadNotifier.cancelNotification(this.softId);
            onRemoved(list);
            reportResult(this.taskId, 2, null);
        }
    }

    @Override
    public void onDownloadChanged(DownloadInfo info) {
        int newState = info.getState();
        // States 0 and 5 leave the stored fields, view and row untouched; the switch below still
        // runs for them.
        if (!(newState == 0 || newState == 5)) {
            this.downloadedBytes = info.getDownloadedSize();
            this.totalSize = info.getTotalSize();
            this.progress = info.getProgress();
            this.state = newState;
            refreshView();
            DownloadDao.updateStatus(newState, this.totalSize, this.downloadedBytes, this.softId);
        }
        switch (newState) {
            case 2:
                DownloadNotifier.showProgressNotification(this);
                break;
            case 3:
                reportResult(this.taskId, 5, null);
                DownloadNotifier.showPausedNotification(this);
                break;
            // The broadcast carries package:name data, which PackageReceiver turns into a removal
            // notice for its listeners.
            case 5:
                Intent intent = new Intent();
                intent.setAction("com.jr.gamecenter.action.GAMEINFO_DEAD");
                intent.setData(Uri.parse("package:" + getPackageName()));
                GameBox.getInstance().sendBroadcast(intent);
                reportResult(this.taskId, 4, null);
                DownloadNotifier.cancelNotification(this.softId);
                break;
            case 6:
                reportResult(this.taskId, 3, info.getErrorMessage());
                DownloadNotifier.showErrorNotification(this);
                break;
            // Starts the install and reports code 1 with the DownloadInfo hash code as its data.
            case 7:
                GameBox ctx = GameBox.getInstance();
                getName();
                NetworkUtil.installApk(ctx, getPackageName(), getVersionCode());
                reportResult(this.taskId, 1, String.valueOf(info.hashCode()));
                DownloadNotifier.showInstallNotification(this);
                break;
        }
        // Cleared for every reported state, so the next click is accepted.
        this.busy = false;
    }

    @Override
    public final void onClicked(String entryPath) {
        // States -1, 0, 3 and 6 start or restart the download unless storage is low or a start is
        // already pending; setId stamps the attempt with the current time.
        switch (this.state) {
            case -1:
            case 0:
            case 3:
            case 6:
                int lowResId = StorageDir.getInstance().getLowSpaceMessageId();
                if (lowResId != 0) {
                    DialogBuilder db = new DialogBuilder();
                    db.setTitle(R.string.IDS_NOT_ENOUGH_SPACE).setMessage(lowResId).setButton(R.string.IDS_OK, null);
                    db.show(BaseActivity.getCurrentActivity());
                    return;
                } else if (!this.busy) {
                    setId(System.currentTimeMillis());
                    this.busy = true;
                    // A known URL goes straight to the service; otherwise DownloadInfoCallback
                    // fetches it and then starts the download itself.
                    if (this.downloadUrl != null) {
                        DownloadService.startDownload(this);
                        return;
                    } else {
                        ProtocolManager.execute(new DownloadInfoCallback(this, this.apkId, entryPath));
                        return;
                    }
                } else {
                    return;
                }
            case 1:
            // States 1 and 2 ask the service to move the task to state 3, which getStatusLabel
            // shows as the continue text.
            case 2:
                if (!this.busy) {
                    this.busy = true;
                    DownloadService.startDownloadAt(this, 3);
                    return;
                }
                return;
            case 7:
                // State 7 runs the install again.
                GameBox ctx = GameBox.getInstance();
                NetworkUtil.installApk(ctx, getPackageName(), getVersionCode());
                return;
            default:
                return;
        }
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public final void onAdded(GameList list) {
        boolean exists = false;
        super.onAdded(list);
        String key = getPackageName();
        // Inserts a download row only when none exists for this package, so adding the same game
        // again keeps the existing row.
        Cursor cursor = DownloadDao.getDatabase().rawQuery("select count(1) from download where _package=?", new String[]{key});
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            cursor.close();
            if (count > 0) {
                exists = true;
            }
        }
        cursor.close();
        if (!exists) {
            DownloadDao.insertDownload(this);
        }
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setTotalSize(int total) {
        this.totalSize = total;
    }

    public final void setLocalPath(String value) {
        this.localPath = value;
    }

    public final void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setProgressPercent(int progress) {
        this.progress = progress;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final int getSize() {
        return this.totalSize;
    }

    @Override
    public String getActionLabel() {
        return DisplayConfig.removeText;
    }

    @Override
    public final int getSoftId() {
        return this.softId;
    }

    @Override
    public String getStatusLabel() {
        // State -1 and unknown codes return null here, while getStatusColor gives -1 the ready
        // color.
        switch (this.state) {
            case 0:
            case 5:
                return DisplayConfig.downloadText;
            case 1:
                return DisplayConfig.waitingText;
            case 2:
                return this.progress + "%";
            case 3:
                return DisplayConfig.continueText;
            case 6:
                return DisplayConfig.retryText;
            case 7:
                return DisplayConfig.installText;
            default:
                return null;
        }
    }

    @Override
    public final int getStatusColor() {
        switch (this.state) {
            case -1:
            case 0:
            case 5:
                return DisplayConfig.downloadReadyColor;
            case 1:
                return DisplayConfig.downloadWaitingColor;
            case 2:
                return DisplayConfig.downloadingColor;
            case 3:
                return DisplayConfig.downloadPausedColor;
            case 6:
                return DisplayConfig.downloadErrorColor;
            case 7:
                return DisplayConfig.downloadSuccessColor;
            default:
                return 0;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Returns softId, not the id field that setId stamps in GameItem.
     */
    public final int getId() {
        return this.softId;
    }

    public final int getState() {
        return this.state;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final int getTotalSize() {
        return this.totalSize;
    }

    public final int getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getFileUri() {
        return "file://" + this.localPath;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getApkId() {
        return this.apkId;
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
