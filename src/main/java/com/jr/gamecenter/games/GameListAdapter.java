/*
 * Adapts a GameList to an Android list view. On construction it registers itself as a listener of
 * the list, so each change the list reports triggers notifyDataSetChanged. It builds each row by
 * inflating the game item layout, or reusing a recycled row, and then letting the item bind itself
 * to that row.
 */
package com.jr.gamecenter.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jr.gamecenter.R;
import com.jr.gamecenter.util.Logger;

public final class GameListAdapter extends BaseAdapter implements GameListListener {
    private LayoutInflater inflater;
    private GameList gameList;

    private GameListAdapter(LayoutInflater layoutInflater, GameList gameList) {
        inflater = layoutInflater;
        this.gameList = gameList;
        // Without this registration the list view would not refresh when items are added, removed
        // or updated.
        gameList.addListener(this);
    }

    public GameListAdapter(LayoutInflater layoutInflater, GameList gameList, byte unused) {
        this(layoutInflater, gameList);
    }

    @Override
    public final void onDataChanged(ChangeType updated, GameList gameList) {
        Logger.log("GameInfoAdapter", "onDataChanged:" + updated + ", listsize:" + gameList.size());
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return gameList.size();
    }

    @Override
    public final Object getItem(int position) {
        return gameList.getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an id does not follow its item across sorts or removals.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameItem item = (GameItem) getItem(position);
        if (convertView == null) {
            // Only new rows are inflated. The root of the layout is cast to GameItemView below, so
            // it must be of that type.
            convertView = inflater.inflate(R.layout.view_game_item, parent, false);
        }
        // The item binds itself to the row even when the row was last used for a different item,
        // so any stale content has to be overwritten in attachView.
        item.attachView((GameItemView) convertView, position, parent);
        return convertView;
    }
}
