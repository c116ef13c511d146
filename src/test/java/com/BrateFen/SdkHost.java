/*
 * Static setup shared by the tests. One method makes the float service bindable under Robolectric;
 * the other runs Lgame.init and blocks until its listener answers.
 */
package com.BrateFen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.BrateFen.common.InitListener;
import com.BrateFen.common.Lgame;
import com.BrateFen.module.point.FloatViewService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the tests that start the SDK share.
 */
public final class SdkHost {

    private SdkHost() {
    }

    /**
     * Robolectric hands a bound service its binder only when the test provides it: every login
     * starts and binds the float service, so tests that log in call this first.
     */
    public static ServiceController<FloatViewService> provideFloatService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatViewService> service = Robolectric.buildService(FloatViewService.class).create();
        // The binder of the created service is what bindService hands back for this component
        // name.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatViewService.class), service.get().onBind(null));
        return service;
    }

    /** Inits the SDK as the game does and waits for its success. */
    public static void init(Activity activity) throws Exception {
        // A one-element array lets the anonymous listener store its answer. null means no answer
        // yet, "ok" means success, and any other value is the failure message.
        final String[] result = {null};
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", new InitListener() {
            public void initSuccess(String r) { result[0] = "ok"; }
            public void fail(String msg) { result[0] = msg; }
        });
        Await.until(() -> result[0] != null);
        // Comparing with "ok" makes a failed init show its message in the assertion error.
        assertEquals("ok", result[0]);
    }
}
