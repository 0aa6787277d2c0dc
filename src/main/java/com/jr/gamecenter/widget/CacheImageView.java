/*
 * ImageView that loads its bitmap through ImageLoader only when it is drawn, and shows a
 * placeholder resource until a bitmap is present. setImage stores the request, onDraw calls
 * loadImage while nothing is loaded, and the loader's cache either returns a bitmap at once or is
 * given an ImageLoadListener for this view. loadState moves from 1 (not loaded) to 2 (loading) to
 * 3 (applied). showWhenVisible holds back a result while the view is mostly off screen and retries
 * it through DelayedBitmapTask. A request tag compared with the static sharedTag lets callers stop
 * tagged views from starting loads.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.image.ImageLoader;
import com.jr.gamecenter.util.Logger;

public class CacheImageView extends ImageView {

    /**
     * Shared by all instances. A view whose requestTag is not -1 loads only while its tag equals
     * this value.
     */
    private static int sharedTag = 0;
    private static SparseArray sparseCache;
    private int[] locationInWindow;
    private int requestTag;
    private int placeholderResId;
    private int cacheType;
    private boolean suppressImage;
    /**
     * 1 means not loaded, 2 means a load is in flight, and 3 means a bitmap has been applied.
     */
    private int loadState;
    private CacheImageViewCallback callback;
    /**
     * When true, the view's current width and height go to the loader as the target size; when
     * false, 0 and 0 are passed.
     */
    private boolean useViewSize;
    String imageUrl;

    public CacheImageView(Context context) {
        super(context);
        placeholderResId = 0;
        loadState = 1;
        requestTag = -1;
        suppressImage = false;
        useViewSize = true;
        callback = null;
        init();
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholderResId = 0;
        loadState = 1;
        requestTag = -1;
        suppressImage = false;
        useViewSize = true;
        callback = null;
        init();
    }

    public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        placeholderResId = 0;
        loadState = 1;
        requestTag = -1;
        suppressImage = false;
        useViewSize = true;
        callback = null;
        init();
    }

    public static void setSharedTag(int tag) {
        sharedTag = tag;
    }

    /**
     * Only stores the request and marks it as not loaded. Loading starts from onDraw, so a view that
     * is never drawn never loads.
     */
    private void setRequest(String url, int placeholderResId, int cacheType) {
        loadState = 1;
        this.placeholderResId = placeholderResId;
        this.cacheType = cacheType;
        imageUrl = url;
    }

    private void init() {
        if (sparseCache == null) {
            sparseCache = new SparseArray();
        }
        setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    }

    private void loadImage() {
        // A tag of -1 always loads. For example, requestTag 3 with sharedTag 5 returns here, and
        // loadState stays 1, so the next draw tries again.
        if (requestTag != -1 && requestTag != sharedTag) {
            return;
        }
        // A null or empty URL starts no load. The state stays 1 and onDraw falls back to the
        // placeholder.
        if (imageUrl == null || imageUrl.length() <= 0) {
            return;
        }
        // The state is set to 2 before the call, so a bitmap that arrives during it still ends in
        // state 3 through applyBitmap.
        loadState = 2;
        if (callback != null) {
            callback.hideDetail();
        }
        int width = useViewSize ? getWidth() : 0;
        int height = useViewSize ? getHeight() : 0;
        // A non-null bitmap here comes straight from the cache and is applied at once, with no
        // visibility check.
        Bitmap bitmap = ImageLoader.getInstance().getCache(cacheType).load(imageUrl, new ImageLoadListener(this), width, height).getBitmap();
        if (bitmap != null) {
            applyBitmap(bitmap);
        }
    }

    /**
     * loadState is left unchanged; clearing the drawable makes the next onDraw start a new load.
     */
    public final void reset() {
        placeholderResId = 0;
        imageUrl = null;
        requestTag = -1;
        setImageDrawable(null);
        destroyDrawingCache();
    }

    protected final void showWhenVisible(Bitmap bitmap) {
        if (locationInWindow == null) {
            locationInWindow = new int[2];
        }
        getLocationInWindow(locationInWindow);
        // The view counts as visible when at most a quarter of its width is off the left edge and
        // its three-quarter point is on screen. Example: width 200 gives minLeft=-50 and
        // visibleSpan=150. A view at x=-60 is deferred, and so is one at x=500 on a 600-pixel
        // screen, since 650 > 600.
        int minLeft = -getWidth() / 4;
        int visibleSpan = getWidth() + minLeft;
        // Only a result that arrives while loading is deferred. It is retried once after 1000 ms
        // on the main handler, and DelayedBitmapTask then applies it without checking again.
        if (loadState == 2 && (locationInWindow[0] < minLeft || locationInWindow[0] + visibleSpan > DisplayConfig.screenWidth)) {
            GameBox.getMainHandler().postDelayed(new DelayedBitmapTask(this, bitmap), 1000L);
        } else {
            applyBitmap(bitmap);
        }
    }

    public final void setCallback(CacheImageViewCallback callback) {
        this.callback = callback;
    }

    public final void setImage(String url, int placeholderResId, int cacheType, boolean invalidateNow) {
        // Only cache types 0 and 1 store a request; any other type leaves the previous request in
        // place.
        switch (cacheType) {
            case 0:
                setRequest(url, placeholderResId, cacheType);
                break;

            case 1:
                setRequest(url, placeholderResId, cacheType);
                break;
        }
        // Invalidating leads to onDraw, and onDraw starts the load.
        if (invalidateNow) {
            invalidate();
        }
    }

    public final void setUseViewSize(boolean useViewSize) {
        this.useViewSize = useViewSize;
    }

    public final void setRequestTag(int tag) {
        requestTag = tag;
    }

    protected final void applyBitmap(Bitmap bitmap) {

        // suppressImage skips only the bitmap itself; the state still becomes 3 and the callback
        // still runs.
        if (!suppressImage) {
            setImageBitmap(bitmap);
        }
        loadState = 3;
        if (callback != null) {
            callback.showDetail();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no placeholder and no URL there is nothing to load or substitute, so the view draws
        // as a plain ImageView.
        if (placeholderResId == 0 && imageUrl == null) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null || loadState == 1) {
            loadState = 1;
            loadImage();
        } else if (loadState == 2) {
            // still loading, wait for the result
        } else if (loadState == 3 && (drawable instanceof BitmapDrawable)) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A bitmap that was recycled after being applied is requested again.
            if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                loadImage();
            }
        } else {
            Logger.log("CacheImageView", "onDraw----------------, not happen");
        }
        // The drawable is read again because loadImage may have set a bitmap synchronously.
        drawable = getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                    // A missing or recycled bitmap is replaced by the placeholder, so a recycled
                    // bitmap is never drawn.
                    setImageResource(placeholderResId);
                }
            }
        } else {
            setImageResource(placeholderResId);
        }
        super.onDraw(canvas);
    }
}
