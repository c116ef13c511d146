package com.BrateFen.module.point;

import android.util.LruCache;

/**
 * 内存缓存：超出容量时先移除最久未用的项
 */
class MemoryCache<K, V> extends LruCache<K, V> {

    MemoryCache(int maxSize) {
        super(maxSize);
    }
}
