/*
 * Channel request for the first page, with offset 0 and flag true. Whatever result arrives goes to
 * the ChannelListController's onResponse; a null result passes the cast and reaches the base
 * class's error handling.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedChannelResponse;
import com.jr.gamecenter.protocol.PagedChannelProtocol;

final class ChannelFirstPageCallback extends PagedChannelProtocol
{

	final ChannelListController owner;

	ChannelFirstPageCallback(ChannelListController controller, int id)
	{

		super(id, 0, true);
		owner = controller;
	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedChannelResponse response = (PagedChannelResponse)data;
		owner.onResponse(resultCode, response);
	}
}
