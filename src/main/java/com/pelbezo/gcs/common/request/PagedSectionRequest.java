package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Pages through one section's items by adding the section id to the paging fields of
 * PagedBaseRequest.
 */
public class PagedSectionRequest extends PagedBaseRequest {

	@TLVField(tag = TLVTags.SECTIONREQ_SECTIONID)
	private Integer sectionId;

	public Integer getSectionId() {
		return sectionId;
	}

	public void setSectionId(Integer sectionId) {
		this.sectionId = sectionId;
	}

}
