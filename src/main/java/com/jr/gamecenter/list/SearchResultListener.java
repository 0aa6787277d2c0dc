/*
 * Receives the first-page search response before the controller processes it; paged may be null.
 */
package com.jr.gamecenter.list;

import com.pelbezo.gcs.common.response.PagedAppResponse;

public interface SearchResultListener
{
	public abstract void onResult(int resultCode, PagedAppResponse paged);
}
