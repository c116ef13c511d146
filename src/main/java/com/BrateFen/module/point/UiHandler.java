/*
 * Main-thread handler that receives ImageLoader.ImageMessage objects from worker threads.
 */
package com.BrateFen.module.point;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sets the bitmap on the ImageView only while the view's tag is still that url.
 */
class UiHandler extends Handler {
    final ImageLoader loader;

    UiHandler(ImageLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageLoader.ImageMessage im = (ImageLoader.ImageMessage) msg.obj;
        // A view that was reused and retagged with another url skips this stale bitmap, so it
        // never shows the wrong image.
        if (im.url.equals(im.imageView.getTag())) {
            im.imageView.setImageBitmap(im.bitmap);
        }
    }
}
