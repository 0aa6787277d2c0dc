/*
 * Dialog button handler that puts the IDS_ABOUT_QQ string resource on the system clipboard,
 * whichever button was pressed.
 */
package com.jr.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.jr.gamecenter.R;

final class ClipboardCopyListener implements DialogInterface.OnClickListener {
	final ActionBarActivity activity;
	
	ClipboardCopyListener(ActionBarActivity activity){
		this.activity = activity;
	}

	/**
	 * Deprecation is suppressed for the old text ClipboardManager, and NewApi is suppressed for
	 * the branch guarded by the SDK check.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Copy data to clipboard
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, the service is an android.content.ClipboardManager, while earlier
			// releases return the older android.text.ClipboardManager, so the wrong cast would
			// throw ClassCastException.
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(activity.getString(R.string.IDS_ABOUT_QQ));
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(activity.getString(R.string.IDS_ABOUT_QQ));
		}
	}
}
