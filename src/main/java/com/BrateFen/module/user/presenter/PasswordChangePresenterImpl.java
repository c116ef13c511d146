/*
 * Resets a password by phone in two calls: requestCode sends a code request with type "4", then
 * changePassword sends the number, that code and the encoded new password to the reset endpoint.
 * No user code is read, so no logged-in user is needed. Both bodies are encrypted under signSecret
 * + appKey and posted with a loading ApiSubscriber, and unsubscribe clears the collected
 * Subscriptions.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.PasswordChangeContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机验证改密码presenter
 */
public class PasswordChangePresenterImpl implements PasswordChangeContract.PasswordChangeView {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    PasswordChangeContract.PasswordChangePresenter view;

    public PasswordChangePresenterImpl(PasswordChangeContract.PasswordChangePresenter view) {
        this.view = view;
        // setPresenter runs before subscriptions is assigned, so the view must not call a request
        // method from inside it.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void requestCode(Context context, String phoneNum) {

        String content = ApiService.verifyCodeParams(context, phoneNum, "4");

        String data = CipherUtils.encrypt(content, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().sendVerifyCode(data, new ApiSubscriber(true, context, new PasswordChangeCodeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }

    @Override
    public void changePassword(Context context, String phoneNum, String code, String pass) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(pass + GlobalConfig.signSecret + pass);

        String bean = ApiService.resetPasswordParams(context, phoneNum, code, sha1Password);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().resetPassword(content, new ApiSubscriber(true, context, new PasswordChangeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
