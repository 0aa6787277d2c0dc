package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Pages through search results for one keyword. HttpUtilTest sends one with a Chinese keyword
 * through a local server and gets it back intact.
 */
public class PagedSearchRequest extends PagedBaseRequest {

	@TLVField(tag = TLVTags.PSREQ_KEYWORD)
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
