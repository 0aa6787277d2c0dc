/*
 * Section request for a later page, at the given offset with flag false and carrying the title.
 * The controller passes its loaded item count as the offset.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedSectionResponse;
import com.jr.gamecenter.protocol.SectionRequestTask;

final class SectionNextPageCallback extends SectionRequestTask
{

	final SectionListController owner;

	SectionNextPageCallback(SectionListController controller, int id, int offset,String title)
	{

		super(id, offset, false,title);
		owner = controller;
	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedSectionResponse response = (PagedSectionResponse)data;
		owner.onResponse(resultCode, response);

	}
}
