/*
 * Static entry points the game calls; each one forwards to SdkManager. init also prepares
 * UserManager before SdkManager's init. The lifecycle hooks map onto the float window: onPause
 * hides it, onResume shows it, onDestroy stops its service, and onstop does nothing. setWelcome
 * sets a flag in SdkManager, so it has to be called before init.
 */
package com.BrateFen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.BrateFen.sdk.SdkManager;
import com.BrateFen.user.UserManager;

/**
 * SDK 对外接口，游戏通过它调用 SdkManager
 */
public class Lgame {

    /**
     * 是否显示欢迎页，须在 init 之前调用
     */
    public static void setWelcome(boolean welcome) {
        SdkManager.setWelcomeEnabled(welcome);
    }

    /**
     * 游戏功能监听（注销）
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        SdkManager.setUserApiListener(listener);
    }

    /**
     * 初始化并显示欢迎页
     *
     * @param activity 游戏界面
     * @param appId 应用 id
     * @param appKey 应用 key
     * @param listener 初始化监听
     */
    public static void init(Activity activity, String appId, String appKey, InitListener listener) {
        // UserManager gets the activity first, so it is ready before SdkManager starts its init
        // work.
        UserManager.getInstance().init(activity);
        SdkManager.getInstance().init(activity, appId, appKey, listener);
        // Runs straight after both init calls without waiting for the listener, so the welcome
        // page is requested whatever the init outcome.
        SdkManager.showWelcome(activity);
    }

    public static void onCreate(Activity activity) {
        SdkManager.onCreate(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 隐藏悬浮窗
     */
    public static void onPause(Activity activity) {
        SdkManager.hideFloatView(activity);
    }

    /**
     * 显示悬浮窗
     */
    public static void onResume(Activity activity) {
        SdkManager.showFloatView(activity);
    }

    public static void onNewIntent(Intent intent) {
        SdkManager.onNewIntent(intent);
    }

    /**
     * SdkManager 没有 onStop 对应的处理
     */
    public static void onstop(Activity activity) {
    }

    /**
     * 停止悬浮窗服务
     */
    public static void onDestroy(Activity activity) {
        SdkManager.stopFloatService(activity);
    }

    public static void onRestart(Activity activity) {
        SdkManager.onRestart(activity);
    }

    public static void login(Activity activity, LoginListener listener) {
        // Login and payment go through the SdkManager instance, while the lifecycle calls are
        // static. On success the listener receives a LoginMessageInfo.
        SdkManager.getInstance().login(activity, listener);
    }

    public static void setExtraData(Context context, ExtraDataInfo dataInfo) {
        // Takes a Context rather than an Activity, so role data can be reported from any
        // component.
        SdkManager.setExtraData(context, dataInfo);
    }

    public static void payment(Activity activity, PaymentInfo paymentInfo, PayListener listener) {
        SdkManager.getInstance().pay(activity, paymentInfo, listener);
    }
}
