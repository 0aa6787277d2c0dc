package com.jr.gamecenter.widget;

import android.graphics.Bitmap;

/**
 * Given by CacheImageView to the image cache; the bitmap arrives on the main thread.
 */
public final class ImageLoadListener {

    private final CacheImageView view;
    private final String url;

    public ImageLoadListener(CacheImageView view) {
        this.view = view;
        url = view.imageUrl;
    }

    public void onImageLoaded(Bitmap bitmap) {
        // A view rebound to another URL meanwhile waits for that one instead.
        if (url.equals(view.imageUrl)) {
            view.showWhenVisible(bitmap);
        }
    }
}
