/*
 * Value holder for one search keyword and its attr, the sort key HotKeywordDao orders by.
 */
package com.jr.gamecenter.db;

public final class HotKeyword {

	public String keyword;
	public long attr;

	public HotKeyword(String keyword, long attr) {
		super();
		this.keyword = keyword;
		this.attr = attr;
	}
}
