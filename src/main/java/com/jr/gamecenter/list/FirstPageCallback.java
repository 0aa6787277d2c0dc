/*
 * Rank request for the first page, with offset 0 and flag true. Its result, null included, goes
 * straight to the owning AppListController's onResponse.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.protocol.RankRequestTask;

final class FirstPageCallback extends RankRequestTask {

	final AppListController owner;

	FirstPageCallback(AppListController controller) {
		super(0, true);
		owner = controller;
	}
	@Override
	public final void onResult(int resultCode, Object data) {
		PagedAppResponse response = (PagedAppResponse) data;
		owner.onResponse(resultCode, response);
	}
}
