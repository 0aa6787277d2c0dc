/*
 * Acts by mode: while the result shelf is visible it clears the editor and toggles the keyboard,
 * otherwise it searches the editor text with type 3. Keyboard errors are only logged.
 */
package com.jr.gamecenter.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.os.IBinder;

final class SearchHintClickListener implements View.OnClickListener {
	final SearchActivity searchActivity;
	
	SearchHintClickListener(SearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}

	@Override
	public final void onClick(View v) {
		if(searchActivity.resultShelf.getVisibility()==View.VISIBLE){
			// Clearing the text fires onTextChanged, which already switches the activity back to
			// keyword mode.
			searchActivity.searchEdit.setText(null);
			try {
				InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder windowToken = searchActivity.searchEdit.getWindowToken();
				if (windowToken != null) {
				    imm.toggleSoftInputFromWindow(windowToken, 0, 0);
				}
			}catch(Exception e){
				Log.e("HideInputMethod", "failed:"+e.getMessage());
			}
		}else{
			searchActivity.doSearch(searchActivity.searchEdit.getText().toString(), 3);
		}
	}
}
