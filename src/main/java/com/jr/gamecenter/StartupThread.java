/*
 * Background thread started once from GameBox.initialize(). Off the main thread, and in this
 * order, it calls the game list singleton, checks shadow state for the application, and starts the
 * engine with the package name and channel code.
 */
package com.jr.gamecenter;

import com.pelbezo.engine.EngineBootstrap;
import com.jr.gamecenter.games.GameListController;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.shadow.ShadowManager;

final class StartupThread extends Thread
{
	@Override
	public final void run()
	{
		GameListController.getInstance();
		ShadowManager.checkShadow(GameBox.getInstance());
		EngineBootstrap.start(GameBox.getInstance(), GameBox.getInstance().getPackageName(), ProtocolManager.getChannelCode());
	}
}
