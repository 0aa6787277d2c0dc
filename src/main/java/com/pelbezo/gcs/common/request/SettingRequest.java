/*
 * Sends the app's current SettingInfo and a build time along with the common request fields. The
 * nested SettingInfo is encoded under its own tag, and any of its fields left null stay unset.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.bean.SettingInfo;
import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class SettingRequest extends BaseRequest {

	@TLVField(tag = TLVTags.SETREQ_SETTINGINFO)
	private SettingInfo localSetting;

	@TLVField(tag = TLVTags.SETREQ_BUILDTIME)
	private Long buildTime;

	public Long getBuildTime() {
		return buildTime;
	}

	public SettingInfo getLocalSetting() {
		return localSetting;
	}

	public void setBuildTime(Long buildTime) {
		this.buildTime = buildTime;
	}

	public void setLocalSetting(SettingInfo localSetting) {
		this.localSetting = localSetting;
	}

}
