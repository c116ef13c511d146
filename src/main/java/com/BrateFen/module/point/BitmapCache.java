/*
 * LRU bitmap cache for the image loader, sized in bytes.
 */
package com.BrateFen.module.point;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by url; the size given is in bytes, and each bitmap counts its own byte count.
 */
class BitmapCache extends LruCache<String, Bitmap> {
    BitmapCache(ImageLoader loader, int cacheSize) {
        super(cacheSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counting bytes means one large bitmap can push out many small ones.
        return value.getByteCount();
    }
}
