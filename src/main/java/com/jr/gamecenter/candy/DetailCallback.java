package com.jr.gamecenter.candy;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.jr.gamecenter.protocol.AppDetailProtocol;
import com.jr.gamecenter.util.Logger;

final class DetailCallback extends AppDetailProtocol {
	final AbstractCandyView owner;

	DetailCallback(AbstractCandyView candyview, int appid, String packageid) {
		super(appid, packageid);
		this.owner = candyview;
	}

	@Override
	public final void onResult(int tag, Object obj) {
		final AppDetail detail = (AppDetail) obj;
		Logger.log("CandyView", "On response of detail:" + detail);
		// A null detail counts as a failed request and shows the no-network toast instead of being applied
		// to the owner view.
		if (detail != null)
			AbstractCandyView.startDownload(owner, detail);
		else
			showNoNetworkToast();
	}
}
