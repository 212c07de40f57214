/*
 * Volley ImageLoader cache keyed by URL, backed by a BitmapLruCache whose 10 MiB limit counts
 * bitmap bytes, not entries.
 */
package com.peldetec.wl.baby.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // 10*1024*1024 = 10485760 bytes. This figure is a byte limit because BitmapLruCache sizes
        // each entry by its pixel bytes.
        cache = new BitmapLruCache(this, 10*1024*1024);
    }
    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
