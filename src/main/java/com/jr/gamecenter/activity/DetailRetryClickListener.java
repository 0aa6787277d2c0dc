/*
 * Restarts a failed detail load: it shows the loading view, then runs a new DetailLoadCallback for
 * the same activity instead of reusing the failed one.
 */
package com.jr.gamecenter.activity;

import android.view.View;

import com.jr.gamecenter.protocol.ProtocolManager;

/**
 * retry button after failed fetch detail data
 */
final class DetailRetryClickListener implements View.OnClickListener {
	final DetailLoadCallback callback;

	DetailRetryClickListener(DetailLoadCallback callback) {
		this.callback = callback;
	}

	public final void onClick(View v) {
		callback.detailActivity.showLoading();
		ProtocolManager.execute(new DetailLoadCallback(callback.detailActivity));
	}
}
