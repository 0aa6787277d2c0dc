/*
 * Adds paging to BaseRequest, and the channel, rank, search and section requests extend it. All
 * three fields are boxed, so a request may leave any of them unset: HttpUtilTest sets start and
 * countTotal but never size, and size comes back null.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * One page of size items from offset start; countTotal asks the server for the total.
 */
public class PagedBaseRequest extends BaseRequest {

	@TLVField(tag = TLVTags.PBREQ_START)
	private Integer start;

	@TLVField(tag = TLVTags.PBREQ_SIZE)
	private Integer size;

	@TLVField(tag = TLVTags.PBREQ_COUNT_TOTAL)
	private Boolean countTotal;

	public Boolean getCountTotal() {
		return countTotal;
	}

	public Integer getSize() {
		return size;
	}

	public Integer getStart() {
		return start;
	}

	public void setCountTotal(Boolean countTotal) {
		this.countTotal = countTotal;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

}
