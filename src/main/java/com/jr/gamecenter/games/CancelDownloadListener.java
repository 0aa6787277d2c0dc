/*
 * Dialog click handler that ignores which button was pressed and always passes its download item
 * to DownloadService.startDownloadAt with the fixed argument 5.
 */
package com.jr.gamecenter.games;

import android.content.DialogInterface;

import com.jr.gamecenter.service.DownloadService;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DownloadItem owner;

    CancelDownloadListener(DownloadItem downloadItem) {
        this.owner = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button of the dialog ends up here, because the which value is never checked.
        DownloadService.startDownloadAt(owner, 5);
    }
}
