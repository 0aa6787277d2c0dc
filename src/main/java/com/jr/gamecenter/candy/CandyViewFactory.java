/*
 * Builds and recycles candy item views and rows from static ViewPools, one per layout. init must
 * run before any create call, because createItemView and ViewPool.obtain read the pools and the
 * inflater. releaseAll empties the pools and clears the inflater, so init can run again. A bitmask
 * test on each item's type code matches it to a pool, and a recycled row hands each of its items
 * back to the pools that match.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.R;
import com.jr.gamecenter.util.Logger;

import java.lang.reflect.Field;

public final class CandyViewFactory {
	private static ViewPool[] pools = null;
	private static Field layoutParamsField = null;
	static LayoutInflater inflater = null;

	public static View createRow(String entryPath, Context context, ResourceInfo nextItem,
			int position, int listId, ResourceInfo... resourceInfos) {
		AbstractCandyView[] items = new AbstractCandyView[resourceInfos.length];
		for (int i = 0; i < resourceInfos.length; i++) {
			items[i] = createItemView(entryPath, resourceInfos[i],
					position, nextItem, listId);
		}
		// Every item in the row gets the same position and nextItem.
		return new CandyRowView(context, items,
				AbstractCandyView.isHiddenShowType(nextItem));
	}

	public static AbstractCandyView createItemView(String entryPath,
			ResourceInfo resourceInfo, int position, ResourceInfo nextItem,
			int listId) {
		AbstractCandyView item = null;
		// Pools are tried in array order, and the first whose mask covers the code supplies the
		// view.
		for (ViewPool pool : pools) {
			if (pool.matchesType(resourceInfo.getTypeCode())) {
				item = pool.obtain();
				break;
			}
		}
		// A code that no mask covers, such as a text item with model type 0, takes the first pool.
		if (item == null)
			item = pools[0].obtain();
		item.bind(resourceInfo, position, nextItem, listId);
		item.setEntryPath(entryPath);
		return item;
	}

	public static void releaseAll() {
		if (inflater != null) {
			inflater = null;
			for (int i = 0; i < pools.length; i++) {
				pools[i].clear();
				pools[i] = null;
			}
			pools = null;
		}
	}

	public static void init(LayoutInflater layoutInflater) {
		// While already initialised, a second init keeps the first inflater and pools.
		if (inflater == null) {
			inflater = layoutInflater;
			CandyViewFactory.pools = new ViewPool[]{
					new ViewPool("CandyBoxImage", 0x1FFFF, R.layout.view_candy_image),
					new ViewPool("CandyViewItemText1", 0x20102, R.layout.view_candy_item_text1),
					new ViewPool("CandyViewText2", 0x20104, R.layout.view_candy_item_text2),
					new ViewPool("CandyBoxText1", 0x20202, R.layout.view_candy_box_text1),
					new ViewPool("CandyBoxText2", 0x20204, R.layout.view_candy_box_text2)
			};
		}
	}

	public static void recycle(View view) {
		clearLayoutParams(view);
		if (view instanceof AbstractCandyView) {
			recycleItem((AbstractCandyView) view);
		} else if (view instanceof CandyRowView) {
			CandyRowView row = (CandyRowView) view;
			if (row.items != null) {
				// The items are detached from the row and items is set to null, so recycling the
				// same row again does nothing.
				row.removeAllViews();
				for (AbstractCandyView item : row.items) {
					clearLayoutParams(item);
					recycleItem(item);
				}
				row.items = null;
			}
		} else
			Logger.log("CandyViewFactory",
					"Recycled a unknow view:" + view);
	}

	private static void recycleItem(AbstractCandyView view) {
		// The view is reset before it goes back to a pool, so a later obtain gets it unbound.
		view.reset();
		for (ViewPool pool : pools) {
			if (pool.matchesType(view.getViewType()))
				pool.recycle(view);
		}
	}

	// drops the view's layout params via reflection so it can be reused in another parent
	private static void clearLayoutParams(View view) {
		try {
			// The Field is looked up once and cached; on any failure the stack trace is printed
			// and the view keeps its params.
			if (layoutParamsField == null) {
				layoutParamsField = View.class
						.getDeclaredField("mLayoutParams");
				layoutParamsField.setAccessible(true);
			}
			layoutParamsField.set(view, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
