package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Pages through one channel's items by adding the channel id to the paging fields of
 * PagedBaseRequest.
 */
public class PagedChannelRequest extends PagedBaseRequest {

	@TLVField(tag = TLVTags.CHANNELREQ_CHANNELID)
	private Integer channelId;

	public Integer getChannelId() {
		return channelId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

}
