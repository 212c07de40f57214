/*
 * LRU bitmap store whose capacity is measured in bytes, evicting the least recently used bitmaps
 * once their summed sizes exceed the limit.
 */
package com.peldetec.wl.baby.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache, int maxByteSize){
        super(maxByteSize);
        owner = bitmapCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return byteSize(key, value);
    }

    protected int byteSize(String key, Bitmap value) {
        // Row bytes times height. For example, a 100x50 ARGB_8888 bitmap typically has 400 row
        // bytes, so it counts as 20000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

}
