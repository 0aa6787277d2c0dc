package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * The channel code travels in BaseRequest; the model reuses the terminal model tag.
 */
public class ShadowSettingRequest extends BaseRequest {

	@TLVField(tag = TLVTags.BASIC_MODEL)
	private String model;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
