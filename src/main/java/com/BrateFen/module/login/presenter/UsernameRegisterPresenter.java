/*
 * Resets a password for a ForgetPasswordContract.View in two requests: requestVerifyCode asks for
 * a code to be sent to the phone, and resetPassword submits the phone, code and hashed new
 * password. Both encrypt their parameters and submit them through ApiClient. VerifyCodeCallback
 * and UsernameRegisterCallback report back to the view, and every subscription goes into one
 * CompositeSubscription that unsubscribe clears.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.contract.ForgetPasswordContract;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UsernameRegisterPresenter implements ForgetPasswordContract.Presenter {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 充分使用RxJava的特性，设置一个容器来解绑所有的Subscription，解决Rxjava内存泄漏问题

    ForgetPasswordContract.View view;

    public UsernameRegisterPresenter(ForgetPasswordContract.View view) {
        this.view = view;
        // The view receives this presenter here, so constructing the presenter is enough to wire
        // both sides.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes both kinds of pending request but leaves the container usable.
        subscriptions.clear();
    }

    @Override
    public void resetPassword(Context context, String phone, String verifyCode, String password) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(password + GlobalConfig.signSecret + password);

        // The hash from EncodeUtils.encode of password + signSecret + password is sent. Parameter
        // order is phone, code, hash, unlike phoneRegisterParams, which takes the hash before the
        // code.
        String bean = ApiService.resetPasswordParams(context, phone, verifyCode, sha1Password);

        // Encrypted with signSecret followed by appKey as the key.
        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().resetPassword(content, new ApiSubscriber(true, context, new UsernameRegisterCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }

    @Override
    public void requestVerifyCode(Context context, String phone) {

        // The third argument is "4" here, while PhoneRegisterPresenter's code request passes "1".
        String content = ApiService.verifyCodeParams(context, phone, "4");

        String data = CipherUtils.encrypt(content, GlobalConfig.signSecret + GlobalConfig.appKey);

        // Overwrites the subscription field; an earlier reset request still running stays in the
        // container until it is cleared.
        subscription = ApiClient.getInstance().sendVerifyCode(data, new ApiSubscriber(true, context, new VerifyCodeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
