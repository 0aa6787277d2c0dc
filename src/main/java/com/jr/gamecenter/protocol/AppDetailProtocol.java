/*
 * Builds the request for one app's details and sends it to the app-detail URL, with the response
 * parsed as AppDetail; subclasses supply the result handling. The channel code and session id are
 * copied from ProtocolManager when the object is constructed, and InitializeTask later overwrites
 * the session id on queued requests that are BaseRequest instances.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.bean.AppDetail;
import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.AppDetailRequest;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.util.Logger;

public abstract class AppDetailProtocol extends ServerRequest {

	private AppDetailProtocol(AppDetailRequest request) {
		super(request, AppDetail.class);
	}

	public AppDetailProtocol(int appId, String parentPath) {
		// Delegates to the private constructor so the request can be built in a static helper
		// before super runs, since no instance state exists yet.
		this(buildRequest(appId,parentPath));
	}

	private static AppDetailRequest buildRequest(int appId, String parentPath) {
		AppDetailRequest request = new AppDetailRequest();
		request.setChannelCode(ProtocolManager.getChannelCode());
		request.setSessionID(ProtocolManager.getSessionId());
		request.setScreenDpi(GameBox.getDefaultImageSize());
		request.setAppId(appId);
		request.setEntryPath(parentPath);
		Logger.log("AppDetailRequest", "entrypath:"+parentPath);
		return request;
	}

	@Override
	public String getCacheKey() {
		// The key depends only on the app id, so requests for the same app from different entry
		// paths share one cache slot, e.g. app 42 gives "detial:42".
		return "detial:" + ((AppDetailRequest) getRequest()).getAppId();
	}

	@Override
	public String getUrl() {
		return URLS.REQ_APP_DETAIL;
	}
}
