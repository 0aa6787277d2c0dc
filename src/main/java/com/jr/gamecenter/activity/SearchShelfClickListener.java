/*
 * A tap on the search editor while results are shown switches back to keyword mode; in keyword
 * mode the tap does nothing more.
 */
package com.jr.gamecenter.activity;

import android.view.View;

/**
 * search result shelf switch listener
 */
final class SearchShelfClickListener implements View.OnClickListener {
	final SearchActivity searchActivity;
	
	SearchShelfClickListener(SearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}

	@Override
	public final void onClick(View v) {
		if(searchActivity.resultShelf.getVisibility() == View.VISIBLE){
			searchActivity.setResultMode(false);
		}
	}
}
