/*
 * Contract for the collection of game items that the controller, loader, adapter and tasks share.
 * It covers lookup by package, id or position, adding, removal, sorting and change listeners.
 */
package com.jr.gamecenter.games;

import com.pelbezo.gcs.common.bean.AppInfo;

public interface GameList {
    void add(GameItem gameItem);

    void addInstalled(InstalledGame installedGame);

    GameItem findItem(String packageName);

    GameItem getItem(int id);

    GameItem getItemAt(int position);

    void setAppList(AppInfo[] apps);

    void addListener(GameListListener gameListListener);

    void sort();

    void remove(String packageName);

    int size();
}
