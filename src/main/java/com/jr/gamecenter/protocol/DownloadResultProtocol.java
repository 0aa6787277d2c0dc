/*
 * Reports a download's outcome to the server: the download id, a status code and a description,
 * with the reply read as a plain String.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.DownloadResultRequest;

public abstract class DownloadResultProtocol extends ServerRequest {

	private DownloadResultProtocol(DownloadResultRequest request) {
		super(request, String.class);
	}

	public DownloadResultProtocol(int downloadId, int status, String desc) {
		this(buildRequest(downloadId, status, desc));
	}
	
	private static DownloadResultRequest buildRequest(int downloadId, int status,
			String desc) {
		DownloadResultRequest request = new DownloadResultRequest();
		request.setChannelCode(ProtocolManager.getChannelCode());
		request.setSessionID(ProtocolManager.getSessionId());
		request.setDownloadId(downloadId);
		// Status is narrowed to short; values outside -32768..32767 wrap, e.g. 65537 becomes 1.
		request.setStatus((short)status);
		request.setDesc(desc);
		return request;
	}
	
	@Override
	public String getUrl() {
		return URLS.REQ_APP_DOWNLOAD_RESULT;
	}
}
