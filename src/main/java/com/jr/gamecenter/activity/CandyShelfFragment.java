/*
 * Builds a channel shelf from the fragment arguments "channelId" and "index", with a
 * ChannelListController as its data source. The same view instance comes back on each
 * onCreateView, and onDestroyView detaches it from its parent.
 */
package com.jr.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jr.gamecenter.candy.CandyShelfView;
import com.jr.gamecenter.list.ChannelListController;

public class CandyShelfFragment extends Fragment {
	private CandyShelfView shelf = null;
	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The shelf is kept across view recreation, so its data source and entry path are set only
		// once.
		if(shelf!=null){
    		return shelf;
    	}
		int channelId = getArguments().getInt("channelId");
		int index = getArguments().getInt("index");
		shelf = new CandyShelfView(getActivity(), index);
    	ChannelListController source = new ChannelListController(channelId);
    	shelf.setDataSource(source);
    	shelf.setEntryPath(null, 1, channelId);
        return shelf;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this detach, the next onCreateView would return a view still attached to its old
        // container, and Android rejects adding a view that already has a parent.
        ViewParent parent = shelf.getParent();
        if(parent!=null && parent instanceof ViewGroup){
        	((ViewGroup)parent).removeView(shelf);
        }
    }
}
