/*
 * Feeds a PopupMenu's item list into its ListView, reading the menu's items and inflater fields
 * directly. It binds each MenuItem's text and icon resources into a popup_menu_item row.
 */
package com.jr.gamecenter.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jr.gamecenter.R;

final class MenuAdapter extends BaseAdapter {

	final PopupMenu popupMenu;
	MenuAdapter(PopupMenu menu) {
		this.popupMenu = menu;
	}

	public int getCount() {
		return popupMenu.items.size();
	}

	public Object getItem(int cursor) {
		return popupMenu.items.get(cursor);
	}
	
	/**
	 * The id is just the position, matching the index onItemClick uses to look up the item.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int index, View view, ViewGroup parent) {
		// A recycled row is reused, and only its text and icon are rebound.
		if(view == null) {
			view = popupMenu.inflater.inflate(R.layout.popup_menu_item, null);
		}
		
		MenuItem item = (MenuItem) popupMenu.items.get(index);
					
		TextView menuItem = (TextView) view.findViewById(R.id.menu_item);
		menuItem.setText(item.getTextRes());
		
		ImageView menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
		menuIcon.setImageResource(item.getIconRes());
		
		return view;
	}
}
