package com.jr.gamecenter.widget;

import android.graphics.Bitmap;

/**
 * Posted from CacheImageView.showWhenVisible to apply a bitmap one second later.
 */
final class DelayedBitmapTask implements Runnable {

    final CacheImageView view;
    private final Bitmap bitmap;

    DelayedBitmapTask(CacheImageView paramCacheImageView, Bitmap paramBitmap) {
        view = paramCacheImageView;
        bitmap = paramBitmap;
    }

    @Override
    public final void run() {
        // Applies without checking visibility again.
        view.applyBitmap(bitmap);
    }
}
