package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.protocol.SearchAppRequestTask;

/**
 * Next search page from the given offset. Unlike the first page, listener2 is not told about it.
 */
final class SearchNextPageCallback extends SearchAppRequestTask
{

	final SearchListController owner;

	SearchNextPageCallback(SearchListController controller, String query, int offset)
	{

		super(query, offset, false);
		owner = controller;

	}

	@Override
	public final void onResult(int requestId, Object data)
	{
		PagedAppResponse response = (PagedAppResponse)data;
		owner.onResponse(requestId, response);
	}

	@Override
	public final void onData(Object data)
	{
		PagedSearchRequest request = (PagedSearchRequest)data;
		// The entry path is set before super.onData, the reverse of the first-page callback.
		request.setEntryPath(owner.entryPath);
		super.onData(request);
	}
}
