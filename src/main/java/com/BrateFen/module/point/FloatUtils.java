/*
 * Static helpers for the floating window: debug logging, short toasts, and blocking HTTP downloads
 * to a file or to a Bitmap scaled for an ImageView. Both downloads open their own connection,
 * report failure by return value instead of throwing, and close their streams in finally.
 */
package com.BrateFen.module.point;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.BrateFen.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 日志、toast 与下载工具
 */
class FloatUtils {

	public static void log(String msg) {
		Logger.debug(msg);
	}

	/**
	 * A null context or an empty msg shows nothing; msg itself must be non-null because equals is
	 * called on it.
	 */
	public static void showToast(Context context, String msg) {
		if ((context != null) && (!msg.equals(""))) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Blocks the calling thread while it copies the response body into file in 512-byte chunks. It
	 * returns true after flushing and false on any exception, so a partly written file can remain
	 * when it returns false.
	 */
	public static boolean downloadFile(String urlStr, File file) {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			// 创建一个URL对象
			URL url = new URL(urlStr);
			// 创建一个Http连接
			conn = (HttpURLConnection) url.openConnection();
			// 使用IO流获取数据
			inputStream = conn.getInputStream();
			// 创建一个文件保存下载内容
			fos = new FileOutputStream(file);
			// 创建字节数组
			byte[] buffer = new byte[512];
			// 用于保存实际读取的字节数
			int hasRead = 0;
			// 使用while循环取数据
			while ((hasRead = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, hasRead);
			}
			fos.flush();
			return true;
		}
		catch (Exception e) {
			// Every failure is printed and turned into false, so callers only see the boolean.
			e.printStackTrace();
			return false;
		}
		finally {
			if (inputStream != null)
				try {
					inputStream.close();
				}
				catch (IOException e) {
				}
			if (fos != null)
				try {
					fos.close();
				}
				catch (IOException e) {
				}
		}
	}

	/**
	 * Decodes in two passes over one buffered stream, bounds first and then pixels, so the bitmap
	 * is subsampled to the ImageView's size instead of loaded at full resolution. It returns null
	 * on any failure.
	 */
	public static Bitmap downloadBitmap(String imgUrl, ImageView imageView) {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imgUrl);
			conn = (HttpURLConnection) url.openConnection();
			is = new BufferedInputStream(conn.getInputStream());
			// mark and reset let the same network stream be decoded twice: once for bounds and
			// once for pixels. The mark has no limit, so the reset works however far the bounds
			// pass reads.
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 这里直接使用options去decode的原因是
			// 只需要获取图片的宽度和高度来做下载图片大小的决定
			// 并不需要将图片载入到内存
			options.inJustDecodeBounds = true;
			// 解码图片
			BitmapFactory.decodeStream(is, null, options);
			// 计算选中图片的大小
			ImageSizer.ImageSize imageSize = ImageSizer.getImageViewSize(imageView);
			// inSampleSize comes from the bounds just read and the view's size; BitmapFactory
			// treats it as a power-of-two shrink factor, so 4 gives a quarter of the width and
			// height.
			options.inSampleSize = ImageSizer.calculateInSampleSize(options, imageSize.width,
					imageSize.height);

			options.inJustDecodeBounds = false; // 一定要把这个参数修改成false

			is.reset(); // 在重新获取到Inputstream并decode的时候，
			// 一定要记住把is给reset掉
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			// Reached only on success; on the exception path the connection is not disconnected
			// here.
			conn.disconnect();
			return bitmap;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			if (is != null)
				try {
					is.close();
				}
				catch (IOException e) {
				}
		}
	}
}
