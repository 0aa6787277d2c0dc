package com.jr.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jr.gamecenter.R;

/**
 * Five stars drawn as squares of the view's height; the value counts half stars, 0 to 10.
 */
public class StarsBar extends View {

    private static Bitmap emptyStarBitmap = null;
    private static Bitmap fullStarBitmap = null;
    private int stars;
    private Rect srcRect;
    private Rect dstRect;

    public StarsBar(Context paramContext, AttributeSet paramAttributeSet) {

        super(paramContext, paramAttributeSet);
        stars = 0;
        srcRect = new Rect();
        dstRect = new Rect();
    }

    public final void setStars(int paramInt) {
        // Values above 10 are clamped to 10.
        stars = (paramInt > 10 ? 10 : paramInt);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        int i = 0;
        int j = 0;
        if (emptyStarBitmap == null) {
            emptyStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.room_unselect);
        }
        if (fullStarBitmap == null) {
            fullStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.room_select);
        }
        int k = getHeight();
        srcRect.set(0, 0, fullStarBitmap.getWidth(), fullStarBitmap.getHeight());
        dstRect.set(0, 0, k, k);
        while (true) {
            int l = stars;
            // Full stars first: stars/2 of them, so 7 draws 3.
            if (i >= l / 2) {
                break;
            }
            paramCanvas.drawBitmap(fullStarBitmap, srcRect, dstRect, null);
            j += k;
            dstRect.left = j;
            dstRect.right = (j + k);
            i++;
        }
        // an odd value draws one half-filled star
        if (stars % 2 != 0) {
            Rect localRect = srcRect;
            // The left half of the full bitmap goes into the left half of the slot, then the right
            // half of the empty bitmap into the right half. The rects are then restored and
            // advanced one slot.
            localRect.right /= 2;
            dstRect.right -= k / 2;
            paramCanvas.drawBitmap(fullStarBitmap, srcRect, dstRect, null);
            srcRect.right = fullStarBitmap.getWidth();
            Rect localRect2 = srcRect;
            localRect2.left += localRect2.right / 2;
            Rect localRect3 = dstRect;
            localRect3.left += k / 2;
            Rect localRect4 = dstRect;
            localRect4.right += k / 2;
            paramCanvas.drawBitmap(emptyStarBitmap, srcRect, dstRect, null);
            srcRect.left = 0;
            Rect localRect5 = dstRect;
            localRect5.left += k / 2;
            Rect localRect6 = dstRect;
            localRect6.right += k;
        }
        // Pads with empty stars up to 5. Example: 7 gives (1+7)/2 = 4 stars already drawn, so one
        // empty star follows.
        int j1 = (1 + stars) / 2;
        while (j1 < 5) {
            paramCanvas.drawBitmap(emptyStarBitmap, srcRect, dstRect, null);
            dstRect.left += k;
            dstRect.right += k;
            j1++;
        }
        super.onDraw(paramCanvas);
    }
}
