/*
 * ProgressBar that paints a text label centered over the bar. The text, color and size come from
 * the textProgressBarAttrs indices 0, 1 and 2, with defaults of empty text, black and 15. The
 * setters are private, so the label is fixed after construction.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jr.gamecenter.StyleableIds;

public class TextProgressBar extends ProgressBar {

    private String text;
    private int textColor;
    private float textSize;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "";
        // 15 is the default size.
        textColor = Color.BLACK;
        textSize = 15F;
        readAttributes(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        text = "";
        textColor = Color.BLACK;
        textSize = 15F;
        readAttributes(attrs);
    }

    private synchronized void setTextSize(float size) {
        textSize = size;
        postInvalidate();
    }

    private synchronized void setTextColor(int color) {
        textColor = color;
        postInvalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, StyleableIds.textProgressBarAttrs, 0, 0);
            setText(a.getString(0));
            // This has to come after setText, because setText resets the color to black and would
            // overwrite the color from the attribute.
            setTextColor(a.getColor(1, Color.BLACK));
            setTextSize(a.getDimension(2, 15F));
            a.recycle();
        }
    }

    private synchronized void setText(String text) {
        if (text != null) {
            this.text = text;
        } else {
            this.text = "";
        }
        // Each call resets the color to black, so the order of the calls in readAttributes
        // matters.
        textColor = Color.BLACK;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and Rect are created on every draw.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the text bounds' center centers the text itself. For example, width 200 with
        // a centerX of 30 gives x 70. centerY is negative because the bounds sit above the
        // baseline, so height 40 with a centerY of -6 gives a baseline of 26.
        canvas.drawText(text, getWidth() / 2 - bounds.centerX(),
                getHeight() / 2 - bounds.centerY(), paint);
    }
}
