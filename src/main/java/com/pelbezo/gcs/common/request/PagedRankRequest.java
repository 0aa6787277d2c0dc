package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class PagedRankRequest extends PagedBaseRequest {

	@a(a = TLVTags.PRREQ_SORTTYPE)
	private Integer sortType;

	public Integer getSortType() {
		return sortType;
	}

	public void setSortType(Integer sortType) {
		this.sortType = sortType;
	}

}
