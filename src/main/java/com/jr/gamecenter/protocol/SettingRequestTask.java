/*
 * Builds a settings request carrying the local settings from GameSettings and the OS build time,
 * parsed as SettingInfo. The request is built once, at construction, so settings changed
 * afterwards are not sent; no cache key is defined.
 */
package com.jr.gamecenter.protocol;

import android.os.Build;

import com.pelbezo.gcs.common.bean.SettingInfo;
import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.SettingRequest;
import com.jr.gamecenter.db.GameSettings;

public abstract class SettingRequestTask extends ServerRequest
{
	public SettingRequestTask()
	{
		super(buildRequest(), SettingInfo.class);
	}
	
	private static SettingRequest buildRequest()
	{
		SettingRequest req = new SettingRequest();
		req.setChannelCode(ProtocolManager.getChannelCode());
		req.setSessionID(ProtocolManager.getSessionId());
		req.setLocalSetting(GameSettings.toSettingInfo());
		req.setBuildTime(Build.TIME);
		return req;
	}
	
	@Override
	public final String getUrl()
	{
		return URLS.REQ_SETTING;
	}
}
