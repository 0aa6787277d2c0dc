/*
 * Builds a paged section request for a section ID, 30 items per page from a start offset, tagged
 * with an entry path, and binds it to the section URL and PagedSectionResponse. It supplies a
 * cache key, so run() checks SerializedCache first, and reports isCacheable false, which the
 * notifiers pass along to SerializedCache.write.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.PagedSectionRequest;
import com.pelbezo.gcs.common.response.PagedSectionResponse;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.util.Logger;

public abstract class SectionRequestTask extends ServerRequest
{
	public SectionRequestTask(int sectionId, int start, boolean countTotal, String entryPath)
	{
		this(buildRequest(sectionId, start, countTotal, entryPath));
	}
	
	private SectionRequestTask(PagedSectionRequest req)
	{
		super(req, PagedSectionResponse.class);
	}
	
	private static PagedSectionRequest buildRequest(int sectionId, int start, boolean countTotal, String entryPath)
	{
		PagedSectionRequest req = new PagedSectionRequest();
		req.setChannelCode(ProtocolManager.getChannelCode());
		req.setSessionID(ProtocolManager.getSessionId());
		req.setScreenDpi(GameBox.getDefaultImageSize());
		req.setCountTotal(countTotal);
		req.setStart(start);
		req.setSize(30);
		req.setSectionId(sectionId);
		req.setEntryPath(entryPath);
		// Appears only when debug logging is on.
		Logger.log("PagedSectionRequest","entrypath:"+entryPath);
		return req;
	}
	
	@Override
	public final String getUrl()
	{
		return URLS.REQ_SECTION;
	}
	 
	@Override
	protected final String getCacheKey()
	{
		// Section 12 at start 30 gives "section:12,30"; a non-null key makes run() answer from the
		// cache when an entry exists.
		return "section:" + ((PagedSectionRequest) getRequest()).getSectionId() + "," + ((PagedSectionRequest) getRequest()).getStart();
	}
	
	@Override
	protected final boolean isCacheable()
	{
		return false;
	}
}
