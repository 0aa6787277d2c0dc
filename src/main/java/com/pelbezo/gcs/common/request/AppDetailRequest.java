package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class AppDetailRequest extends BaseRequest {

	@a(a = TLVTags.ADREQ_APPID)
	private Integer appId;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

}
