/*
 * Handles the hot-word refresh response. A non-empty list replaces every type 0 row and the
 * cache's hotWords inside one transaction, keeping server order and counts; an empty list leaves
 * both as they are. Any non-null response stores the refresh time, which delays the next request
 * by a day. updating is cleared even on null, so a later call can retry.
 */
package com.jr.gamecenter.activity;

import com.pelbezo.gcs.common.bean.SearchWordInfo;
import com.pelbezo.gcs.common.response.SearchWordResponse;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.db.HotKeyword;
import com.jr.gamecenter.db.HotKeywordDao;
import com.jr.gamecenter.protocol.SearchWordRequestTask;
import com.jr.gamecenter.util.PrefsStore;

/**
 * callback after sync search keywords
 */
final class SearchWordUpdateCallback extends SearchWordRequestTask {
	final SearchWordCache owner;
	
	SearchWordUpdateCallback(SearchWordCache owner){
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int type, Object result) {
		SearchWordResponse resp = (SearchWordResponse) result;
		if(resp!=null){
			SearchWordInfo[] keywords = resp.getSearchWords();
			if(keywords!=null && keywords.length>0){
				HotKeywordDao.beginTransaction();
				HotKeywordDao.getDatabase().execSQL("delete from search_keyword where type=?",
						new Object[]{Integer.valueOf(0)});
				owner.hotWords.clear();
				for(int i=0; i<resp.getSearchWords().length; i++){
					HotKeywordDao.insertHotKeyword(0, keywords[i].getName(), keywords[i].getCount());
					owner.hotWords.add(new HotKeyword(keywords[i].getName(), keywords[i].getCount()));
				}
				HotKeywordDao.commitTransaction();
			}
			PrefsStore.getInstance(GameBox.getInstance()).putLong("KEY_UPDATE_SEARCHWORD", System.currentTimeMillis());
		}
		owner.updating = false;
	}
}
