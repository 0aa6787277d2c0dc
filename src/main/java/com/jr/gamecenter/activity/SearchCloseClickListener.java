/*
 * Closes the search screen by finishing SearchActivity when the action-bar icon is clicked.
 */
package com.jr.gamecenter.activity;

import android.view.View;

/**
 * search exit button
 */
final class SearchCloseClickListener implements View.OnClickListener {
	final SearchActivity searchActivity;
	
	SearchCloseClickListener(SearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}

	@Override
	public final void onClick(View v) {
		searchActivity.finish();
	}
}
