package com.BrateFen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.BrateFen.module.point.FloatViewService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric hands a bound service its binder only when the test provides it: every login starts
 * and binds the float service, so tests that log in call this first.
 */
public final class FloatHost {

    private FloatHost() {
    }

    public static ServiceController<FloatViewService> provide() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatViewService.class), service.get().onBind(null));
        return service;
    }
}
