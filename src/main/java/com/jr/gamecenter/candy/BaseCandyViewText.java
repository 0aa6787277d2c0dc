/*
 * Text-style candy items that may draw a two-tone divider along their bottom edge. bind decides
 * whether the divider shows, and dispatchDraw paints it after the children.
 */
package com.jr.gamecenter.candy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pelbezo.gcs.common.bean.ResourceInfo;
import com.jr.gamecenter.display.DisplayConfig;

public abstract class BaseCandyViewText extends AbstractCandyView {
	
	/**
	 * True until the first bind sets it.
	 */
	protected boolean showDivider = true;
	private Paint dividerPaint = new Paint();
	
	public BaseCandyViewText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(ResourceInfo item, int position, ResourceInfo nextItem, int requestTag) {
		super.bind(item, position, nextItem, requestTag);
		// Divider only for modelType 2 when the next item is missing or hidden. A null
		// nextItem counts as missing, so the last loaded item qualifies.
		showDivider = (item.getModelType().shortValue() == 2 && isHiddenShowType(nextItem));
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showDivider) {
			// Draws two 1-pixel lines on the last two pixel rows, inset by the horizontal padding:
			// the upper in dividerColor1 and the lower in dividerColor2.
			dividerPaint.setStyle(Paint.Style.STROKE);
			dividerPaint.setStrokeWidth(1.0f);
			dividerPaint.setColor(DisplayConfig.dividerColor1);
			canvas.drawLine(getPaddingLeft(), getHeight() - 2, getWidth() - getPaddingRight(), getHeight() - 2, dividerPaint);
			dividerPaint.setColor(DisplayConfig.dividerColor2);
			canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
		}
	}
}
