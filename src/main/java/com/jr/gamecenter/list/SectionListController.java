/*
 * AppListController for one section, keyed by id and title, which go into every section request.
 * Section responses are copied resource by resource into the page. Other responses, null included,
 * go to the inherited handling.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.pelbezo.gcs.common.response.PagedSectionResponse;
import com.jr.gamecenter.protocol.ServerRequest;

import java.util.ArrayList;

public final class SectionListController extends AppListController {

	private int sectionId;
	private String sectionTitle;

	public SectionListController(int id, String title) {
		sectionId = id;
		sectionTitle=title;
	}

	@Override
	public final boolean onResponse(int resultCode, Object response) {
		if (response instanceof PagedSectionResponse) {
			PageResult result = new PageResult();
			PagedSectionResponse pager =  (PagedSectionResponse) response;
			ResourceInfo[] resources = pager.getResources();
			// A null resources array yields an empty list, so the display receives zero items
			// rather than the empty message.
			int len = resources != null ? resources.length : 0;
			ArrayList items = new ArrayList(len);
			for (int i = 0; i < len; i++) {
				items.add(resources[i]);
			}
			result.items = items;
			// A null total leaves 0. Since totalCount fills only while it is zero, loadMore
			// requests nothing more until a page reports a total.
			if (pager.getTotal() != null) {
				result.total = pager.getTotal();
			}
			onPageLoaded(this.items.isEmpty() ? LoadState.FIRST_PAGE_SUCCESS : LoadState.NEXT_PAGE_SUCCESS, result);
			return true;
		} else {
			return super.onResponse(resultCode, response);
		}
	}

	@Override
	protected final ServerRequest createFirstPageRequest() {
		return new SectionFirstPageCallback(this, sectionId,sectionTitle);
	}

	@Override
	protected final ServerRequest createNextPageRequest() {
		return new SectionNextPageCallback(this, sectionId,this.items.size(),sectionTitle);
	}
}
