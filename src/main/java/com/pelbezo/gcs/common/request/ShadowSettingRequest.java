package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

/**
 * The channel code travels in BaseRequest; the model reuses the terminal model tag.
 */
public class ShadowSettingRequest extends BaseRequest {

	@a(a = TLVTags.BASIC_MODEL)
	private String model;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
