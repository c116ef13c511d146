/*
 * Sends an account-registration request for the logged-in user. The password is encoded with
 * signSecret placed between two copies of it, then packed with the user code by
 * ApiService.bindUserParams. That result is encrypted with signSecret plus appKey and sent through
 * ApiClient. Each request's Subscription goes into a CompositeSubscription, which unsubscribe
 * clears.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.AccountBindContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 账号登记presenter
 */
public class BindAccountPresenterImpl implements AccountBindContract.AccountBindView {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    AccountBindContract.AccountBindPresenter view;

    public BindAccountPresenterImpl(AccountBindContract.AccountBindPresenter view) {
        this.view = view;
        // Registers itself with the view in the constructor, so the view holds its presenter as
        // soon as this object exists.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes the held requests but leaves the container usable, so bindAccount
        // still works afterwards.
        subscriptions.clear();
    }

    @Override
    public void bindAccount(Context context, String username, String password) {

        // 密码加密
        String sha1Password = EncodeUtils.encode(password + GlobalConfig.signSecret + password);

        // Reads the current user's code from UserManager, so this needs a login first.
        String userCode = UserManager.getInstance().getUser().getUserCode();

        String bean = ApiService.bindUserParams(context, userCode, username, sha1Password);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        // BindAccountCallback handles the reply and sets GlobalConfig.accountBound from it.
        subscription = ApiClient.getInstance().bindUser(content, new ApiSubscriber(true, context, new BindAccountCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
