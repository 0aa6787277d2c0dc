package com.jr.gamecenter.candy;

/**
 * 可刷新的组件
 * 
 */
public interface Refreshable {
	/**
	 * 刷新视图
	 */
	public void refresh();
}
