/*
 * Implementers get onRefresh for a refresh and onLoadMore for more data.
 */
package com.BrateFen.wight.PullToRefresh;

/**
 * 下拉刷新和加载更多的回调
 */
public interface OnRefreshListener
{
	void onRefresh();

	void onLoadMore();
}
