/*
 * Rank request for a later page, starting at the given offset with flag false. It passes the
 * response, null included, to the owner's onResponse.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.protocol.RankRequestTask;

final class NextPageCallback extends RankRequestTask {

	final AppListController owner;

	NextPageCallback(AppListController controller, int offset) {
		super(offset, false);
		owner = controller;
	}

	@Override
	public final void onResult(int resultCode, Object data) {
		PagedAppResponse response = (PagedAppResponse) data;
		owner.onResponse(resultCode, response);
	}
}
