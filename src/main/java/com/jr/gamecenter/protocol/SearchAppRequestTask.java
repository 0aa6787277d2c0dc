/*
 * Builds a paged app search request for a keyword, 30 results per page from the given start
 * offset, with the default image size as screen DPI, and binds it to the search URL and
 * PagedAppResponse. The base getCacheKey() returns null, so run() skips the cache and every start
 * goes to the network.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.PagedSearchRequest;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.GameBox;

public abstract class SearchAppRequestTask extends ServerRequest
{
	private SearchAppRequestTask(PagedSearchRequest req)
	{
		super(req, PagedAppResponse.class);
	}
	
	public SearchAppRequestTask(String keyword, int start, boolean countTotal)
	{
		this(buildRequest(keyword, start, countTotal));
	}

	private static PagedSearchRequest buildRequest(String keyword, int start, boolean countTotal)
	{
		PagedSearchRequest req = new PagedSearchRequest();
		req.setChannelCode(ProtocolManager.getChannelCode());
		req.setScreenDpi(GameBox.getDefaultImageSize());
		req.setCountTotal(countTotal);
		req.setSessionID(ProtocolManager.getSessionId());
		req.setKeyword(keyword);
		req.setStart(start);
		req.setSize(30);
		return req;
	}
	
	@Override
	public final String getUrl()
	{
		return URLS.REQ_SEARCH_APP;
	}
}
