package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

import java.io.Serializable;

public class SearchWordInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@a(a = TLVTags.SEARCHWORD_NAME)
	private String name;

	@a(a = TLVTags.SEARCHWORD_COUNT)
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
