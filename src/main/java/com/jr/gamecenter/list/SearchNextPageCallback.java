package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.protocol.SearchAppRequestTask;

/**
 * Next search page from the given offset. Unlike the first page, resultListener is not told about it.
 */
final class SearchNextPageCallback extends SearchAppRequestTask
{

	final SearchListController owner;

	SearchNextPageCallback(SearchListController controller, String query, int offset)
	{

		super(query, offset, false);
		owner = controller;
		((PagedSearchRequest) getRequest()).setEntryPath(controller.entryPath);

	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedAppResponse response = (PagedAppResponse)data;
		owner.onResponse(resultCode, response);
	}
}
