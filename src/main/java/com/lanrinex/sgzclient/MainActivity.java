/*
 * Starts the service provider stored in GameSP, asks it to log in, and forwards each lifecycle
 * callback to handler lists that other code fills through the register methods. Handlers run in
 * the order they were registered, nothing is ever removed, and a handler registered twice runs
 * twice. The static singleton and sIsForeground let other code reach the live activity and tell
 * whether it is between onResume and onPause.
 */
package com.lanrinex.sgzclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrinex.sgzclient.sp.core.GameSP;
import com.lanrinex.sgzclient.sp.core.SPConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity: it starts the service provider and hands each lifecycle call to the
 * handlers that the provider registers. The game engine's own screen is not part of this project.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate before the provider is initialized, so code run by initialize can already
     * reach this activity.
     */
    public static MainActivity singleton;
    public static boolean sIsForeground = false;

    public interface ActivityCreateHandler {
        void onResult(Bundle save);
    }

    public interface ActivityResultHandler {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface NewIntentHandler {
        void onNewIntent(Intent intent);
    }

    /**
     * Create handlers must be in this list before onCreate's loop, for example by being registered
     * inside initialize. Anything registered later misses the call for this launch.
     */
    private final List<ActivityCreateHandler> createHandlers = new ArrayList<>();
    private final List<ActivityResultHandler> resultHandlers = new ArrayList<>();
    private final List<NewIntentHandler> newIntentHandlers = new ArrayList<>();
    private final List<Runnable> pauseHandlers = new ArrayList<>();
    private final List<Runnable> resumeHandlers = new ArrayList<>();
    private final List<Runnable> stopHandlers = new ArrayList<>();
    private final List<Runnable> destroyHandlers = new ArrayList<>();
    private final List<Runnable> restartHandlers = new ArrayList<>();

    public void registerActivityCreateHandler(ActivityCreateHandler handler) {
        createHandlers.add(handler);
    }

    public void registerActivityResultHandler(ActivityResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void registerNewIntentHandler(NewIntentHandler handler) {
        newIntentHandlers.add(handler);
    }

    public void registerPauseHandler(Runnable handler) {
        pauseHandlers.add(handler);
    }

    public void registerResumeHandler(Runnable handler) {
        resumeHandlers.add(handler);
    }

    public void registerStopHandler(Runnable handler) {
        stopHandlers.add(handler);
    }

    public void registerDestoryandler(Runnable handler) {
        destroyHandlers.add(handler);
    }

    public void registerRestartHandler(Runnable handler) {
        restartHandlers.add(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleton = this;
        GameSP.sp = SPConfig.getServiceProviderInstance();
        // initialize runs before the create loop, so handlers it registers still receive
        // savedInstanceState. login comes last, after every create handler has run.
        GameSP.sp.initialize("", this);
        for (ActivityCreateHandler handler : createHandlers) {
            handler.onResult(savedInstanceState);
        }
        // 游戏启动后请求登录
        GameSP.sp.login();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultHandler handler : resultHandlers) {
            handler.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (NewIntentHandler handler : newIntentHandlers) {
            handler.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared after super.onPause, just before the matching
        // handlers run.
        sIsForeground = true;
        run(resumeHandlers);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsForeground = false;
        run(pauseHandlers);
    }

    @Override
    protected void onStop() {
        super.onStop();
        run(stopHandlers);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        run(restartHandlers);
    }

    @Override
    protected void onDestroy() {
        // Destroy handlers run before super.onDestroy, so they still see the activity before its
        // own teardown.
        run(destroyHandlers);
        super.onDestroy();
    }

    /**
     * Shared by the lifecycle callbacks that take no arguments. An exception from one handler
     * stops the rest of that list.
     */
    private static void run(List<Runnable> handlers) {
        for (Runnable handler : handlers) {
            handler.run();
        }
    }
}
