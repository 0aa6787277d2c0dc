/*
 * Wraps an Android PopupWindow: subclasses supply a content view, call prepare to size and
 * configure the window, and then show it. A touch listener dismisses the window when the user taps
 * outside it.
 */
package com.jr.gamecenter.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
	
	protected View contentView;
	protected WindowManager windowManager;
	protected PopupWindow window;
	protected Context context;
	protected Drawable background = null;

	public BasePopup(Context context) {
		this.context = context;
		
		window = new PopupWindow(context);
		window.setTouchInterceptor(new PopupTouchListener(this));

		windowManager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
	}
	
	/**
	 * Must follow setContentView, or it throws IllegalStateException; it sets the window width to
	 * the view's measured width and lets the height wrap.
	 */
	protected final void prepare() {
		if(contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		
		// A background is always set, using an empty BitmapDrawable when none was given, so the
		// window has one in either case.
		if(background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}
		
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWidth(contentView.getMeasuredWidth());
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(contentView);
	}
	
	public final void setContentView(View view) {
		contentView = view;
		window.setContentView(view);
	}

	public final void dismiss() {
		window.dismiss();
	}
}
