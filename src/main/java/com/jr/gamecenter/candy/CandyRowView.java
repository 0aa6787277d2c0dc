/*
 * Lays out a fixed set of candy item views side by side as one horizontal list row, then paints
 * dividers or background strips over the children. The number of items per row follows
 * spanForType, and CandyViewFactory builds the row from pooled item views. refresh and reset are
 * passed on to every item, and the drawing style is picked from the first item's show type.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;
import com.pelbezo.gcs.common.bean.ResourceInfo;

public final class CandyRowView extends LinearLayout implements Refreshable {
	public AbstractCandyView[] items = null;
	public boolean drawBottomLine = false;
	private Paint paint = new Paint();

	public CandyRowView(Context context, AbstractCandyView[] items, boolean drawBottomLine) {
		super(context);
		setOrientation(HORIZONTAL);
		this.items = items;
		this.drawBottomLine = drawBottomLine;
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < items.length; i++)
			addView(items[i]);
	}

	@Override
	public final void refresh() {
		for (AbstractCandyView view : items) {
			view.refresh();
		}
	}
	public final void reset() {
		if (items != null) {
			for (AbstractCandyView view : items)
				view.reset();
		}
	}

	/**
	 * The span is how many consecutive items one row consumes. Unknown types give 2, the row that
	 * CandyShelfAdapter.getView builds for them.
	 */
	public static int spanForType(int type) {
		// Each count here matches how many items CandyShelfAdapter.getView reads from the row
		// start for the same model type.
		switch (type) {
		case 0:
			return 4;
		case 1:
			return 2;
		case 3:
			return 2;
		case 2:
			return 1;
		case 4:
			return 1;
		}
		return 2;
	}

	@Override
	protected final void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		short showType = items[0].getResourceInfo().getShowType();
		if (showType == ResourceInfo.SHOW_TYPE_PIC_TEXT) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1.0f);
			paint.setColor(DisplayConfig.dividerColor1);
			if (drawBottomLine)
				canvas.drawLine(getPaddingLeft(), getHeight() - 2,
						getWidth() - getPaddingRight(), getHeight() - 2,
						paint);
			// Each line is drawn twice, one pixel apart, in two colors: the first color at
			// width/2-1 and height-2, then the second color at width/2 and height-1.
			canvas.drawLine(getWidth() / 2 - 1, 0, getWidth() / 2 - 1,
					getHeight(), paint);
			paint.setColor(DisplayConfig.dividerColor2);
			if (drawBottomLine)
				canvas.drawLine(getPaddingLeft(), getHeight() - 1,
						getWidth() - getPaddingRight(), getHeight() - 1,
						paint);
			canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(),
					paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(
					R.color.candy_item_background_color));
			Rect rect = new Rect(0, 0, DisplayConfig.margin, getHeight());
			canvas.drawRect(rect, paint);
			rect.set(DisplayConfig.screenWidth - DisplayConfig.margin, 0,
					DisplayConfig.screenWidth, getHeight());
			canvas.drawRect(rect, paint);
			// Gaps are spaced over the screen width rather than the view width: with screenWidth
			// 720, two items and margin 16, cellWidth is 360 and the strips cover -8..8 and
			// 352..368.
			int cellWidth = DisplayConfig.screenWidth / items.length;
			for (int i = 0; i < items.length; i++) {
				int cellLeft = cellWidth * i;
				rect.set(cellLeft - DisplayConfig.margin / 2, 0,
						cellLeft + DisplayConfig.margin / 2, getHeight());
				canvas.drawRect(rect, paint);
			}
		}
	}
}
