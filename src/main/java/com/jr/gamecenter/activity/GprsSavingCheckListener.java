/*
 * Dialog button listener that saves the checkbox's current state through GameBox.setGprsSaving. It
 * does not look at which button was pressed, so any button it is set on stores the state.
 */
package com.jr.gamecenter.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jr.gamecenter.GameBox;

final class GprsSavingCheckListener implements DialogInterface.OnClickListener {
	final ActionBarActivity activity;
	private final CheckBox checkBox;
	
	GprsSavingCheckListener(ActionBarActivity activity, CheckBox checkBox){
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameBox.setGprsSaving(checkBox.isChecked());
	}
}
