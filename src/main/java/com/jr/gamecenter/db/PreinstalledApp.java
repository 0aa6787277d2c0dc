package com.jr.gamecenter.db;

/**
 * One line of assets/preinstalled.txt; fields other than packageName may be null.
 */
public final class PreinstalledApp {

	public String packageName;
	public String name;
	public String icon;
	public String spath;

	public PreinstalledApp(String packageName, String name, String icon, String spath) {
		this.packageName = packageName;
		this.name = name;
		this.icon = icon;
		this.spath = spath;
	}
}
