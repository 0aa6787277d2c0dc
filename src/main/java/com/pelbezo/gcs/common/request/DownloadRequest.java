/*
 * Names one apk by its id, adding that tagged field to the common BaseRequest fields.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class DownloadRequest extends BaseRequest {

	@TLVField(tag = TLVTags.DLREQ_APKID)
	private Integer apkId;

	public Integer getApkId() {
		return apkId;
	}

	public void setApkId(Integer apkId) {
		this.apkId = apkId;
	}

}
