/*
 * Draws five square stars, each as tall as the view, from a value counted in half stars. Full
 * stars come first, then a half star made from the left half of the full bitmap and the right half
 * of the empty one, then empty stars up to five. Both bitmaps are decoded on the first draw into
 * static fields that all instances share. setStars does not invalidate, so a caller must redraw to
 * see the change.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jr.gamecenter.R;

public class StarsBar extends View {

    private static Bitmap emptyStarBitmap = null;
    private static Bitmap fullStarBitmap = null;
    private int stars;
    private Rect srcRect;
    private Rect dstRect;

    public StarsBar(Context context, AttributeSet attrs) {

        super(context, attrs);
        stars = 0;
        srcRect = new Rect();
        dstRect = new Rect();
    }

    public final void setStars(int halfStars) {
        // Values above 10 are capped at 10, which is five full stars.
        stars = (halfStars > 10 ? 10 : halfStars);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int fullDrawn = 0;
        int x = 0;
        if (emptyStarBitmap == null) {
            emptyStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.room_unselect);
        }
        if (fullStarBitmap == null) {
            fullStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.room_select);
        }
        int size = getHeight();
        srcRect.set(0, 0, fullStarBitmap.getWidth(), fullStarBitmap.getHeight());
        dstRect.set(0, 0, size, size);
        while (true) {
            // The number of full stars is stars / 2, so 7 gives 3.
            if (fullDrawn >= stars / 2) {
                break;
            }
            canvas.drawBitmap(fullStarBitmap, srcRect, dstRect, null);
            x += size;
            dstRect.left = x;
            dstRect.right = (x + size);
            fullDrawn++;
        }
        // an odd value draws one half-filled star
        if (stars % 2 != 0) {
            // For example, stars 7 and size 40 give full stars at 0, 40 and 80, then the full
            // bitmap's left half in 120..140 and the empty bitmap's right half in 140..160.
            srcRect.right /= 2;
            dstRect.right -= size / 2;
            canvas.drawBitmap(fullStarBitmap, srcRect, dstRect, null);
            srcRect.right = fullStarBitmap.getWidth();
            srcRect.left += srcRect.right / 2;
            dstRect.left += size / 2;
            dstRect.right += size / 2;
            canvas.drawBitmap(emptyStarBitmap, srcRect, dstRect, null);
            srcRect.left = 0;
            // After these steps dstRect is the next whole slot, 160..200 in the example.
            dstRect.left += size / 2;
            dstRect.right += size;
        }
        // This counts the full stars plus the half star, so stars 7 gives 4 and one empty star
        // follows.
        int drawn = (1 + stars) / 2;
        while (drawn < 5) {
            // srcRect was reset to the whole bitmap, so each empty star is drawn complete.
            canvas.drawBitmap(emptyStarBitmap, srcRect, dstRect, null);
            dstRect.left += size;
            dstRect.right += size;
            drawn++;
        }
        super.onDraw(canvas);
    }
}
