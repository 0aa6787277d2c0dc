/*
 * Implemented by the list view. showRefreshFooter may return null, and then AppListController
 * attaches no retry click handler.
 */
package com.jr.gamecenter.list;

import android.view.View;

import java.util.ArrayList;

/**
 * 和列表视图相关的接口，包括显示消息，显示应用列表，分别对应应用列表为空时的信息，以及应用列表的数据内容
 * 
 */
public interface ListDisplay
{
	public abstract void showMessage(String pMessage);

	public abstract void showItems(ArrayList items);

	public abstract View showRefreshFooter();

	public abstract void setLoading(boolean flag);
}
