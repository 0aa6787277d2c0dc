/*
 * Asks the server to start downloading one APK, tagged with channel code, session id and the entry
 * path it was opened from, and parses the reply as DownloadResponse. Subclasses implement the
 * result handling.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.DownloadRequest;
import com.pelbezo.gcs.common.response.DownloadResponse;
import com.jr.gamecenter.util.Logger;

public abstract class DownloadRequestProtocol extends ServerRequest {

	private DownloadRequestProtocol(DownloadRequest request) {
		super(request, DownloadResponse.class);
	}

	public DownloadRequestProtocol(int apkId, String parentPath) {
		this(buildRequest(apkId, parentPath));
	}
	
	/**
	 * The entry path is logged so the source screen of each download can be traced.
	 */
	private static DownloadRequest buildRequest(int apkId, String parentPath) {
		DownloadRequest request = new DownloadRequest();
		request.setChannelCode(ProtocolManager.getChannelCode());
		request.setSessionID(ProtocolManager.getSessionId());
		request.setApkId(apkId);
		request.setEntryPath(parentPath);
		Logger.log("RequestDownloadWithID", "entrypath:"+parentPath);
		return request;
	}
	
	@Override
	public String getUrl() {
		return URLS.REQ_APP_DOWNLOAD_REQUEST;
	}
}
