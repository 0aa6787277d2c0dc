/*
 * Keeps a server-supplied shadow setting in PreferenceStore and uses it to drive the KEY_STARTPUSH
 * flag. checkShadow requires DisplayConfig.ready, applies any saved setting, and when there is a
 * network fetches a new one if none is saved or the saved one has expired. A setting fetched after
 * expiry is saved only when its status differs, and every save reapplies the setting. Expiry
 * compares whole days since the setting's server time with its show days.
 */
package com.jr.gamecenter.shadow;

import android.content.Context;
import android.os.Build;

import com.pelbezo.engine.EngineBootstrap;
import com.pelbezo.engine.PreferenceStore;
import com.pelbezo.gcs.common.bean.ShadowSetting;
import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.ShadowSettingRequest;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;
import com.evrolor.codec.HttpUtil;

public final class ShadowManager
{
	// 從 shadow server 下載設定
	private static ShadowSetting fetchSetting()
	{
		ShadowSetting setting = null;
		try
		{
			ShadowSettingRequest req = new ShadowSettingRequest();
			req.setChannelCode(ProtocolManager.getChannelCode());
			req.setModel(Build.MODEL);
			// Any failure is printed and yields null, which callers treat as no setting.
			setting = (ShadowSetting) HttpUtil.postData(URLS.REQ_SHADOW, req, ShadowSetting.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return setting;
	}
	
	// 檢查並更新 shadow 設定
	public static void checkShadow(Context ctx)
	{
		// Before the display config is ready, the only effect is that KEY_STARTPUSH ends up true.
		if (!DisplayConfig.ready)
		{
			if (!PreferenceStore.getInstance(ctx).getBoolean("KEY_STARTPUSH"))
			{
				PreferenceStore.getInstance(ctx).setBoolean("KEY_STARTPUSH", true);
			}
			return;
		}
		// Runs before the network check, so a saved setting is applied even offline.
		applySetting(ctx, null);// start engine if necessary
		if (NetworkUtil.networkType == -1)
		{
			return;// no network
		}
		ShadowSetting savedSetting = loadSavedSetting(ctx);
		if (savedSetting == null)
		{
			ShadowSetting newSetting = fetchSetting();
			if (newSetting != null)
			{
				Logger.log("Shadow", "GET THE SETTING AND SAVED");
				saveSetting(ctx, newSetting);
			}
			else
			{
				Logger.log("Shadow", "not GET THE SETTING AND SAVED");
			}
		}
		else if (isExpired(savedSetting))
		{
			Logger.log("Shadow", "NEED REQUEST AGAIN");
			ShadowSetting newSetting = fetchSetting();
			// A refetch with the same status is not saved, so the stored server time is unchanged
			// and the setting still counts as expired on later checks.
			if (newSetting == null || savedSetting.getStatus() == newSetting.getStatus())
			{
				Logger.log("Shadow", "same NEED REQUEST AGAIN");
				return;// same, do not need to update
			}
			saveSetting(ctx, newSetting);
		}
	}
	
	private static void applySetting(Context ctx, ShadowSetting newSetting)
	{
		if (newSetting == null)
		{
			newSetting = loadSavedSetting(ctx);
		}
		if (newSetting != null)
		{
			Logger.log("Shadow", "showdays:" + newSetting.getShowDays() + ",server time:" + newSetting.getServerTime());
			// Status 0 clears the flag; any other status sets it only once expired, and otherwise
			// leaves the flag as it is.
			if (newSetting.getStatus()==0)
			{
				PreferenceStore.getInstance(ctx).setBoolean("KEY_STARTPUSH", false);
			}
			else if (isExpired(newSetting))
			{
				PreferenceStore.getInstance(ctx).setBoolean("KEY_STARTPUSH", true);
			}
		}
		// The result is only logged.
		boolean started = EngineBootstrap.isPushStarted(ctx);
		Logger.log("Shadow", "start engine:" + started);
	}
	
	private static boolean isExpired(ShadowSetting setting)
	{
		// Whole days, truncated: 40 hours gives 1, and with 15 show days the setting expires from
		// day 15 on; a server time in the future gives negative days and no expiry.
		int days = (int) ((System.currentTimeMillis() - setting.getServerTime()) / 86400000);
		Logger.log("Shadow", "how many days:" + days);
		return (days >= setting.getShowDays());
	}
	
	private static ShadowSetting loadSavedSetting(Context ctx)
	{
		ShadowSetting setting = null;
		PreferenceStore prefs = PreferenceStore.getInstance(ctx);
		long serverTime = prefs.getLong("KEY_SHADOW_SERVERTIME");
		// A stored server time of 0 counts as nothing saved; a saved setting falls back to status
		// 0 and 15 show days.
		if (serverTime != 0)
		{
			setting = new ShadowSetting();
			setting.setServerTime(serverTime);
			setting.setStatus(prefs.getInt("KEY_SHADOW_STATUS", 0));
			setting.setShowDays(prefs.getInt("KEY_SHADOW_SHOWDAYS", 15));
			setting.setAppname(prefs.getString("KEY_SHADOW_APPNAME"));
		}
		return setting;
	}
	
	private static void saveSetting(Context ctx, ShadowSetting newSetting)
	{
		PreferenceStore prefs = PreferenceStore.getInstance(ctx);
		prefs.setInt("KEY_SHADOW_STATUS", newSetting.getStatus());
		prefs.setLong("KEY_SHADOW_SERVERTIME", newSetting.getServerTime());
		prefs.setInt("KEY_SHADOW_SHOWDAYS", newSetting.getShowDays());
		prefs.setString("KEY_SHADOW_APPNAME", newSetting.getAppname());
		// Applying after every save keeps KEY_STARTPUSH in step with what was just stored.
		applySetting(ctx, newSetting);
	}
}
