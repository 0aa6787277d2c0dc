package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

/**
 * Fields are primitive: a missing value reads 0.
 */
public class ShadowSetting {

	@a(a = TLVTags.SHADOW_SERVERTIME)
	private long serverTime;

	@a(a = TLVTags.SHADOW_STATUS)
	private int status;

	@a(a = TLVTags.SHADOW_SHOWDAYES)
	private int showDays;

	@a(a = TLVTags.SHADOW_APPNAME)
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
