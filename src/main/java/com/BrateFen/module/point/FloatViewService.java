/*
 * Bound service that owns one FloatWindowView. The view is created in onCreate, shown and hidden
 * through showFloat and hideFloat, and destroyed in onDestroy. Callers reach the service through
 * FloatBinder.
 */
package com.BrateFen.module.point;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 悬浮窗服务：创建悬浮窗，显示、隐藏，服务停止时移除
 */
public class FloatViewService extends Service {
    FloatWindowView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatView = new FloatWindowView(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service.
        return new FloatBinder();
    }

    public void showFloat() {
        floatView.show();
    }

    public void hideFloat() {
        floatView.hide();
    }

    @Override
    public void onDestroy() {
        // The view is destroyed before super.onDestroy, so its window is gone by the time the
        // service ends.
        floatView.destroy();
        super.onDestroy();
    }

    /**
     * FloatServiceConnection 通过它取得服务
     */
    public class FloatBinder extends Binder {
        FloatViewService getService() {
            return FloatViewService.this;
        }
    }
}
