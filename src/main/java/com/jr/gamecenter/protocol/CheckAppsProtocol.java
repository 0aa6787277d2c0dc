/*
 * Collects the package names of the installed games in a GameList and posts them to the check-apps
 * URL, expecting an AppInfo array back. Items that are not InstalledGame are skipped, and with no
 * installed games the request is null.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.pelbezo.gcs.common.constant.URLS;
import com.pelbezo.gcs.common.request.CheckAppsRequest;
import com.jr.gamecenter.games.GameItem;
import com.jr.gamecenter.games.GameList;
import com.jr.gamecenter.games.InstalledGame;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckAppsProtocol extends ServerRequest {

	private CheckAppsProtocol(CheckAppsRequest request) {
		super(request, AppInfo[].class);
	}

	public CheckAppsProtocol(GameList data) {
		this(buildRequest(data));
	}
	
	/**
	 * Walks every item by index and keeps only InstalledGame package names, in list order, so the
	 * array sent matches the list's ordering.
	 */
	private static CheckAppsRequest buildRequest(GameList data) {
		List<String> pkgs = new ArrayList<String>();
		
		for(int i = 0; i < data.size(); ++i) {
			GameItem item = data.getItemAt(i);
			if(item instanceof InstalledGame) {
				pkgs.add(item.getPackageName());
			}
		}
		// When no installed game is found, null is returned and handed to the superclass
		// constructor as the request.
		CheckAppsRequest request = null;
		if (pkgs.size() > 0) {
			String[] packNames = new String[pkgs.size()];
			pkgs.toArray(packNames);
			request = new CheckAppsRequest();
			request.setChannelCode(ProtocolManager.getChannelCode());
			request.setSessionID(ProtocolManager.getSessionId());
			request.setPackageNames(packNames);
		}
		
		return request;
	}
	
	@Override
	public String getUrl(){
		return URLS.REQ_CHECK_APPS;
	}
}
