package com.telvator.client.app.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of the app icons, keyed by file path.
 */
public class ImageCache extends LruCache<String, Bitmap> {
    private static final ImageCache instance = new ImageCache();

    private ImageCache() {
        super(4 * 1024 * 1024);
    }

    public static ImageCache getInstance() {
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
