package com.jr.gamecenter.games;

import com.jr.gamecenter.protocol.DownloadResultProtocol;
import com.jr.gamecenter.util.Logger;

/**
 * Only logs the outcome. The code is ignored, and result must be a String or the cast throws.
 */
final class DownloadResultCallback extends DownloadResultProtocol {
    private final int downloadState;

    DownloadResultCallback(int appId, int apkId, String downloadId, int state) {
        super(appId, apkId, downloadId);
        this.downloadState = state;
    }

    @Override
    public final void onResult(int code, Object result) {
        String message = (String) result;
        Logger.log("GameItemDownload", "download result:" + downloadState + message);
    }
}
