/*
 * Asks for one app's detail by its id, adding that tagged field to the common BaseRequest fields.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class AppDetailRequest extends BaseRequest {

	@TLVField(tag = TLVTags.ADREQ_APPID)
	private Integer appId;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

}
