/*
 * Search request for the first page (offset 0, flag true) on behalf of a SearchListController.
 * After super builds the request, the controller's entry path is set on it; this casts
 * getRequest() to PagedSearchRequest, and the cast throws for any other type. Each result then
 * goes to the optional listener and to the controller.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.protocol.SearchAppRequestTask;

final class SearchFirstPageCallback extends SearchAppRequestTask
{

	final SearchListController owner;

	SearchFirstPageCallback(SearchListController controller, String query)
	{

		super(query, 0, true);
		owner = controller;
		((PagedSearchRequest) getRequest()).setEntryPath(controller.entryPath);
	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedAppResponse response = (PagedAppResponse)data;
		// resultListener sees the response, null included, before the controller handles it.
		if(owner.resultListener != null){
			owner.resultListener.onResult(resultCode, response);
		}
		owner.onResponse(resultCode, response);
	}
}
