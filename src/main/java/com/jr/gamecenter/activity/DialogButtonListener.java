/*
 * Handles the three buttons of a BaseActivity dialog: positive calls onContentReady, negative
 * exits the app, and neutral calls onContentReady and also opens system Settings.
 */
package com.jr.gamecenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jr.gamecenter.GameBox;

final class DialogButtonListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	
	DialogButtonListener(BaseActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			activity.onContentReady();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.exitApp();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			activity.onContentReady();
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			// The activity is started through GameBox.getInstance() rather than the activity, and
			// outside an activity context Android requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameBox.getInstance().startActivity(intent);
			break;
		}
	}
}
