/*
 * FragmentStatePagerAdapter over a list of TabEntry objects kept in insertion order. addTab
 * appends, getCount is the list size, and getItem and getPageTitle read the entry at a position.
 * Each entry creates its fragment lazily and keeps it. addTab does not notify the pager of the
 * change, so tabs are added before the adapter is attached.
 */
package com.jr.gamecenter.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList tabs;
	private int currentIndex;

	public TabPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		currentIndex = -1;
		tabs = new ArrayList();
	}

	public final void addTab(String name, Class fragmentClass, Bundle args) {
		TabEntry infoEntry = new TabEntry(this, name, fragmentClass, args);
		tabs.add(infoEntry);
	}

	@Override
	public final int getCount() {
		return tabs.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list.
		return ((TabEntry) tabs.get(position)).getFragment();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return ((TabEntry) tabs.get(position)).getTitle();
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		super.setPrimaryItem(container, position, object);
	}
}
