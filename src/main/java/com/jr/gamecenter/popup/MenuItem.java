/*
 * Immutable menu entry holding a text resource, an icon resource and an id.
 */
package com.jr.gamecenter.popup;

public final class MenuItem {
	private int textRes;
	private int iconRes;
	private int menuId = -1;

	/**
	 * menuId doubles as the text resource, so it must be a string resource id.
	 */
	public MenuItem(int menuId, int resId) {
		this(menuId, menuId, resId);
	}

	private MenuItem(final int menuId, final int text, final int iconId) {
		this.textRes = text;
		this.iconRes = iconId;
		this.menuId = menuId;
	}

	public int getTextRes() {
		return textRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getMenuId() {
		return menuId;
	}
}
