/*
 * Holds the download URL and the download id from a download reply. downloadId is a primitive int,
 * so a reply without it reads 0, while a missing URL reads null.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class DownloadResponse {

	@TLVField(tag = TLVTags.DLRES_DOWNURL)
	private String downloadUrl;

	@TLVField(tag = TLVTags.DLRES_DOWNID)
	private int downloadId;

	public int getDownloadId() {
		return downloadId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadId(int downloadId) {
		this.downloadId = downloadId;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
