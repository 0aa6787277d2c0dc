package com.jr.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jr.gamecenter.service.DownloadNotifier;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;

final class ConnectivityReceiver extends BroadcastReceiver {
	final HomeActivity homeActivity;

	ConnectivityReceiver(HomeActivity activity) {
		super();
		this.homeActivity = activity;
	}

	/**
	 * Handles two broadcasts. On a connectivity change with no network, it shows the no-network
	 * dialog. When the network is back, it retries the pending home load.
	 */
	public final void onReceive(Context context, Intent intent) {
		Logger.log("HomeActivity", intent.getAction());
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (!NetworkUtil.isNetworkAvailable(homeActivity)) {
				homeActivity.showNoNetworkDialog();
			} else {
				homeActivity.onContentReady();
			}
		} else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			// The reason extra may be absent; only "homekey" shows the default download
			// notification.
			String reason = intent.getStringExtra("reason");
			if (reason != null) {
				Logger.log("HomeActivity", "REASON:" + reason);
				if (reason.equals("homekey")) {
					DownloadNotifier.showDefaultNotification();
				} else if (reason.equals("recentapps")) {
				}
			}
		}
	}
}
