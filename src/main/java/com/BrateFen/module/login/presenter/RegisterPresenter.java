/*
 * Creates an account from a user name and password for a QuickLoginContract.View, such as
 * RegisterFragment. login hashes the password, builds the parameters with
 * ApiService.accountParams, encrypts them and submits them through ApiClient.submitAccount, and
 * RegisterCallback reports the outcome. Each subscription goes into one CompositeSubscription,
 * which unsubscribe clears.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.contract.QuickLoginContract;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 账号注册的presenter
 */
public class RegisterPresenter implements QuickLoginContract.Presenter {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 充分使用RxJava的特性，设置一个容器来解绑所有的Subscription，解决Rxjava内存泄漏问题

    QuickLoginContract.View view;

    public RegisterPresenter(QuickLoginContract.View view) {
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
        // clear unsubscribes pending requests but leaves the container usable for later calls.
        subscriptions.clear();
    }

    @Override
    public void login(Context context, String userName, String password) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(password + GlobalConfig.signSecret + password);

        // The hash from EncodeUtils.encode of password + signSecret + password is sent. The final
        // 1 is the only difference from MobilePasswordPresenter's call, which passes 0.
        String bean = ApiService.accountParams(context, userName, sha1Password, 1);

        // Encrypted with signSecret followed by appKey as the key.
        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance()
                .submitAccount(content, new ApiSubscriber(true, context, new RegisterCallback(this, password)));

        // The container keeps every request so that unsubscribe can reach each one.
        subscriptions.add(subscription);
    }

}
