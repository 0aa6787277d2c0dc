/*
 * Drop-down menu built on BasePopup. Items are added with addItem and rendered by MenuAdapter in a
 * ListView, and show anchors the window under a view. A click dismisses the menu, then reports the
 * chosen MenuItem to the listener given to show; pressing the menu key also dismisses it.
 */
package com.jr.gamecenter.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jr.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public final class PopupMenu extends BasePopup implements View.OnKeyListener, AdapterView.OnItemClickListener {

	LayoutInflater inflater;
	/**
	 * Raw list of MenuItem, shared with MenuAdapter through package access.
	 */
	List items = new ArrayList();
	private ListView listView;
	private View menuView;
	private MenuItemListener listener;
	private Object pendingTag;

	public PopupMenu(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		menuView = inflater.inflate(R.layout.popup_menu, null);
		listView = (ListView) menuView.findViewById(R.id.menu_list);
		listView.setAdapter(new MenuAdapter(this));
		listView.setOnItemClickListener(this);
		menuView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
		menuView.setOnKeyListener(this);
		
		setContentView(menuView);
	}
	
	public void show(final View clickView, final MenuItemListener listener) {
		pendingTag = null;
		this.listener = listener;
		prepare();
		// Anchored below clickView with no offset; the dismiss listener is cleared on each show.
		window.showAsDropDown(clickView, 0, 0);
		window.setOnDismissListener(null);
	}
	
	public void addItem(final MenuItem item) {
		items.add(item);
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		dismiss();
		MenuItem item = (MenuItem) items.get(position);
		// listener is assigned only in show, so this relies on show having been called first.
		listener.onItemSelected(item);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a menu-key press is consumed; other keys return false and reach normal handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN &&
				keyCode == KeyEvent.KEYCODE_MENU ) {
			// dismiss if menu key is pressed
			dismiss();
			handled = true; 
		}
		return handled;
	}
}
