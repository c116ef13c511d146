/*
 * Loads bitmaps into ImageViews. It keeps an LRU memory cache sized to one eighth of the heap
 * limit, a queue of LoadTask runnables ordered FIFO or LIFO, a PoolThread started at construction,
 * and a fixed thread pool. display serves cache hits right away through sendResult; a miss queues
 * a task and signals mPoolThreadHandler with message 0x110. Results reach the UI as ImageMessage
 * objects posted to mUIHandler, which is created lazily. Package-visible fields such as
 * mThreadPool, mPoolThreadHandler and the two semaphores are shared with PoolThread, LoadTask and
 * BitmapCache.
 */
package com.BrateFen.module.point;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import com.BrateFen.util.MetaDataUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

class ImageLoader {
    private static final String TAG = "FloatLoad";
    private static final int DEFAULT_THREAD_COUNT = 1;
    private LruCache<String, Bitmap> mLruCache;
    ExecutorService mThreadPool;
    private Thread mPoolThread;
    Handler mPoolThreadHandler;
    private Handler mUIHandler;
    /**
     * Starts with threadCount permits, matching the size of the fixed pool.
     */
    Semaphore mSemaphore;
    private LinkedList<Runnable> mTaskQueue;
    private LoadOrder mLoadOrder = LoadOrder.LIFO;
    /**
     * Starts with no permits, so the acquire in addTask blocks until some other thread releases
     * one.
     */
    Semaphore sem = new Semaphore(0);
    private static ImageLoader mInstance;
    boolean isRunning = true;

    public static enum LoadOrder{
        FIFO, LIFO
    }

    private ImageLoader(int threadCount, LoadOrder loadOrder) {
        init(threadCount, loadOrder);
    }

    /**
     * The pool thread starts before the cache, pool and queue are assigned. Cache size example: a
     * 256 MB heap limit gives 32 MB.
     */
    private void init(int threadCount, LoadOrder loadOrder) {
        startPoolThread();
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        mLruCache = new BitmapCache(this, cacheSize);
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        mTaskQueue = new LinkedList<>();
        mLoadOrder = loadOrder;
        mSemaphore = new Semaphore(threadCount);
    }

    private void startPoolThread(){
        mPoolThread = new PoolThread(this);
        mPoolThread.start();
    }

    public static ImageLoader getInstance(){
        if(mInstance == null){
            synchronized (ImageLoader.class){
                if(mInstance == null){
                    mInstance = new ImageLoader(DEFAULT_THREAD_COUNT, LoadOrder.LIFO);
                }
            }
        }
        return mInstance;
    }

    /**
     * Double-checked creation; threadCount and loadOrder only matter on the call that creates the
     * instance, and later calls return it unchanged.
     */
    public static ImageLoader getInstance(int threadCount, LoadOrder loadOrder){
        if(mInstance == null){
            synchronized (ImageLoader.class){
                if(mInstance == null){
                    mInstance = new ImageLoader(threadCount, loadOrder);
                }
            }
        }
        return mInstance;
    }

    /**
     * An invalid URL is only logged. mUIHandler is created on the first valid call using the
     * caller's looper, so that call must come from the main thread. Cache hits and misses both
     * reach the view through mUIHandler.
     */
    public  void  display(String url, ImageView imageView, boolean isFromNet) {
        if(MetaDataUtil.isUrl(url)) {
            FloatUtils.log("url是正确的=" + MetaDataUtil.isUrl(url));
            imageView.setTag(url);
            if (mUIHandler == null) {
                mUIHandler = new UiHandler(this);
            }
            Bitmap bm = getFromCache(url);
            if (bm != null) {
                sendResult(url, imageView, bm);
            } else {
                Runnable loadTask = createLoadTask(url, imageView, isFromNet);
                addTask(loadTask);
                FloatUtils.log("bm = = null");
            }
        }else {
            FloatUtils.log("浮点菜单图片下载url格式是错误的，请检查连接= "+MetaDataUtil.isUrl(url));
        }
    }

