/*
 * Base for paged replies, holding only the total count. The count is boxed so that an absent total
 * stays null instead of looking like 0.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

/**
 * total is null unless the request asked for countTotal.
 */
public class PagedBaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@TLVField(tag = TLVTags.PBRES_TOTAL)
	private Integer total;

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

}
