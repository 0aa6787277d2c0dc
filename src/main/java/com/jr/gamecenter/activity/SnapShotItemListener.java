package com.jr.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

final class SnapShotItemListener implements AdapterView.OnItemClickListener {
	final SnapShotActivity activity;
	
	SnapShotItemListener(SnapShotActivity activity){
		this.activity = activity;
	}

	/**
	 * A tap on the full-screen image closes the gallery as back does, with the position as result.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onBackPressed();
	}
}
