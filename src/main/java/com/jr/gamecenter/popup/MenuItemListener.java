/*
 * Callback that PopupMenu invokes with the clicked item after the menu has been dismissed.
 */
package com.jr.gamecenter.popup;

public interface MenuItemListener {
	void onItemSelected(final MenuItem item);
}
