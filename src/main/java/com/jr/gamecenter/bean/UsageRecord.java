/*
 * Immutable value holder: the constructor sets each field once and the getters return them as
 * given, with no checks or conversions.
 */
package com.jr.gamecenter.bean;

/**
 * One row of the usage table, as GameListLoader reads it.
 */
public final class UsageRecord {

	private final String packageName;
	private final int status;
	private final int clicked;
	private final long updateTime;
	private final int softId;

	public UsageRecord(String packageName, int status, int clicked, long updateTime, int softId) {
		this.packageName = packageName;
		this.status = status;
		this.clicked = clicked;
		this.updateTime = updateTime;
		this.softId = softId;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getClicked() {
		return clicked;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getSoftId() {
		return softId;
	}
}
