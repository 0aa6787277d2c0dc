/*
 * Builds a paged ranking request of 30 items from a start offset and binds it to the ranking URL,
 * PagedAppResponse and a cache key, leaving onResult to subclasses. The public constructor builds
 * the request in a static helper because the argument to this() must be computed before the
 * superclass constructor runs.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.PagedRankRequest;
import com.pelbezo.gcs.common.response.PagedAppResponse;

public abstract class RankRequestTask extends ServerRequest
{
	public RankRequestTask(int start, boolean countTotal)
	{
		this(buildRequest(start, countTotal));
	}
	
	private RankRequestTask(PagedRankRequest req)
	{
		super(req, PagedAppResponse.class);
	}
	
	private static PagedRankRequest buildRequest(int start, boolean countTotal)
	{
		PagedRankRequest req = new PagedRankRequest();
		req.setChannelCode(ProtocolManager.getChannelCode());
		req.setCountTotal(countTotal);
		req.setSessionID(ProtocolManager.getSessionId());
		// Sort type is fixed at 0, so every cache key begins with "rank:0-".
		req.setSortType(0);
		req.setStart(start);
		req.setSize(30);
		return req;
	}
	
	@Override
	public final String getUrl()
	{
		return URLS.REQ_RANKING_PAGED;
	}
	
	@Override
	protected final String getCacheKey()
	{
		StringBuilder builder = new StringBuilder();
		// Joins sort type and start, e.g. start 30 gives "rank:0-30"; countTotal is not part of
		// the key, so requests differing only in it share one cache entry.
		builder.append("rank:").append(((PagedRankRequest) getRequest()).getSortType()).append("-").append(((PagedRankRequest) getRequest()).getStart());
		return builder.toString();
	}
}
