/*
 * Holds the search words the server returns, as one array under a single TLV tag. Unlike the paged
 * responses, it extends no base response class.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.bean.SearchWordInfo;
import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.TLVTags;

import java.io.Serializable;

public class SearchWordResponse implements Serializable {

	private static final long serialVersionUID = 3873797706525183046L;

	@TLVField(tag = TLVTags.SEARCHWORDRES_SEARCHWORDS)
	private SearchWordInfo[] searchWords;

	public SearchWordInfo[] getSearchWords() {
		return searchWords;
	}

	/**
	 * The array is stored as given, so null and empty arrays are both kept as they are.
	 */
	public void setSearchWords(SearchWordInfo[] searchWords) {
		this.searchWords = searchWords;
	}

}
