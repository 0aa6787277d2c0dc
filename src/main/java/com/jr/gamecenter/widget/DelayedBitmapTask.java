/*
 * Runnable posted by CacheImageView.showWhenVisible that later applies the held bitmap to the view
 * with no further visibility check.
 */
package com.jr.gamecenter.widget;

import android.graphics.Bitmap;

final class DelayedBitmapTask implements Runnable {

    final CacheImageView view;
    private final Bitmap bitmap;

    DelayedBitmapTask(CacheImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.applyBitmap(bitmap);
    }
}
