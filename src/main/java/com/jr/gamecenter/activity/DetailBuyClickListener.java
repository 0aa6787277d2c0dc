/*
 * Forwards a click to CandyDetailActivity.performAction with the activity's entryPath unchanged;
 * the snapshot screen calls the same action with ",6" appended.
 */
package com.jr.gamecenter.activity;

import android.view.View;

final class DetailBuyClickListener implements View.OnClickListener {
	final CandyDetailActivity detailActivity;

	DetailBuyClickListener(CandyDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	public final void onClick(View v) {
		detailActivity.performAction(detailActivity.entryPath);
	}
}
