/*
 * Delayed task that hands the controller's current game list to ProtocolManager.requestCheckApps
 * for the upgrade check.
 */
package com.jr.gamecenter.games;

import com.jr.gamecenter.protocol.ProtocolManager;

final class UpdateCheckTask implements Runnable {
    UpdateCheckTask() {
    }

    @Override
    public final void run() {
        ProtocolManager.requestCheckApps(GameListController.instance.getGameList());
    }
}
