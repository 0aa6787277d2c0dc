package com.jr.gamecenter.image;

/**
 * Holds the two bitmap caches: type 0 for icons, type 1 for big images. init must run first.
 */
public final class ImageLoader {
    private static ImageLoader instance = null;
    private final ImageCache[] caches;

    private ImageLoader() {
        long max = Runtime.getRuntime().maxMemory();
        caches = new ImageCache[] {
                new ImageCache("icons", (int) (max / 16)),
                new ImageCache("images", (int) (max / 8)) };
    }

    public static void init() {
        if (instance == null) {
            instance = new ImageLoader();
        }
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public ImageCache getCache(int type) {
        return caches[type];
    }
}
