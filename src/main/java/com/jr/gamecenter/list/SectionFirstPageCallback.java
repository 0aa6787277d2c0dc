/*
 * Section request for the first page (offset 0, flag true) that also carries the section title. It
 * forwards the response to its SectionListController.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedSectionResponse;
import com.jr.gamecenter.protocol.SectionRequestTask;

final class SectionFirstPageCallback extends SectionRequestTask
{

	final SectionListController owner;

	SectionFirstPageCallback(SectionListController controller, int id,String title)
	{

		super(id, 0, true,title);
		owner = controller;
	}

	@Override
	public final void onResult(int resultCode, Object data)
	{
		PagedSectionResponse response = (PagedSectionResponse)data;
		owner.onResponse(resultCode, response);
	}
}
