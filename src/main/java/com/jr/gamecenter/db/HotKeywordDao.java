/*
 * Reads and adds rows of the search_keyword table, grouped by an integer type and returned highest
 * attr first.
 */
package com.jr.gamecenter.db;

import android.database.Cursor;

import com.jr.gamecenter.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class HotKeywordDao extends DbTransactions {
	
	/** 
	 * Returns the keywords of the given type as HotKeyword items,
	 * highest attr first. */
	public static List getHotKeywords(int type) {
		List keywords = new ArrayList();
		String sql = "select keyword,attr from search_keyword where type=" 
				+ type + " order by attr desc";
		Cursor cursor = getDatabase().rawQuery(sql, null);
		Logger.log("HotKeywordDao", "record count:" + cursor.getCount());
		// An empty result leaves the list empty rather than null; the cursor is closed before
		// returning.
		while (cursor.moveToNext()) {
			HotKeyword hotKeyword = new HotKeyword(
					cursor.getString(0), cursor.getLong(1));
			keywords.add(hotKeyword);
		}
		cursor.close();
		return keywords;
	}
	
	public static void insertHotKeyword(
			int type, String keyword, long attr) {
		// The table has no uniqueness rule, so inserting the same keyword twice yields two rows,
		// and both come back from getHotKeywords.
		getDatabase().execSQL("insert into search_keyword " +
				"(keyword, attr, type) " +
				"values " +
				"(?,?,?)",
				new Object[] {keyword, Long.valueOf(attr), Integer.valueOf(type)});

	}
}
