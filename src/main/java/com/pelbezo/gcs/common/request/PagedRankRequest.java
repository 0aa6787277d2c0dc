package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Pages through a ranking by adding an integer sort type to the paging fields of PagedBaseRequest.
 */
public class PagedRankRequest extends PagedBaseRequest {

	@TLVField(tag = TLVTags.PRREQ_SORTTYPE)
	private Integer sortType;

	public Integer getSortType() {
		return sortType;
	}

	public void setSortType(Integer sortType) {
		this.sortType = sortType;
	}

}
