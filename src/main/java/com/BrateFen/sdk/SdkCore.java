/*
 * Lazily created singleton with an alternate request path. init only stores the context and shows
 * a toast. checkUpdate uses that stored context to send an encrypted request through
 * ApiClient.quickLogin, and LoginResponseCallback hands the parsed result to SdkManager. init must
 * therefore run before checkUpdate, and setUserApiListener must run before logout, which calls the
 * static listener directly.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.BrateFen.common.ExitListener;
import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.AppIdDao;
import com.BrateFen.net.dao.PayOrderDao;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.param.RequestParams;

import rx.subscriptions.CompositeSubscription;

public class SdkCore {

    private static SdkCore instance = null;
    private static UserApiListenerInfo userApiListener;
    Context context;
    ExitListener exitListener;

    /**
     * Off the main thread this only prints a stack trace and still returns the instance. Creation
     * is double-checked under the SdkManager class lock, which is the same lock
     * SdkManager.getInstance uses.
     */
    public static SdkCore getInstance() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }

    public void init(Context context, AppIdDao appIdDao) {
        // Stored for checkUpdate, which sends its request with this context rather than with its
        // own argument.
        this.context = context;
        Toast.makeText(context, "初始化成功！", Toast.LENGTH_SHORT).show();
    }

    public void checkUpdate(Activity activity) {
        // Sends gid "1", uuid "1" and an empty version and data, using the context saved by init.
        postRequest(context, "1", "1", "", "");
    }

    public void pay(Context context, PayOrderDao payOrderDao) {

    }

    public void setExitListener(Activity activity, ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public static void logout(Activity activity) {
        // Throws NullPointerException if setUserApiListener has not been called first.
        userApiListener.onLogout("exit");
    }

    public static void setUserApiListener(UserApiListenerInfo listener) {
        userApiListener = listener;
    }

    public static void setExtraData(Context context, ExtraDataInfo dataInfo) {

    }

    public static void onStart(Activity activity) {

    }

    public static void onResume(Activity activity) {

    }

    public static void onPause(Activity activity) {

    }

    public static void onStop(Activity activity) {

    }

    public static void onDestroy(Activity activity) {

    }

    public static void onNewIntent(Intent intent) {

    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    /**
     * Builds the request parameters, encrypts them and posts them with quickLogin. ApiSubscriber
     * forwards the outcome to LoginResponseCallback, which parses it and passes it to SdkManager
     * as MSG_USER_INFO.
     */
    private void postRequest(Context context, String gid, String uuid, String version, String data) {

        // The subscription is added to a CompositeSubscription that exists only for this call.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // The cipher key is signSecret followed by appKey, so changing either config value
        // changes the key.
        String requestStr = CipherUtils.encrypt(RequestParams.buildRequest(context, gid, uuid, version, data),
                GlobalConfig.signSecret + GlobalConfig.appKey);
        compositeSubscription.add(ApiClient.getInstance().quickLogin(requestStr, new ApiSubscriber<String>(true, context, new LoginResponseCallback(this, context))));
    }


}
