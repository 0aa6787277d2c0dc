/*
 * ImageCache.load creates a request, fills bitmap on a cache hit and posts the request to the
 * cache thread on a miss. run checks the cache again, otherwise downloads the URL with 18-second
 * timeouts and decodes it scaled down toward width by height. It then stores the bitmap in the
 * cache and posts the listener call to the main thread through GameBox.getMainHandler. Failures
 * are only logged.
 */
package com.jr.gamecenter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.widget.ImageLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One load from ImageCache.load; run() fetches and decodes on the cache's thread.
 */
public final class ImageRequest implements Runnable {
    private static final int TIMEOUT = 18 * 1000;

    private final ImageCache cache;
    private final String url;
    private final ImageLoadListener listener;
    private final int width;
    private final int height;
    /**
     * Written by load on the calling thread and by run on the cache thread, then read on the main
     * thread; volatile makes each write visible there.
     */
    volatile Bitmap bitmap;

    ImageRequest(ImageCache cache, String url, ImageLoadListener listener, int width, int height) {
        this.cache = cache;
        this.url = url;
        this.listener = listener;
        // Zero or negative sizes fall back to the screen's, so the sampling loop has a target.
        this.width = width > 0 ? width : DisplayConfig.screenWidth;
        this.height = height > 0 ? height : DisplayConfig.screenHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void run() {
        // An earlier request for the same URL may have filled the cache meanwhile.
        Bitmap result = cache.get(url);
        if (result == null) {
            result = fetch();
            // When there is no bitmap, nothing is cached and the listener is never called.
            if (result == null) {
                return;
            }
            cache.put(url, result);
        }
        bitmap = result;
        GameBox.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The listener gets the field, which run set just before posting.
                listener.onImageLoaded(bitmap);
            }
        });
    }

    private Bitmap fetch() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 is logged and returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("ImageLoader", url + ": HTTP " + conn.getResponseCode());
                return null;
            }
            byte[] data = readAll(conn.getInputStream());
            // Decode at the largest power-of-two reduction that still covers width x height.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int sample = 1;
            // Example: a 1000x800 image wanted at 240x200 tries 500x400, then 250x200, both still
            // covering, then stops at 125x100, so sample is 4. The width and height guard keeps
            // sample at 1 when the screen size is still 0, where every halving would pass.
            while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            // decodeByteArray returns null for data it cannot decode, which run treats as a failed
            // fetch.
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (IOException e) {
            Logger.log("ImageLoader", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }
}
