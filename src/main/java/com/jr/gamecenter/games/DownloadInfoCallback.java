/*
 * Finishes the download-info request for one DownloadItem. With a response, it copies the download
 * URL and task id into the item and sets the local APK path from StorageDir. It then writes those
 * fields and the item's current state to its download row and hands the item to DownloadService.
 * With no response, it shows the no-network toast instead.
 */
package com.jr.gamecenter.games;

import com.pelbezo.gcs.common.response.DownloadResponse;
import com.jr.gamecenter.db.DownloadDao;
import com.jr.gamecenter.protocol.DownloadRequestProtocol;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.storage.StorageDir;
import com.jr.gamecenter.util.Logger;

final class DownloadInfoCallback extends DownloadRequestProtocol {
    final DownloadItem owner;

    DownloadInfoCallback(DownloadItem downloadItem, int apkId, String entryPath) {
        super(apkId, entryPath);
        this.owner = downloadItem;
    }

    @Override
    public final void onResult(int code, Object object) {
        DownloadResponse response = (DownloadResponse) object;
        if (response != null) {
            this.owner.setDownloadUrl(response.getDownloadUrl());
            this.owner.setTaskId(response.getDownloadId());
            StorageDir instance = StorageDir.getInstance();
            this.owner.getName();
            this.owner.setLocalPath(instance.getApkFile(this.owner.getPackageName(), this.owner.getVersionCode()).getAbsolutePath());
            Logger.log("GameInfoDownloadDao", "updateInformation:" + this.owner.getPackageName());
            DownloadDao.getDatabase().execSQL("update download set status=?,durl=?, spath=? ,download_id=? where softId=?", new Object[]{Integer.valueOf(this.owner.getState()), this.owner.getDownloadUrl(), this.owner.getLocalPath(), Integer.valueOf(this.owner.getTaskId()), Integer.valueOf(this.owner.getId())});

            DownloadService.startDownload(this.owner);
        } else {
            showNoNetworkToast();
            // Clearing busy lets the item's next click send a fresh request; if it stayed set,
            // onClicked would ignore every retry.
            this.owner.busy = false;
        }
    }
}
