/*
 * Builds a search word request carrying only channel code and session ID, parsed as
 * SearchWordResponse. No cache key is defined, so every start goes to the network.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.SearchWordRequest;
import com.pelbezo.gcs.common.response.SearchWordResponse;

public abstract class SearchWordRequestTask extends ServerRequest
{
	public SearchWordRequestTask()
	{
		super(buildRequest(), SearchWordResponse.class);
	}
	
	private static SearchWordRequest buildRequest()
	{
		SearchWordRequest req = new SearchWordRequest();
		req.setChannelCode(ProtocolManager.getChannelCode());
		req.setSessionID(ProtocolManager.getSessionId());
		return req;
	}
	
	@Override
	public final String getUrl()
	{
		return URLS.REQ_SEARCH_WORD;
	}
}
