/*
 * Receives the server's settings reply and passes it to GameSettings.apply, ignoring the return
 * code; a null payload applies nothing.
 */
package com.jr.gamecenter.db;

import com.pelbezo.gcs.common.bean.SettingInfo;
import com.jr.gamecenter.protocol.SettingRequestTask;

final class SettingsCallback extends SettingRequestTask {

	@Override
	public void onResult(final int retCode, final Object data) {
		SettingInfo settings = (SettingInfo) data;
		if (settings != null) {
			GameSettings.apply(settings);
		}
	}

}
