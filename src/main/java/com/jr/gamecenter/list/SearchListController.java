/*
 * AppListController for one query. Search requests replace the rank ones, and an empty result
 * shows the search-specific message. Responses use the inherited PagedAppResponse parsing because
 * onResponse is not overridden here.
 */
package com.jr.gamecenter.list;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.protocol.ServerRequest;

/**
 * Search results for one query. entryPath is attached to every request, and resultListener may be null.
 */
public final class SearchListController extends AppListController {

	/**
	 * Package-private so the search callbacks can read it while building each request.
	 */
	String entryPath;

	private String query;
	SearchResultListener resultListener;

	public SearchListController(String query, SearchResultListener resultListener, String entryPath) {
		this.query = query;
		this.resultListener = resultListener;
		this.entryPath = entryPath;
	}

	@Override
	protected final void showEmptyMessage() {
		listener.showMessage(GameBox.getInstance().getString(R.string.IDS_EMPTY_SEARCH_RESULT));
	}

	@Override
	protected final ServerRequest createFirstPageRequest() {
		return new SearchFirstPageCallback(this, query);
	}

	@Override
	protected final ServerRequest createNextPageRequest() {

		return new SearchNextPageCallback(this, query, items.size());
	}
}
