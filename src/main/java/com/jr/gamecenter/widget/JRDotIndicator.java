/*
 * Draws a row of page dots centered in the view on a translucent backdrop, with the dot at
 * currentIndex drawn using the selected bitmap. Both dot bitmaps are decoded once into static
 * fields that every instance shares. The step from one dot to the next is the bitmap width plus
 * DisplayConfig.margin. setIndexAndCount must give a positive count before any dot is drawn.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;

public class JRDotIndicator extends View {

    protected Context context;
    protected int currentIndex;
    protected int count;
    protected int dotWidth;
    protected int dotSpacing;
    protected Rect bounds;
    protected Paint backgroundPaint;
    /**
     * Static, so the first constructor call decodes both bitmaps and later instances reuse them.
     */
    protected static Bitmap normalBitmap = null;
    protected static Bitmap selectedBitmap = null;

    public JRDotIndicator(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs);
        currentIndex = 0;
        bounds = new Rect();
        backgroundPaint = new Paint();
        context = paramContext;
        if (normalBitmap == null) {
            normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_dot_normal);
            selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_dot_selected);
        }
        dotWidth = normalBitmap.getWidth();
        // This is the distance from one dot's left edge to the next dot's left edge.
        dotSpacing = DisplayConfig.margin + dotWidth;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    public final void setIndexAndCount(int index, int numberOfDots) {
        if (numberOfDots > 0) {
            // The index wraps around; for example, index 7 with 5 dots gives 2. A count of 0 or
            // less changes nothing.
            currentIndex = (index % numberOfDots);
            count = numberOfDots;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The span runs from the first dot's left edge to the last dot's right edge. For example,
        // dotWidth 10 and margin 6 give dotSpacing 16, and 3 dots give 2*6 + 3*10 = 42.
        int totalWidth = (this.count - 1) * (this.dotSpacing - this.dotWidth) + this.count * this.dotWidth;
        int left = (getWidth() - totalWidth) / 2;
        // The backdrop reaches one margin beyond the dots on each side and fills the full height.
        this.bounds.set(left - DisplayConfig.margin, 0, left + totalWidth + DisplayConfig.margin, getHeight());
        this.backgroundPaint.setColor(1610612736);
        canvas.drawRect(this.bounds, backgroundPaint);
        for (int k = 0; k < this.count; k++) {
            // Each dot is centered vertically using the normal bitmap's height.
            int top = (getHeight() - normalBitmap.getHeight()) / 2;
            if (k == this.currentIndex) {
                canvas.drawBitmap(selectedBitmap, this.dotSpacing * k + left, top, null);
            } else {
                canvas.drawBitmap(normalBitmap, this.dotSpacing * k + left, top, null);
            }
        }
    }
}
