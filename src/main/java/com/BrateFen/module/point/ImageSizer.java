/*
 * Sizing helpers for the image loader. getImageViewSize finds a target size for an ImageView, and
 * calculateInSampleSize turns a bitmap's decoded bounds and that target into a BitmapFactory
 * sample factor.
 */
package com.BrateFen.module.point;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 根据 ImageView 的大小计算图片的压缩比例
 */
class ImageSizer {

    static class ImageSize {
        int width;
        int height;
    }

    /**
     * The view's laid-out size, else its layout params, else its max size, else the screen size.
     */
    static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = imageView.getWidth();
        if (width <= 0 && lp != null) {
            // lp.width may be MATCH_PARENT or WRAP_CONTENT, both negative, which the next checks
            // treat as unknown.
            width = lp.width;
        }
        if (width <= 0) {
            width = imageView.getMaxWidth();
        }
        // getMaxWidth returns Integer.MAX_VALUE when no maximum is set, so that value also falls
        // back to the screen width.
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = metrics.widthPixels;
        }

        int height = imageView.getHeight();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = imageView.getMaxHeight();
        }
        // The same chain as the width, ending at the screen height.
        if (height <= 0 || height == Integer.MAX_VALUE) {
            height = metrics.heightPixels;
        }
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /**
     * 图片宽高都大于要求的宽高时，取两者比例中较大的一个
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Either side being larger is enough. For example, 2000x500 against 1000x1000 gives
        // widthRatio 2 and heightRatio round(0.5) = 1, so the result is 2. An image 1400 wide
        // gives round(1.4) = 1, so no reduction.
        if (width > reqWidth || height > reqHeight) {
            int widthRatio = Math.round(width * 1.0f / reqWidth);
            int heightRatio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }
}
