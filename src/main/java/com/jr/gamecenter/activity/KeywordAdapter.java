/*
 * Feeds SearchActivity's keyword list. Each row pairs the hot word and the recent word at the same
 * index in the activity's hotWords and recentWords lists. Each row is bound through KeywordView
 * together with the current filter keyword and the activity.
 */
package com.jr.gamecenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jr.gamecenter.R;
import com.jr.gamecenter.db.HotKeyword;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.widget.KeywordView;

/**
 * keywords list adapter
 */
final class KeywordAdapter extends BaseAdapter {
	final SearchActivity searchActivity;
	
	KeywordAdapter(SearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}
	
	@Override
	public final int getCount() {
		// The longer list sets the row count; for example, 10 hot words and 3 recent words give 10
		// rows, and rows 3 to 9 pass null for the recent part.
		return Math.max(searchActivity.hotWords.size(), searchActivity.recentWords.size());
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are, so every field is rebound below, including
			// nulls for a missing side.
			convertView = searchActivity.getLayoutInflater().inflate(R.layout.view_search_keyword, null);
		}
		String hot = null;
		String hotCount = null;
		String recent = null;
		String recentTime = null;
		if (position < searchActivity.hotWords.size()) {
			HotKeyword keyword = (HotKeyword) searchActivity.hotWords.get(position);
			hot = keyword.keyword;
			// attr holds a count for hot words and a timestamp for recent words, which is why two
			// different formatters are used.
			hotCount = DeviceInfo.formatCount((int) keyword.attr);
		}
		if (position < searchActivity.recentWords.size()) {
			HotKeyword keyword = (HotKeyword) searchActivity.recentWords.get(position);
			recent = keyword.keyword;
			recentTime = DeviceInfo.formatDate(keyword.attr);
		}
		((KeywordView) convertView).bindKeywords(hot, hotCount, recent, recentTime, searchActivity.keyword, searchActivity);
		return convertView;
	}
}
