/*
 * Holds one page of section resources. It has the same shape as PagedChannelResponse but reads
 * them from SECTIONRES_RESOURCES.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.TLVTags;

public class PagedSectionResponse extends PagedBaseResponse {

	private static final long serialVersionUID = -657363604436550663L;

	@TLVField(tag = TLVTags.SECTIONRES_RESOURCES)
	private ResourceInfo[] resources;

	public ResourceInfo[] getResources() {
		return resources;
	}

	public void setResources(ResourceInfo[] resources) {
		this.resources = resources;
	}

}
