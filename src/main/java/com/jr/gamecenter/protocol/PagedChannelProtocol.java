/*
 * Requests one page of a channel's listing: up to 30 entries from the given offset, optionally
 * asking the server for a total count. Replies parse as PagedChannelResponse and are not cached.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.PagedChannelRequest;
import com.pelbezo.gcs.common.response.PagedChannelResponse;
import com.jr.gamecenter.GameBox;

public abstract class PagedChannelProtocol extends ServerRequest {

	private PagedChannelProtocol(PagedChannelRequest request) {
		super(request, PagedChannelResponse.class);
	}

	public PagedChannelProtocol(int channelId, int start, boolean countTotal) {
		this(buildRequest(channelId, start, countTotal));
	}
	
	private static PagedChannelRequest buildRequest(int channelId,
			int start, boolean countTotal) {
		PagedChannelRequest request = new PagedChannelRequest();
		
		request.setChannelCode(ProtocolManager.getChannelCode());
		request.setSessionID(ProtocolManager.getSessionId());
		request.setScreenDpi(GameBox.getDefaultImageSize());
		request.setCountTotal(countTotal);
		
		request.setStart(start);
		// The page size is fixed at 30 per request; callers choose only the start offset.
		request.setSize(30);
		request.setChannelId(channelId);
		
		return request;
	}

	@Override
	protected boolean isCacheable(){
		return false;
	}
	
	@Override
	protected String getCacheKey(){
		// The key combines channel id and offset, e.g. channel 5 at offset 30 gives
		// "channel:5,30".
		return "channel:" + ((PagedChannelRequest)getRequest()).getChannelId() + "," + ((PagedChannelRequest)getRequest()).getStart();
	}
	
	@Override
	public String getUrl(){
		return URLS.REQ_CHANNEL;
	}
}
