/*
 * Dismisses a BasePopup's window when a touch lands outside it and consumes that event; all other
 * touches return false, so the window handles them normally.
 */
package com.jr.gamecenter.popup;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	
	final BasePopup popup;
	
	PopupTouchListener (BasePopup popup) {
		this.popup = popup;
	}
	
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.window.dismiss();
			handled = true;
		}
		
		return handled;
	}
}
