package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.games.GameList;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.util.PrefsStore;

/**
 * Applies the check-apps result: any returned AppInfo array goes into the controller's game list,
 * and a result code of 0 records the current time under the daily-update preference key.
 */
final class CheckAppsTask extends CheckAppsProtocol {
	CheckAppsTask(GameList listData) {
		super(listData);
	}
	
	@Override
	public void onResult(int result, Object response)
	{
		AppInfo[] appInfos = (AppInfo[]) response;
		if(appInfos != null)
		{
			GameListController.getInstance().getGameList().setAppList(appInfos);
		}
		
		if (result == 0){
			PrefsStore.getInstance(GameBox.getInstance()).putLong("KEY_UPDATETIME_1DAY", System.currentTimeMillis());
		}
		
		// Cleared on every outcome; without it requestCheckApps would never start another check.
		ProtocolManager.checkAppsTask = null;
	}
	
}
