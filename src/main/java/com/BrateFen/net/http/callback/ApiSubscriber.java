/*
 * Adapts one request's reply to an HttpCallback: onStart may show a loading dialog, onNext splits
 * the ApiResponse by its code, and onError turns a failure into a message. Every ending path calls
 * dismissLoading first, and only onNext and onError reach the callback.
 */
package com.BrateFen.net.http.callback;

import android.app.Activity;
import android.content.Context;

import com.BrateFen.net.ApiUrlManager;
import com.BrateFen.net.http.response.ApiResponse;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.Loading.LoadingDialog;

import java.io.IOException;

import rx.Subscriber;

/**
 * 请求结果分发：成功码交给 onSuccess，其余交给 onError；
 * 连接失败时切换域名。showLoading 为 true 时请求期间显示加载框
 */
public class ApiSubscriber<T> extends Subscriber<ApiResponse<T>> {

    /** 服务器成功码 */
    public static final int SUCCESS_CODE = 200;
    /** 连接失败提示 */
    public static final String NETWORK_ERROR = "网络连接失败，请检查网络后重试";

    private final boolean showLoading;
    private final Context context;
    private final HttpCallback<T> callback;
    /**
     * Set only when onStart actually showed a dialog.
     */
    private LoadingDialog loadingDialog;

    public ApiSubscriber(boolean showLoading, Context context, HttpCallback<T> callback) {
        this.showLoading = showLoading;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        // No dialog is shown unless the context is an Activity that is not finishing, and then
        // loadingDialog stays null. onStart runs on the thread that subscribes, before the request
        // moves to the IO thread.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context).setStyle(ResourceHelper.getResourceId(context, "L_MyDialog", "style")).create();
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        dismissLoading();
        // Only 200 counts as success: a reply with code 500 and msg "x" reaches onError("x"), and
        // its data is dropped.
        if (response.getCode() == SUCCESS_CODE) {
            callback.onSuccess(response.getData());
        } else {
            callback.onError(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // IOException covers lost connections and timeouts; the host is rotated before the fixed
        // network message goes to the callback.
        if (e instanceof IOException) {
            ApiUrlManager.getInstance().rotateHost();
            callback.onError(NETWORK_ERROR);
        } else {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared so that the later call from onCompleted, after onNext, finds nothing to
            // close.
            loadingDialog = null;
        }
    }
}
