package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.bean.SettingInfo;
import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class SettingRequest extends BaseRequest {

	@a(a = TLVTags.SETREQ_SETTINGINFO)
	private SettingInfo localSetting;

	@a(a = TLVTags.SETREQ_BUILDTIME)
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
