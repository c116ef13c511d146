/*
 * Sends an account request built from a user name and password and reports the outcome to a
 * OneKeyLoginContract.View through MobilePasswordCallback. login hashes the password, builds the
 * parameters, encrypts them and submits them through ApiClient. Each request's subscription goes
 * into one CompositeSubscription, which unsubscribe clears.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.contract.OneKeyLoginContract;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户名和密码登录presenter
 */
public class MobilePasswordPresenter implements OneKeyLoginContract.Presenter {


    private Subscription subscription;

    private CompositeSubscription subscriptions; // 充分使用RxJava的特性，设置一个容器来解绑所有的Subscription，解决Rxjava内存泄漏问题

    OneKeyLoginContract.View view;

    public MobilePasswordPresenter(OneKeyLoginContract.View view) {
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
        // clear unsubscribes all pending requests but leaves the container usable, so later login
        // calls still work.
        subscriptions.clear();
    }

    @Override
    public void login(Context context, String userName, String password) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(password + GlobalConfig.signSecret + password);

        // The hash from EncodeUtils.encode of password + signSecret + password is sent, never the
        // raw password. The final 0 is the only difference from RegisterPresenter's call, which
        // passes 1.
        String bean = ApiService.accountParams(context, userName, sha1Password, 0);

        // The parameter string is encrypted with signSecret followed by appKey as the key.
        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance()
                .submitAccount(content, new ApiSubscriber(true, context, new MobilePasswordCallback(this, password)));

        // The subscription field holds only the latest request, while the container holds every
        // one.
        subscriptions.add(subscription);
    }


}
