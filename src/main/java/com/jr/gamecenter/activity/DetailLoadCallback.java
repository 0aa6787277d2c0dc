/*
 * Loads an app detail through AppDetailProtocol, using the activity's softId and entryPath. A null
 * result shows a reload view whose retry listener starts a new load; otherwise the detail is bound
 * and the content is shown.
 */
package com.jr.gamecenter.activity;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.jr.gamecenter.protocol.AppDetailProtocol;

final class DetailLoadCallback extends AppDetailProtocol {
	final CandyDetailActivity detailActivity;

	public DetailLoadCallback(CandyDetailActivity detailActivity) {
		super(detailActivity.softId, detailActivity.entryPath);
		this.detailActivity = detailActivity;
	}

	@Override
	public final void onResult(int action, Object r) {
		AppDetail detail = (AppDetail) r;
		if (detail == null) {
			detailActivity.showReloadView(new DetailRetryClickListener(this));
		} else {
			CandyDetailActivity.bindDetail(detailActivity, detail);
			detailActivity.showContent();
		}
	}
}
