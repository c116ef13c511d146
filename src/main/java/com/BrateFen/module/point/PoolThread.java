/*
 * Looper thread that feeds the loader's thread pool one task per message.
 */
package com.BrateFen.module.point;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 后台轮询线程：创建 mPoolThreadHandler 后释放 sem，收到 0x110 时取出一个任务交给线程池。
 * mSemaphore 的许可用完时在这里等待，直到某个任务结束。
 */
class PoolThread extends Thread {
    final ImageLoader loader;

    PoolThread(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Looper.prepare();
        loader.mPoolThreadHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable task = loader.takeTask();
                // An empty queue simply drops the message.
                if (task == null) {
                    return;
                }
                loader.mThreadPool.execute(task);
                try {
                    // Blocks this thread after each dispatch until a permit is free, which caps
                    // the tasks in flight at the semaphore's permit count.
                    loader.mSemaphore.acquire();
                } catch (InterruptedException e) {
                }
            }
        };
        // Released only after mPoolThreadHandler is assigned, so a caller waiting on sem never
        // sees a null handler.
        loader.sem.release();
        Looper.loop();
    }
}
