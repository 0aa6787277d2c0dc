/*
 * Callback that a GameList fires with the kind of change and the list itself.
 */
package com.jr.gamecenter.games;

public interface GameListListener {
    void onDataChanged(ChangeType changeType, GameList gameList);
}
