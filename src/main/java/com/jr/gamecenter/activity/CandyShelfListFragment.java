/*
 * Creates a new CandyShelfView on every onCreateView, placed by the "index" argument. It fills the
 * shelf through a GameListAdapter over the list held by the GameListController singleton, and
 * nothing is cached between calls.
 */
package com.jr.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.games.GameListAdapter;
import com.jr.gamecenter.games.GameListController;

public class CandyShelfListFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		CandyShelfView shelf = new CandyShelfView(getActivity(), getArguments().getInt("index"));
    	shelf.setAdapter(new GameListAdapter(inflater, GameListController.getInstance().getGameList(), (byte) 0));
    	return shelf;
	}
}
