/*
 * Feeds the shelf list from a paged ListSource. Loaded ResourceInfo items are kept in one flat
 * list, grouped into rows by the model type of each row's first item, and turned into views
 * through CandyViewFactory. The loader calls back through the ListDisplay methods to append items
 * and to switch between the loading, refresh and message footers. The scroll listener asks for the
 * next page once the last row is on screen. Footer state lives in the shelf view's footerIndex,
 * which every footer method reads and writes.
 */
package com.jr.gamecenter.candy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.list.ListDisplay;
import com.jr.gamecenter.list.ListSource;

import java.util.ArrayList;

final class CandyShelfAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, ListDisplay {
	private ArrayList resourceInfos = new ArrayList();
	/**
	 * Start index in resourceInfos of each complete row; its size is the row count that getCount
	 * reports.
	 */
	private ArrayList itemStartIndexs = new ArrayList();
	ListSource loader;
	final CandyShelfView shelfView;
	/**
	 * Index of the first item not yet placed in a row; it carries over from one page to the next.
	 */
	private int currentIndex = 0;

	public CandyShelfAdapter(CandyShelfView shelfView, ListSource loader) {
		super();
		this.shelfView = shelfView;
		this.loader = loader;
		// Loading starts as soon as the adapter is built, and results come back through showItems
		// and the footer methods.
		loader.refresh(this);
	}

	/**
	 * Only one footer shows at a time. footerIndex is -1 when none is shown, and otherwise 0 for
	 * loading, 1 for refresh and 2 for message.
	 */
	private void showFooter(int footerIndex) {
		if (shelfView.footerIndex != -1)
			removeFooter(shelfView.stateViews[shelfView.footerIndex]);
		shelfView.footerIndex = footerIndex;
		shelfView.addFooterView(shelfView.stateViews[footerIndex]);
	}

	private void removeFooter(View v) {
		try {
			// Any exception from removeFooterView is ignored, so switching footers carries on
			// regardless.
			shelfView.removeFooterView(v);
		} catch (Exception ign) {
		}
	}

	@Override
	public View showRefreshFooter() {
		showFooter(1);
		return shelfView.stateViews[1];
	}

	@Override
	public void showMessage(String message) {
		showFooter(2);
		shelfView.messageText.setText(message);
	}

	@Override
	public void showItems(ArrayList item) {
		int total = loader.getTotal();
		// With a loader total of zero the page is dropped and the list stays as it was.
		if (total != 0) {
			final ArrayList<ResourceInfo> items = (ArrayList<ResourceInfo>) item;
			for (ResourceInfo ri : items)
				resourceInfos.add(ri);
			// group the flat list into rows, remembering where each row starts
			while (currentIndex < resourceInfos.size()) {
				ResourceInfo first = (ResourceInfo) resourceInfos
						.get(currentIndex);
				short type = first.getModelType();
				int span = CandyRowView.spanForType(type);
				int next = currentIndex + span;
				// A row whose items are not all loaded waits: with five items and type 0 first,
				// row 0-3 is kept, then a type 1 item at 4 needs items 4 and 5, so currentIndex
				// stays 4 until the next page arrives.
				if (next > resourceInfos.size())
					break;
				itemStartIndexs.add(currentIndex);
				currentIndex = next;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void setLoading(boolean loading) {
		if (loading)
			showFooter(0);
		else
			if (shelfView.footerIndex == 0) {
				removeFooter(shelfView.stateViews[0]);
				shelfView.footerIndex = -1;
			}
	}

	@Override
	public int getCount() {
		return itemStartIndexs.size();
	}

	@Override
	public Object getItem(int index) {
		return resourceInfos.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = (Integer) itemStartIndexs.get(position);
		final ResourceInfo first = (ResourceInfo) resourceInfos.get(index);
		View item;
		String entryPath;
		ResourceInfo nextItem;
		entryPath = ((CandyShelfView) parent).getEntryPath();
		// nextItem is the item right after this row (index+4, index+2 or index+1), or null when it
		// is not loaded yet.
		switch (first.getModelType().intValue()) {
		case 0:
			nextItem = resourceInfos.size() > index + 4 ? (ResourceInfo) resourceInfos
					.get(index + 4) : null;
			item = CandyViewFactory.createRow(entryPath, shelfView.getContext(), nextItem,
					position, shelfView.listId, first,
					(ResourceInfo) resourceInfos.get(index + 1),
					(ResourceInfo) resourceInfos.get(index + 2),
					(ResourceInfo) resourceInfos.get(index + 3));
			break;
		case 1:
		case 3:
			nextItem = resourceInfos.size() > index + 2 ? (ResourceInfo) resourceInfos
					.get(index + 2) : null;
			item = CandyViewFactory.createRow(entryPath, shelfView.getContext(), nextItem,
					position, shelfView.listId, first,
					(ResourceInfo) resourceInfos.get(index + 1));
			break;
		case 4:
		case 2:
			nextItem = resourceInfos.size() > index + 1 ? (ResourceInfo) resourceInfos
					.get(index + 1) : null;
			item = CandyViewFactory.createItemView(entryPath, first, position, nextItem,
					shelfView.listId);
			break;
		default:
			nextItem = resourceInfos.size() > index + 2 ? (ResourceInfo) resourceInfos
					.get(index + 2) : null;
			item = CandyViewFactory.createRow(entryPath, shelfView.getContext(), nextItem,
					position, shelfView.listId, first,
					(ResourceInfo) resourceInfos.get(index + 1));
			break;
		}
		// A new view is built on every call, and the old one goes back to the pools instead of
		// being reused directly.
		if (convertView != null)
			CandyViewFactory.recycle(convertView);
		return item;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// More is loaded only when no footer is shown, the last row is visible, no load is running
		// and fewer items are held than the loader's total, so any shown footer holds off further
		// requests.
		if ((shelfView.footerIndex == -1) && (totalItemCount > 0)
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
			final int total = loader.getTotal();
			final int size = shelfView.getFirstVisiblePosition()
					+ shelfView.getChildCount();
			if ((size >= getCount()) && !loader.isLoading()) {
				if (resourceInfos.size() < total)
					loader.loadMore(this);
			}
		}
	}
}
