package com.jr.gamecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jr.gamecenter.StyleableIds;

/**
 * A divider drawn one pixel line at a time, with colors from the viewDividerAttrs attributes.
 */
public class ViewDivider extends View {

    private int[] colors;
    private int orientation;
    Paint paint;

    public ViewDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = new int[2];
        paint = new Paint();
        // Attribute 0 is the orientation name; attributes 1 and 2 are colors, black by default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.viewDividerAttrs, 0, 0);
        colors[0] = a.getColor(1, Color.BLACK);
        colors[1] = a.getColor(2, Color.BLACK);
        int i = 0;

        // Only the exact string "vertical" selects orientation 1; anything else, or none, gives 0.
        if ("vertical".equals(a.getString(0))) {
            i = 1;
        }
        orientation = i;
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;

        // Orientation 1 steps across the width with vertical lines; 0 steps down the height with
        // horizontal lines. The lines take the two colors in turn.
        if (orientation == 1) {
            while (i < getWidth()) {
                paint.setColor(colors[i % 2]);
                canvas.drawLine(i, 0.0F, i, getHeight(), paint);
                i++;
            }
            return;
        }
        while (i < getHeight()) {
            paint.setColor(colors[i % 2]);
            canvas.drawLine(0.0F, i, getWidth(), i, paint);
            i++;
        }
    }
}
