/*
 * List of candy items fed by a ListSource. setDataSource wraps the source in a CandyShelfAdapter
 * that acts as both adapter and scroll listener, and the view itself resets items as they move to
 * the scrap heap. refreshItems redraws the visible children and retries a failed page load.
 * Detaching hands each child to CandyViewFactory.
 */
package com.jr.gamecenter.candy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.gamecenter.R;
import com.jr.gamecenter.list.ListSource;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.util.Logger;

/**
 * 一个应用列表界面
 * 
 */
public class CandyShelfView extends ListView implements AbsListView.RecyclerListener {
	
	private String entryPath;
	/**
	 * Loading, reload and message views, in that order. Only the message view's text view is kept.
	 */
	View[] stateViews = new View[3];
	private CandyShelfAdapter adapter;
	TextView messageText = null;
	int footerIndex = -1;
	public int listId = -1;
	
	@SuppressLint("NewApi")
	public CandyShelfView(Context context, int listId) {
		super(context);
		initViews(context, listId);
	}
	
	public CandyShelfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, -1);
	}
	
	private void initViews(Context context, int listId) {
		this.listId = listId;
		// The attribute constructor, for example, gives the tag "game_list_view:-1".
		setTag("game_list_view:" + this.listId);
		// Children never take focus, and the transparent selector and zero-height divider leave
		// item spacing to each item's own padding.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setSelector(getResources().getDrawable(android.R.color.transparent));
		setDivider(null);
		setDividerHeight(0);
		setScrollingCacheEnabled(false);
		setFastScrollEnabled(false);

		stateViews[0] = inflate(context, R.layout.view_candy_loading, null);
		stateViews[1] = inflate(context, R.layout.view_candy_reload, null);
		stateViews[2] = inflate(context, R.layout.view_candy_message, null);
		messageText = (TextView) stateViews[2].findViewById(R.id.message_text);
	}
	
	public final void refreshItems() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof Refreshable) {
				((Refreshable) v).refresh();
			} else {
				Logger.log("CandyShelfView", "the list viewitem" + v);
			}
		}
		// Retries only from an error state: a first-page error reloads from the start, and a
		// next-page error loads the next page again. Other states and null do nothing.
		if (adapter != null && adapter.loader != null) {
			if (adapter.loader.getState() != null) {
				switch (adapter.loader.getState()) {
					case FIRST_PAGE_ERROR:{
						adapter.loader.refresh(adapter);
						break;
					}
					case NEXT_PAGE_ERROR:{
						adapter.loader.loadMore(adapter);
						break;
					}
				}
			}
		}
	}
	
	public final void setDataSource(ListSource dataSource) {
		adapter = new CandyShelfAdapter(this, dataSource);
		setAdapter(adapter);
		setOnScrollListener(adapter);
		setRecyclerListener(this);
	}
	
	public final void setEntryPath(String path, int category, int id) {
		// The key combines path, category and id and is read back through getEntryPath.
		entryPath = DeviceInfo.buildKey(path, category, id);
	}
	
	public final String getEntryPath() {
		return entryPath;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Children go back to the factory, then are removed without requesting a layout pass.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			CandyViewFactory.recycle(child);
		}
		removeAllViewsInLayout();
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view instanceof AbstractCandyView) {
			AbstractCandyView candyView = (AbstractCandyView) view;
			candyView.reset();
		} else if (view instanceof CandyRowView) {
			CandyRowView rowView = (CandyRowView) view;
			rowView.reset();
		}
	}
}
