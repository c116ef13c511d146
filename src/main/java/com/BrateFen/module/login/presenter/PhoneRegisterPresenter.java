/*
 * Drives phone registration for a LoginContract.View with two requests: requestVerifyCode asks for
 * a code to be sent to the phone, and register submits the phone, hashed password and code. Both
 * encrypt their parameters and submit them through ApiClient. PhoneVerifyCallback and
 * PhoneRegisterCallback report back to the view, and every subscription goes into one
 * CompositeSubscription that unsubscribe clears.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.contract.LoginContract;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机注册presenter
 */
public class PhoneRegisterPresenter implements LoginContract.Presenter {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 充分使用RxJava的特性，设置一个容器来解绑所有的Subscription，解决Rxjava内存泄漏问题

    LoginContract.View view;

    public PhoneRegisterPresenter(LoginContract.View view) {
        this.view = view;
        // The view receives this presenter here, so constructing the presenter is enough to wire
        // both sides.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void register(Context context, String phone, String password, String verifyCode) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(password + GlobalConfig.signSecret + password);

        // The hash from EncodeUtils.encode of password + signSecret + password is sent. Parameter
        // order is phone, hash, code, unlike resetPasswordParams in UsernameRegisterPresenter,
        // which takes the code before the hash.
        String bean = ApiService.phoneRegisterParams(context, phone, sha1Password, verifyCode);

        // Encrypted with signSecret followed by appKey as the key.
        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        // The raw password goes to the callback so it can be stored on the resulting LoginDao.
        subscription = ApiClient.getInstance()
                .phoneRegister(content, new ApiSubscriber(true, context, new PhoneRegisterCallback(this, password)));

        // 放入容器中
        subscriptions.add(subscription);

    }

    @Override
    public void requestVerifyCode(Context context, String phone) {

        // The third argument is "1" here, while UsernameRegisterPresenter's code request passes
        // "4".
        String content = ApiService.verifyCodeParams(context, phone, "1");

        String data = CipherUtils.encrypt(content, GlobalConfig.signSecret + GlobalConfig.appKey);

        // Overwrites the subscription field; a registration request still running stays in the
        // container until it is cleared.
        subscription = ApiClient.getInstance().sendVerifyCode(data, new ApiSubscriber(true, context, new PhoneVerifyCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes both kinds of pending request but leaves the container usable.
        subscriptions.clear();
    }
}
