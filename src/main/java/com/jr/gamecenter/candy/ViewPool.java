/*
 * Holds idle views of one layout for reuse, handing out a recycled view when there is one and
 * inflating a new one otherwise; a type mask decides which item type codes the pool serves.
 */
package com.jr.gamecenter.candy;

import android.annotation.SuppressLint;

import com.jr.gamecenter.util.Logger;

import java.util.LinkedList;

public final class ViewPool {
	private final int typeMask;
	private final int layoutId;
	private final String poolName;
	private LinkedList recycled = new LinkedList();
	public ViewPool(String poolName, int typeMask, int layoutId){
		super();
		this.poolName = poolName;
		this.typeMask = typeMask;
		this.layoutId = layoutId;
	}
	@SuppressLint("NewApi")
	public final AbstractCandyView obtain() {
		return (AbstractCandyView) (recycled
				.isEmpty() ? CandyViewFactory.inflater.inflate(layoutId,
				null) : recycled.pollFirst());
	}

	public final void recycle(AbstractCandyView v) {
		if (recycled.contains(v)) {
			Logger.log("CandyViewFactory",
					"item already in recycle list:" + v);
		} else
			recycled.addLast(v);
	}

	public final boolean matchesType(int typeCode) {
		// True when every set bit of typeCode is also in the mask: mask 0x20102 accepts 0x20102
		// but not 0x20103.
		return (typeMask & typeCode) == typeCode;
	}

	public final void clear() {
		recycled.clear();
	}
}
