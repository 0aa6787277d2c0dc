/*
 * Task on the main handler that runs resetPending on the controller's list. The cast requires that
 * list to be a GameListLoader.
 */
package com.jr.gamecenter.games;

final class ResumeDownloadsTask implements Runnable {
    ResumeDownloadsTask() {
    }

    @Override
    public final void run() {
        ((GameListLoader) GameListController.instance.getGameList()).resetPending();
    }
}
