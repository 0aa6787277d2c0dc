/*
 * Holder for one page's items and total, filled in onResponse and read by onPageLoaded.
 */
package com.jr.gamecenter.list;

import java.util.ArrayList;

public final class PageResult
{
	/**
	 * 列表的条目总数
	 */
	public int total;

	/**
	 * 列表的项目内容
	 */
	public ArrayList items;
}
