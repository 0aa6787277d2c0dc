package com.jr.gamecenter.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.LruCache;

import com.jr.gamecenter.widget.ImageLoadListener;

/**
 * Bitmaps in memory keyed by URL, bounded in bytes; misses are fetched one at a time on this
 * cache's own thread.
 */
public final class ImageCache {
    private final LruCache<String, Bitmap> bitmaps;
    private final Handler fetchHandler;

    ImageCache(String name, int maxBytes) {
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String url, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        fetchHandler = new Handler(thread.getLooper());
    }

    /**
     * On a hit the result holds the bitmap. On a miss its bitmap is null, and the fetched bitmap
     * goes to listener on the main thread; a failed fetch tells nobody. Width or height 0 means
     * the screen's.
     */
    public ImageRequest load(String url, ImageLoadListener listener, int width, int height) {
        ImageRequest request = new ImageRequest(this, url, listener, width, height);
        request.bitmap = bitmaps.get(url);
        if (request.bitmap == null) {
            fetchHandler.post(request);
        }
        return request;
    }

    Bitmap get(String url) {
        return bitmaps.get(url);
    }

    void put(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    public void clear() {
        bitmaps.evictAll();
    }
}
