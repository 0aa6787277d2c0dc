/*
 * Holds default display settings for the game center and merges server-sent settings over them.
 * syncWithServer issues a settings request whose SettingsCallback hands the reply to apply.
 * toSettingInfo packs the current static values into a SettingInfo.
 */
package com.jr.gamecenter.db;

import com.pelbezo.gcs.common.bean.SettingInfo;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.Logger;

public final class GameSettings {

	private static int defaultShowAll = 1; 
	private static int defaultShowMore = 1;
	private static int defaultShowRecommend = 1;
	private static int defaultEffectiveDays = 0;
	private static int syncIntervalDays = 4;

	//: sync game settings with server
	public static void syncWithServer() {
		Logger.log("GameSettings", "syncSettingsWithServer:" 
				+ defaultEffectiveDays);
		// The request is sent only when defaultEffectiveDays is above zero; with its initial value
		// of 0, no request is made.
		if(defaultEffectiveDays > 0) {
			ProtocolManager.execute(new SettingsCallback());
		}
	}
	
	public static void apply(SettingInfo settings) {
		// defaults:1,1,1,0
		int showAll = defaultShowAll;
		int showMore = defaultShowMore;
		int showRecommended = defaultShowRecommend;
		int effectiveDays = defaultEffectiveDays;
		// Each field the server left null keeps its default; e.g. showAllGames 0 with the rest
		// null logs 0,1,1,0.
		if(settings.getShowAllGames() != null) {
			showAll = settings.getShowAllGames().shortValue();
		}
		if(settings.getShowMoreGames() != null) {
			showMore = settings.getShowMoreGames().shortValue();
		}
		if(settings.getShowRecommendGames() != null) {
			showRecommended = settings.getShowRecommendGames().shortValue();
		}
		if(settings.getEffectiveDayes() != null) {
			effectiveDays = settings.getEffectiveDayes().intValue();
		}
		Object[] args = new Object[] {
				Integer.valueOf(showAll),
				Integer.valueOf(showMore),
				Integer.valueOf(showRecommended),
				Integer.valueOf(effectiveDays)
		};
		Logger.log("GameSettings", args[0] + "," + args[1] + "," 
				+ args[2] + "," + args[3]);
	}
	
	/**
	 * Reads only the static fields, so values merged in apply are not reflected here.
	 */
	public static SettingInfo toSettingInfo() {
		SettingInfo info = new SettingInfo();
		info.setEffectiveDayes(defaultEffectiveDays);
		info.setShowAllGames((short)defaultShowAll);
		info.setShowMoreGames((short)defaultShowMore);
		info.setShowRecommendGames((short)defaultShowRecommend);
		return info;
	}
}
