package com.jr.gamecenter.games;

import com.pelbezo.gcs.common.response.DownloadResponse;
import com.jr.gamecenter.db.DownloadDao;
import com.jr.gamecenter.protocol.DownloadRequestProtocol;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.storage.StorageDir;
import com.jr.gamecenter.util.Logger;

/**
 * Fetches the download URL and task id for an item that has none. Stores them with the local APK
 * path, then starts the download.
 */
final class DownloadInfoCallback extends DownloadRequestProtocol {
    final DownloadItem owner;

    DownloadInfoCallback(DownloadItem downloadItem, int apkId, String clickUrl) {
        super(apkId, clickUrl);
        this.owner = downloadItem;
    }

    @Override
    public final void onResult(int code, Object object) {
        DownloadResponse response = (DownloadResponse) object;
        if (response != null) {
            this.owner.setDownloadUrl(response.getDownloadUrl());
            this.owner.setTaskId(response.getDownloadId());
            DownloadItem item = owner;
            StorageDir instance = StorageDir.getInstance();
            item.getName();
            item.setLocalPath(instance.getApkFile(item.getPackageName(), item.getVersionCode()).getAbsolutePath());
            Logger.log("GameInfoDownloadDao", "updateInformation:" + item.getPackageName());
            // The row is matched by soft id (getId) and keeps the item's current state.
            DownloadDao.getDatabase().execSQL("update download set status=?,durl=?, spath=? ,download_id=? where softId=?", new Object[]{Integer.valueOf(item.getState()), item.getDownloadUrl(), item.getLocalPath(), Integer.valueOf(item.getTaskId()), Integer.valueOf(item.getId())});

            DownloadService.startDownload(this.owner);
        } else {
            showNoNetworkToast();
            this.owner.busy = false;
        }
    }
}
