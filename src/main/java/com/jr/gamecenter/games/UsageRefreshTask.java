package com.jr.gamecenter.games;

/**
 * Relies on instance being set and its list being a GameListLoader.
 */
final class UsageRefreshTask implements Runnable {
    UsageRefreshTask() {
    }

    @Override
    public final void run() {
        ((GameListLoader) GameListController.instance.getGameList()).resetPending();
    }
}
