/*
 * AppListController for one channel id. It sends channel page requests, and for channel responses
 * it copies the returned resources into the page unchanged. Any other response, null included,
 * goes to the inherited handling.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.pelbezo.gcs.common.response.PagedChannelResponse;
import com.jr.gamecenter.protocol.ServerRequest;

import java.util.ArrayList;

public final class ChannelListController extends AppListController {

	private int channelId;

	public ChannelListController(int id) {
		channelId = id;
	}

	@Override
	public final boolean onResponse(int resultCode, Object response) {
		if (response instanceof PagedChannelResponse) {
			PageResult result = new PageResult();
			PagedChannelResponse pager =  (PagedChannelResponse) response;
			ResourceInfo[] resources = pager.getResources();
			// A missing resources array gives an empty list that is not null. Unlike the base
			// class, this never shows the empty message: the display simply receives zero items.
			int len = resources != null ? resources.length : 0;
			ArrayList items = new ArrayList(len);
			for (int i = 0; i < len; i++) {
				items.add(resources[i]);
			}
			result.items = items;
			// The total is used as sent, with no fallback to the page size. A null total leaves 0,
			// which keeps loadMore from requesting more pages.
			if (pager.getTotal() != null) {
				result.total = pager.getTotal();
			}
			onPageLoaded(this.items.isEmpty() ? LoadState.FIRST_PAGE_SUCCESS : LoadState.NEXT_PAGE_SUCCESS, result);
			return true;
		} else {
			return super.onResponse(resultCode, response);
		}
	}

	@Override
	protected final ServerRequest createFirstPageRequest() {
		return new ChannelFirstPageCallback(this, channelId);
	}

	@Override
	protected final ServerRequest createNextPageRequest() {
		return new ChannelNextPageCallback(this, channelId, this.items.size());
	}
}
