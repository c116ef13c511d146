/*
 * Changes the logged-in user's password given the old one: both passwords are encoded the same
 * way, joined with the user's code into JSON, encrypted under signSecret + appKey and posted to
 * changePassword. The reply goes through PwdChangeCallback to the view, and unsubscribe clears
 * every Subscription still held.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.ResetPasswordContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.EncodeUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 原密码改密码presenter
 */
public class PwdChangePresenter implements ResetPasswordContract.ResetPasswordView {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    ResetPasswordContract.ResetPasswordPresenter view;

    public PwdChangePresenter(ResetPasswordContract.ResetPasswordPresenter view) {
        this.view = view;
        // The view receives this presenter before subscriptions is created, so it must not start a
        // request during setPresenter.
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
    public void resetPassword(Context context, String oldPass, String pass) {

        // 密码加密
        String oldSha1Password = EncodeUtils.encode(oldPass + GlobalConfig.signSecret + oldPass);
        // Same wrapping as the old password, for example "xyz" becomes encode("xyz" + signSecret +
        // "xyz"), so both reach the server in one form.
        String sha1Password = EncodeUtils.encode(pass + GlobalConfig.signSecret + pass);

        // Requires a logged-in user, because getUser() is used without a check.
        String userCode = UserManager.getInstance().getUser().getUserCode();

        String bean = ApiService.accountPasswordParams(context, userCode, oldSha1Password, sha1Password);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().changePassword(content, new ApiSubscriber(true, context, new PwdChangeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
