/*
 * Download result handler that only writes a log entry. It keeps the task id given at construction
 * and logs that id together with the result, cast to a String.
 */
package com.jr.gamecenter.games;

import com.jr.gamecenter.protocol.DownloadResultProtocol;
import com.jr.gamecenter.util.Logger;

final class DownloadResultCallback extends DownloadResultProtocol {
    private final int taskId;

    DownloadResultCallback(int downloadId, int status, String desc, int taskId) {
        super(downloadId, status, desc);
        this.taskId = taskId;
    }

    @Override
    public final void onResult(int code, Object result) {
        // A result that is not a String throws ClassCastException here, while a null result is
        // logged as "null".
        String message = (String) result;
        Logger.log("GameItemDownload", "download result:" + taskId + message);
    }
}
