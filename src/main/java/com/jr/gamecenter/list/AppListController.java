/*
 * Loads a list page by page. refresh or loadMore stores the ListDisplay, marks loading and sends a
 * first- or next-page request through ProtocolManager. The request's callback passes the response
 * to onResponse, which builds a PageResult and calls onPageLoaded to update the state, the loaded
 * items and the display. Whether a page counts as first or next depends only on whether items is
 * empty, and each next page's offset is the number of items already loaded. Subclasses swap the
 * request kind and the parsing by overriding createFirstPageRequest, createNextPageRequest and
 * onResponse.
 */
package com.jr.gamecenter.list;

import android.view.View;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.pelbezo.gcs.common.response.PagedAppResponse;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.protocol.ServerRequest;

import java.util.ArrayList;

public class AppListController implements ListSource, View.OnClickListener, Paginated {
	/**
	 * 已加载的全部条目，其数量即下一页应该请求的offset
	 */
	protected ArrayList items = new ArrayList();
	protected boolean loading;
	/**
	 * Null until the first page result arrives, whether it succeeded or failed.
	 */
	protected LoadState state;
	/**
	 * Zero means the total is not known yet. It is filled from the first successful page whose
	 * total is nonzero and is not changed after that.
	 */
	protected int totalCount;
	/**
	 * The display given to the latest refresh or loadMore that started a load. onPageLoaded,
	 * showEmptyMessage and both loaders dereference it, so it must be set before any load.
	 */
	protected ListDisplay listener;

	@Override
	public final int getTotal() {
		return totalCount;
	}

	/**
	 * 页面加载完成后的处理
	 * 
	 * @param newState
	 *            当前的状态
	 * @param pr
	 *            当前页加载的结果，包括返回条目，总数
	 */
	public final void onPageLoaded(LoadState newState, PageResult pr) {
		this.loading = false;
		this.state = newState;
		switch (newState) {
		// 如果第一页或下一页出错
		case FIRST_PAGE_ERROR:
		case NEXT_PAGE_ERROR:
			View retry = listener.showRefreshFooter();
			if (retry != null) {
				retry.setOnClickListener(this);
			}
			break;
		case FIRST_PAGE_SUCCESS:
		case NEXT_PAGE_SUCCESS:
			// 如果总数尚未设置，则设置总数
			if (this.totalCount == 0) {
				this.totalCount = pr.total;
			}
			if (pr.items != null) {
				// 显示当前页的条目
				listener.setLoading(false);
				// 将当前页的条目加入到总列表中
				items.addAll(pr.items);
				listener.showItems(pr.items);
			} else {
				// A null item list, as when a paged response carries no apps, shows the empty
				// message instead of any items.
				showEmptyMessage();
			}
			break;
		}
	}

	/**
	 * 将响应转换为当前页的结果，已处理时返回true
	 */
	public boolean onResponse(int resultCode, Object response) {
		// A null response is an error of the first or the next page, so the retry view is wired up.
		boolean handled = false;
		if (response == null) {
			// For example, with 20 items already loaded, a null response gives NEXT_PAGE_ERROR;
			// with none loaded it gives FIRST_PAGE_ERROR.
			onPageLoaded(items.isEmpty() ? LoadState.FIRST_PAGE_ERROR : LoadState.NEXT_PAGE_ERROR, null);
			handled = true;
		} else if (response instanceof PagedAppResponse) {
			PagedAppResponse pager = (PagedAppResponse) response;
			PageResult result = new PageResult();
			ArrayList items = null;
			// A missing or zero-length apps array leaves the page items null, which onPageLoaded
			// turns into the empty message.
			if (pager.getApps() != null && pager.getApps().length > 0) {
				int len = pager.getApps().length;
				items = new ArrayList(len);
				for (int i = 0; i < len; i++) {
					AppInfo app = pager.getApps()[i];
					short modelType = pager.getModelType();
					short showType = pager.getShowType();
					// Each app becomes an app-type ResourceInfo carrying the page's model and show
					// type. getId() is unboxed here, so a null id throws.
					ResourceInfo info = new ResourceInfo(
							app.getId().intValue(),
							Short.valueOf(ResourceInfo.RES_TYPE_APP), Short.valueOf(modelType),
							Short.valueOf(showType));
					info.setPackageName(app.getPackageName());
					info.setImageUrl(app.getIconUrl());
					info.setTitle(app.getName());
					info.setDownloadCount(app.getDownloadCount());
					info.setFileSize(app.getFileSize());
					info.setStars(app.getStars());
					info.setLabel(app.getLabel());
					items.add(info);
				}
			}
			result.items = items;
			// When the server's total is zero or less, the total falls back to this page's app
			// count. For example, total 0 with 5 apps gives 5. A null total leaves result.total at
			// 0.
			if (pager.getTotal() != null) {
				int total = 0;
				if (pager.getTotal().intValue() > 0) {
					total = pager.getTotal();
				} else if (pager.getApps() != null) {
					total = pager.getApps().length;
				}
				result.total = total;
			}
			// this.items is the list already loaded, not the local page list, and it is checked
			// before onPageLoaded appends. So the first successful page is reported as
			// FIRST_PAGE_SUCCESS.
			onPageLoaded(this.items.isEmpty() ? LoadState.FIRST_PAGE_SUCCESS : LoadState.NEXT_PAGE_SUCCESS, result);
			handled = true;
		}
		return handled;
	}

	@Override
	public final void refresh(ListDisplay callback) {
		// 如果当前列表为空，那么需要加载第一页数据
		if (this.items.isEmpty()) {
			this.loading = true;
			listener = callback;
			// When items already exist, the callback is not stored, so listener keeps the display
			// from the earlier load.
			loadFirstPage();
		} else {
			// 否则直接显示条目
			callback.showItems(items);
		}
	}

	@Override
	public final boolean isLoading() {
		return loading;
	}

	@Override
	public final void loadMore(ListDisplay callback) {
		// 仅在尚未加载全部条目时请求下一页
		if (items.size() < totalCount) {
			// While totalCount is still 0, because the first page has not loaded or reported no
			// total, the check above never passes and nothing is requested.
			loading = true;
			listener = callback;
			loadNextPage();
		}
	}

	@Override
	public final LoadState getState() {
		return state;
	}



	/**
	 * This is the retry handler that onPageLoaded attaches on error. As in refresh and loadMore,
	 * loading is set before the request is sent.
	 */
	@Override
	public void onClick(View view) {
		loading = true;
		// 如果总数尚未获得，则加载首页，否则加载下一页
		if (totalCount == 0) {
			loadFirstPage();
		} else {
			loadNextPage();
		}
	}
	protected void showEmptyMessage() {
		listener.showMessage(GameBox.getInstance().getString(
				R.string.IDS_EMPTY_LIST));
	}

	private void loadFirstPage() {
		listener.setLoading(true);
		ProtocolManager.execute(createFirstPageRequest());
	}

	private void loadNextPage() {
		listener.setLoading(true);
		ProtocolManager.execute(createNextPageRequest());
	}

	protected ServerRequest createFirstPageRequest() {
		return new FirstPageCallback(this);
	}

	protected ServerRequest createNextPageRequest() {
		// The offset equals the loaded count: after 20 items, the next request starts at 20.
		return new NextPageCallback(this, items.size());
	}
}
