/*
 * Singleton created on the first getInstance call under a class lock; its init takes a context and
 * does no work.
 */
package com.BrateFen.module.point.init;

import android.content.Context;

/**
 * 悬浮窗初始化。悬浮窗在服务里按需创建自己的资源，这里不需要再准备什么；
 * FloatManager.init 调用它后才允许启动悬浮窗服务。
 */
public class FloatInitializer {
    private static FloatInitializer instance;

    private FloatInitializer() {
    }

    public static FloatInitializer getInstance() {
        if (instance == null) {
            synchronized (FloatInitializer.class) {
                if (instance == null) {
                    instance = new FloatInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
    }
}
