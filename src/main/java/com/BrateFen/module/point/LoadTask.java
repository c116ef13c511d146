/*
 * Runnable that the pool thread hands to the loader's thread pool, one per url and ImageView.
 */
package com.BrateFen.module.point;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * 加载一张图片：从网络加载时先看磁盘缓存，没有就下载到磁盘再解码；否则直接下载解码。
 * 得到的图片放入内存缓存并交给 UI 线程；结束时归还 mSemaphore 的许可。
 */
class LoadTask implements Runnable {
    final ImageLoader loader;
    final boolean isFromNet;
    final ImageView imageView;
    final String url;

    LoadTask(ImageLoader loader, boolean isFromNet, ImageView imageView, String url) {
        this.loader = loader;
        this.isFromNet = isFromNet;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Bitmap bm = null;
            if (isFromNet) {
                // The disk file is named by the md5 of the url, so one url always maps to the same
                // cache file.
                File file = loader.getDiskCacheFile(imageView.getContext(), loader.md5(url));
                // An existing file skips the download. A failed download leaves bm null, so
                // nothing is cached or posted.
                if (file.exists() || FloatUtils.downloadFile(url, file)) {
                    bm = loader.loadBitmapForView(file.getAbsolutePath(), imageView);
                }
            } else {
                bm = FloatUtils.downloadBitmap(url, imageView);
            }
            if (bm != null) {
                loader.putToCache(url, bm);
                loader.sendResult(url, imageView, bm);
            }
        } finally {
            // In finally, so the permit comes back even when loading throws; otherwise PoolThread
            // would stay blocked once every permit was taken.
            loader.mSemaphore.release();
        }
    }
}
