/*
 * Binding callbacks FloatManager uses to reach FloatViewService.
 */
package com.BrateFen.module.point;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound FloatViewService to FloatManager.floatService, and clears it on disconnect.
 */
class FloatServiceConnection implements ServiceConnection {
    final FloatManager manager;

    FloatServiceConnection(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for binders from FloatViewService.onBind, which always returns a
        // FloatBinder.
        manager.floatService = ((FloatViewService.FloatBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Set back to null, so FloatManager sees no service once the connection is lost.
        manager.floatService = null;
    }
}
