/*
 * Runs a search with type 3 on the editor's full text when the keyboard's search action fires.
 */
package com.jr.gamecenter.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * input method search listener
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity searchActivity;
	
	SearchEditorActionListener(SearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}
	
	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Other actions return false so their default handling still runs; returning true marks
		// the search action as consumed.
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		searchActivity.doSearch(searchActivity.searchEdit.getText().toString(), 3);
		return true;
	}
}
