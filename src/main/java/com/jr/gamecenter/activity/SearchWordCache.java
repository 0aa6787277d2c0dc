/*
 * Process-wide cache of search keywords loaded through HotKeywordDao, with type 0 for hot words
 * and type 1 for recent words. Hot words are replaced by SearchWordUpdateCallback, which writes
 * both the table and this list. Recent words are kept newest first and mirrored into the
 * search_keyword table on each search. Both lists are returned directly, so callers see later
 * changes.
 */
package com.jr.gamecenter.activity;

import android.text.format.DateUtils;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.db.HotKeyword;
import com.jr.gamecenter.db.HotKeywordDao;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.util.PrefsStore;

import java.util.Iterator;
import java.util.List;

/**
 * quick search cache
 */
public final class SearchWordCache {
	private static SearchWordCache instance = null;
	
	List hotWords = null;
	private List recentWords = null;

	/**
	 * Set before a refresh request and cleared by its callback, so overlapping calls send only one
	 * request.
	 */
	boolean updating = false;
	
	private SearchWordCache(){
		hotWords = HotKeywordDao.getHotKeywords(0);
		recentWords = HotKeywordDao.getHotKeywords(1);
	}
	
	/**
	 * Created lazily without locking; the first call reads both lists from the database.
	 */
	public static SearchWordCache getInstance(){
		if(instance == null){
			instance = new SearchWordCache();
		}
		return instance;
	}
	
	public final void updateHotWords(){
		if(updating){
			return;
		}
		// A refresh that succeeded within the last 24 hours skips the request.
		long when = PrefsStore.getInstance(GameBox.getInstance()).getLong("KEY_UPDATE_SEARCHWORD");
		// refresh at most once a day
		if(System.currentTimeMillis() - when < DateUtils.DAY_IN_MILLIS){
			return;
		}
		updating = true;
		ProtocolManager.execute(new SearchWordUpdateCallback(this));
	}
	
	public final void recordRecentWord(String hotword){
		for(Iterator it=recentWords.iterator(); it.hasNext(); ){
			HotKeyword entity = (HotKeyword) it.next();
			// A repeated word moves to the front with a fresh timestamp and updates its row,
			// instead of adding a duplicate.
			if(entity.keyword.equals(hotword)){
				it.remove();
				entity.attr = System.currentTimeMillis();
				recentWords.add(0, entity);
				HotKeywordDao.getDatabase().execSQL("update search_keyword set attr=? where type=? and keyword=?",
						new Object[]{Long.valueOf(entity.attr), Integer.valueOf(1), hotword});
				return;
			}
		}
		// Trims the list below 100 before the insert, removing the last entry from both list and
		// table; with 100 words, index 99 goes, leaving 99 plus the new word.
		while(recentWords.size()>=100){
			HotKeyword removed = (HotKeyword) recentWords.remove(99);
			HotKeywordDao.getDatabase().execSQL("delete from search_keyword where type=? and keyword=?",
					new Object[]{Integer.valueOf(1), removed.keyword});
		}
		HotKeyword entity = new HotKeyword(hotword, System.currentTimeMillis());
		recentWords.add(0, entity);
		HotKeywordDao.insertHotKeyword(1, hotword, entity.attr);
	}
	
	public final List getHotWords(){
		return hotWords;
	}
	
	public final List getRecentWords(){
		return recentWords;
	}
}
