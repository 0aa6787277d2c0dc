package com.jr.gamecenter.candy;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.jr.gamecenter.protocol.AppDetailProtocol;
import com.jr.gamecenter.util.Logger;

final class DetailCallback extends AppDetailProtocol {
	final AbstractCandyView owner;

	DetailCallback(AbstractCandyView owner, int appId, String entryPath) {
		super(appId, entryPath);
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object result) {
		final AppDetail detail = (AppDetail) result;
		Logger.log("CandyView", "On response of detail:" + detail);
		// A null detail counts as a failed request and shows the no-network toast instead of being applied
		// to the owner view.
		if (detail != null)
			AbstractCandyView.startDownload(owner, detail);
		else
			showNoNetworkToast();
	}
}
