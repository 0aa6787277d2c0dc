/*
 * Carries one search word and its count as two TLV-tagged fields. Both are boxed, so either reads
 * null when it was never set, rather than an empty string or 0.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class SearchWordInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@TLVField(tag = TLVTags.SEARCHWORD_NAME)
	private String name;

	@TLVField(tag = TLVTags.SEARCHWORD_COUNT)
	private Integer count;

	public Integer getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

}
