/*
 * One tab of TabPagerAdapter, holding its title, fragment class and arguments. On the first
 * getFragment() call, the fragment is created with Fragment.instantiate from the application
 * context and the given arguments; that same instance is returned afterwards.
 */
package com.jr.gamecenter.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jr.gamecenter.GameBox;

final class TabEntry {

	public TabEntry(TabPagerAdapter pagerAdapter, String title,
			Class fragmentClass, Bundle arguments) {
		this.owner = pagerAdapter;
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}

	private String title;
	private Class fragmentClass;
	private Fragment fragment;
	private Bundle arguments;

	final TabPagerAdapter owner;

	public final Fragment getFragment() {
		if (fragment == null) {
			// Only a missing instance is created here. Later calls return the cached fragment,
			// even when the pager asks for the item again.
			fragment = Fragment.instantiate(GameBox.getInstance(),
					fragmentClass.getName(), arguments);
		}
		return fragment;
	}

	public final String getTitle() {
		return title;
	}
}
