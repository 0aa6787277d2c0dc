/*
 * Implemented by AppListController. The display passed to refresh or loadMore is the one that
 * later receives the results, and getState returns null until a page finishes.
 */
package com.jr.gamecenter.list;

/**
 * 列表的数据源，包括加载状态和列表总条目数
 * 
 */
public interface ListSource
{
	public abstract int getTotal();

	public abstract void loadMore(ListDisplay callback);

	public abstract void refresh(ListDisplay callback);

	public abstract boolean isLoading();

	public abstract LoadState getState();
}
