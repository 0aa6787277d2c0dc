/*
 * Holds a server time, a status, a day count and an app name for the shadow setting. Unlike
 * SettingInfo, three of the four fields are primitive, so a zero can't be told apart from a value
 * that was never set. appname, a String, still reads null.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Fields are primitive: a missing value reads 0.
 */
public class ShadowSetting {

	@TLVField(tag = TLVTags.SHADOW_SERVERTIME)
	private long serverTime;

	@TLVField(tag = TLVTags.SHADOW_STATUS)
	private int status;

	@TLVField(tag = TLVTags.SHADOW_SHOWDAYES)
	private int showDays;

	@TLVField(tag = TLVTags.SHADOW_APPNAME)
	private String appname;

	public String getAppname() {
		return appname;
	}

	public long getServerTime() {
		return serverTime;
	}

	public int getShowDays() {
		return showDays;
	}

	public int getStatus() {
		return status;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setShowDays(int showDays) {
		this.showDays = showDays;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
