/*
 * Process-wide entry point for the floating window: init must run first, then startFloatService
 * both starts and binds FloatViewService, and show or hide calls are forwarded to floatService.
 * Until floatService is assigned, showFloatView and hideFloatView do nothing.
 */
package com.BrateFen.module.point;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.BrateFen.module.point.init.FloatInitializer;

/**
 * 悬浮窗管理类，实现悬浮按钮添加、移除
 */
public class FloatManager {
	/**
	 * Set only by init; startFloatService is ignored while this is false.
	 */
	private boolean initialized;
	/**
	 * Stays null until something in this package assigns it, so the show and hide calls below are
	 * null-guarded.
	 */
	FloatViewService floatService;
	private static FloatManager instance;

	private FloatManager() {
	}

	public static FloatManager getInstance() {
		if (instance == null) {
			synchronized (FloatManager.class) {
				instance = new FloatManager();
			}
		}
		return instance;
	}

	public void init(Context context) {
		FloatInitializer.getInstance().init(context);
		initialized = true;
	}

	/**
	 * Starting and binding together keeps the service running as a started service even after this
	 * binding is released.
	 */
	public void startFloatService(Context context) {
		if (initialized) {
			Intent intent = new Intent(context, FloatViewService.class);
			context.startService(intent);
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public void showFloatView() {
		if (floatService != null) {
			floatService.showFloat();
		}
	}

	public void hideFloatView() {
		if (floatService != null) {
			floatService.hideFloat();
		}
	}

	/**
	 * unbindService throws IllegalArgumentException when the connection is not bound, for example
	 * stop before start, and the catch absorbs it.
	 */
	public void stopFloatService(Context context) {
		try {
			Intent intent = new Intent(context, FloatViewService.class);
			context.stopService(intent);
			context.unbindService(serviceConnection);
		} catch (Exception e) {
		}
	}

	private final ServiceConnection serviceConnection = new FloatServiceConnection(this);

}
