/*
 * Reload button on the home screen: it shows the loading view, then calls
 * ProtocolManager.initialize again with the home activity.
 */
package com.jr.gamecenter.activity;

import android.view.View;

import com.jr.gamecenter.protocol.ProtocolManager;

/**
 * ReloadData click listener
 */
final class HomeRefreshClickListener implements View.OnClickListener {
	final HomeActivity homeActivity;

	HomeRefreshClickListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	public final void onClick(View v) {
		homeActivity.showLoading();
		ProtocolManager.initialize(homeActivity);
	}
}
