/*
 * Clears the static BaseActivity.noNetworkDialog reference when the dialog is dismissed, so the
 * field does not keep pointing at a closed dialog.
 */
package com.jr.gamecenter.activity;

import android.content.DialogInterface;

/**
 * dialog disappear listener
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final BaseActivity activity;
	
	DialogDismissListener(BaseActivity activity){
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		BaseActivity.noNetworkDialog = null;
	}
}
