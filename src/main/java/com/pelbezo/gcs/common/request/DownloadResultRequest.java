/*
 * Reports on one download by its id, with a short status code and a free-text description. All
 * three fields are boxed, so any of them can be left unset and read back as null.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class DownloadResultRequest extends BaseRequest {

	@TLVField(tag = TLVTags.DRREQ_DOWNID)
	private Integer downloadId;

	@TLVField(tag = TLVTags.DRREQ_DOWNSTAT)
	private Short status;

	@TLVField(tag = TLVTags.DRREQ_DOWNDESC)
	private String desc;

	public String getDesc() {
		return desc;
	}

	public Integer getDownloadId() {
		return downloadId;
	}

	public Short getStatus() {
		return status;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDownloadId(Integer downloadId) {
		this.downloadId = downloadId;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

}
