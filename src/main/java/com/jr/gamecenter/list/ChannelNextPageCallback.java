/*
 * Channel request for a later page, starting at the given offset with flag false, that passes its
 * result to the ChannelListController. The controller supplies its loaded item count as the
 * offset.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedChannelResponse;
import com.jr.gamecenter.protocol.PagedChannelProtocol;

final class ChannelNextPageCallback extends PagedChannelProtocol
{

	final ChannelListController owner;

	ChannelNextPageCallback(ChannelListController controller, int id, int offset)
	{

		super(id, offset, false);
		owner = controller;

	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedChannelResponse response = (PagedChannelResponse)data;
		owner.onResponse(resultCode, response);
	}
}
