package com.jr.gamecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jr.gamecenter.StyleableIds;

/**
 * A ProgressBar with a label centred on top.
 */
public class TextProgressBar extends ProgressBar {

    private String text;
    private int textColor;
    private float textSize;

    public TextProgressBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        text = "";
        // -16777216 is 0xFF000000, opaque black; 15 is the default size.
        textColor = -16777216;
        textSize = 15F;
        readAttributes(paramAttributeSet);
    }

    public TextProgressBar(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        text = "";
        textColor = -16777216;
        textSize = 15F;
        readAttributes(paramAttributeSet);
    }

    private synchronized void setTextSize(float paramFloat) {
        textSize = paramFloat;
        postInvalidate();
    }

    private synchronized void setTextColor(int paramInt) {
        textColor = paramInt;
        postInvalidate();
    }

    private void readAttributes(AttributeSet paramAttributeSet) {
        if (paramAttributeSet != null) {
            TypedArray localTypedArray = getContext().obtainStyledAttributes(
                    paramAttributeSet, StyleableIds.textProgressBarAttrs, 0, 0);
            // setText resets the color to black, so the color attribute must be applied after it
            // or it would be lost.
            setText(localTypedArray.getString(0));
            setTextColor(localTypedArray.getColor(1, -16777216));
            setTextSize(localTypedArray.getDimension(2, 15F));
            localTypedArray.recycle();
        }
    }

    /**
     * A null string becomes empty so getTextBounds in onDraw always has text to measure.
     */
    private synchronized void setText(String paramString) {
        if (paramString != null) {
            text = paramString;
        } else {
            text = "";
        }
        textColor = -16777216;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        localPaint.setColor(textColor);
        localPaint.setTextSize(textSize);
        Rect localRect = new Rect();
        String str = text;
        localPaint.getTextBounds(str, 0, str.length(), localRect);
        // The label is offset by the centre of its measured bounds, so it is centred on both axes,
        // including the baseline shift.
        paramCanvas.drawText(text, getWidth() / 2 - localRect.centerX(),
                getHeight() / 2 - localRect.centerY(), localPaint);
    }
}
