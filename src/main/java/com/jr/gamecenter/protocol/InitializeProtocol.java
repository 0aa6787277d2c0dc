/*
 * Assembles the session-initialization request for the init URL: app package, version, channel
 * code, language, device identifiers from the telephony and Wi-Fi services, and network info. Full
 * terminal info is attached only until a status 0 reply sets the uploaded flag in PrefsStore.
 * After that, later initializations omit it. Replies parse as InitializeResponse and are never
 * cached.
 */
package com.jr.gamecenter.protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.pelbezo.gcs.common.bean.TerminalHandsetID;
import com.pelbezo.gcs.common.bean.TerminalUserID;
import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.InitializeRequest;
import com.pelbezo.gcs.common.response.InitializeResponse;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.util.TerminalInfoCollector;
import com.jr.gamecenter.util.PrefsStore;

import java.util.Locale;

public abstract class InitializeProtocol extends ServerRequest {
	
	public InitializeProtocol() {
		// No session id is set here, since this is the call that obtains one.
		super(buildRequest(), InitializeResponse.class);
	}
	
	private static boolean isTerminalInfoUploaded() {
		PrefsStore prefs = PrefsStore.getInstance(GameBox.getInstance());
		return prefs.getBoolean("KEY_TERMINALINFO_UPLOADED");
	}
	
	private static InitializeRequest buildRequest() {
		InitializeRequest request = new InitializeRequest();
		
		{
			request.setChannelCode(ProtocolManager.getChannelCode());
			request.setPackageName(GameBox.getInstance().getPackageName());
			request.setVersionCode(GameBox.getInstance().getVersionCode());
		}
		
		request.setLanguage(Locale.getDefault().getLanguage());
		
		Context context = GameBox.getInstance();
		// The flag is read on each build, so basic terminal info is resent on every initialization
		// until onStatus records a successful upload.
		if (!isTerminalInfoUploaded()) {
			request.setBasicInfo(TerminalInfoCollector.getTerminalInfo(context));
		}

		// Handset ID
		{
			TerminalHandsetID handsetId = new TerminalHandsetID();
			TelephonyManager tmgr = (TelephonyManager)context.getSystemService(
					Context.TELEPHONY_SERVICE);
			handsetId.IMEI = tmgr.getDeviceId();
			
			// This default is kept when there is no WifiManager or no current connection info.
			String mac = "00:00:00:00:00:00";
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			} 
			handsetId.wifi_mac = mac;
			request.setHandsetID(handsetId);
		}
		
		// User ID
		{
			TerminalUserID userId = new TerminalUserID();
			// The telephony service is looked up again here, independent of the one used for the
			// handset id.
			TelephonyManager tmgr = (TelephonyManager)context.getSystemService(
					Context.TELEPHONY_SERVICE);
			userId.IMSI = tmgr.getSubscriberId();
			userId.ICCID = tmgr.getSimSerialNumber();
			request.setUserID(userId);
		}
		
		request.setNetworkInfo(TerminalInfoCollector.getNetworkInfo(context));

		return request;
	}

	@Override
	protected boolean isCacheable(){
		// Not cached, because each reply carries a new session id and upgrade info.
		return false;
	}
	
	@Override
	protected String getCacheKey(){
		return "init";
	}
	
	@Override
	public String getUrl(){
		return URLS.REQ_INIT;
	}
	
	@Override
	public void onStatus(int status) {
		// Only status 0 sets the flag; any other status leaves it unset, so the next
		// initialization sends terminal info again. The inner check avoids rewriting a flag that
		// is already true.
		if (status == 0) {
			if (!isTerminalInfoUploaded()) {
				PrefsStore prefs = PrefsStore.getInstance(GameBox.getInstance());
				prefs.putBoolean("KEY_TERMINALINFO_UPLOADED", true);
			}
		}
	}
}