    private Runnable createLoadTask(final String url, final ImageView imageView, final boolean isFromNet) {
        return new LoadTask(this,isFromNet,imageView,url);
    }

    /**
     * Decodes a local file path, scaled down toward the ImageView's measured or declared size.
     */
    Bitmap loadBitmapForView(String path, ImageView imageView) {
        ImageSizer.ImageSize imageSize = ImageSizer.getImageViewSize(imageView);
        return decodeSampledBitmap(path, imageSize.width, imageSize.height);
    }

    // 按加载顺序从任务队列中取出下一个任务
    final Runnable takeTask() {
        Runnable task;
        if (mLoadOrder == LoadOrder.FIFO) {
            task = mTaskQueue.removeFirst();
        } else if (mLoadOrder == LoadOrder.LIFO) {
            if (mTaskQueue.size()>0){
                task = mTaskQueue.removeLast();
            }else {
                task = null;
            }
        } else {
            task = null;
        }
        return task;
    }

    /**
     * Returns 32 lowercase hex characters, or null if the platform lacks MD5. getBytes uses the
     * default charset, so the same string can hash differently under another charset.
     */
    public String md5(String string) {
        String hashResult = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] bytes = digest.digest(string.getBytes());
            hashResult = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashResult;
    }

    /**
     * Masking with 0xFF avoids sign extension: byte -1 gives "ff" rather than "ffffffff", and byte
     * 10 gives "a", which is padded to "0a".
     */
    public String bytesToHex(byte[] byteArr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : byteArr) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * The result is dropped if display has never created mUIHandler; the message keeps the default
     * what of 0.
     */
    void sendResult(String url, ImageView imageView, Bitmap bm) {
        Message message = Message.obtain();
        ImageMessage im = new ImageMessage();
        im.bitmap = bm;
        im.url = url;
        im.imageView = imageView;
        message.obj = im;
        if(mUIHandler == null){
            return;
        }
        mUIHandler.sendMessage(message);
    }

    /**
     * Inserts only when the url is absent, so the first bitmap cached for a url is kept. bm must
     * be non-null, because LruCache.put throws on a null value.
     */
    protected void putToCache(String url, Bitmap bm) {
        if (getFromCache(url) == null) {
           if (bm!=null){
               FloatUtils.log("mLruCache.put");
           }
            mLruCache.put(url, bm);
        }
    }

    /**
     * The first decodeFile only fills outWidth and outHeight; the second decodes pixels using the
     * sample size computed from them.
     */
    protected Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //图片不加载到内存 只是获取到图片的信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        //获得缩放比例
        options.inSampleSize = ImageSizer.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        //使用获得到的inSampleSize在解码
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Synchronized, so queue inserts do not interleave. If the pool thread's handler does not
     * exist yet, the caller blocks on sem until it is released, then signals the pool thread with
     * 0x110.
     */
    private synchronized void addTask(Runnable runnable) {
        mTaskQueue.add(runnable);
        try {
            FloatUtils.log("addTask");
            // 等待后台线程的Handler创建完成
            if (mPoolThreadHandler == null) {
                sem.acquire();
            }
        } catch (InterruptedException e) {

        }
        mPoolThreadHandler.sendEmptyMessage(0x110);
    }

    /**
     * Uses the external cache directory when storage is mounted and the internal one otherwise;
     * for example, uniqueName "bitmap" yields a "bitmap" entry directly inside that directory.
     */
    public File getDiskCacheFile(Context context, String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    private Bitmap getFromCache(String url) {
        return mLruCache.get(url);
    }


    /**
     * Carries a bitmap together with its target view and url in Message.obj to the UI handler.
     */
    class ImageMessage {
        Bitmap bitmap;
        ImageView imageView;
        String url;

        private ImageMessage() {
        }
    }

}
