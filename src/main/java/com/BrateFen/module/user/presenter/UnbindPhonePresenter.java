/*
 * Drives phone unbinding in two steps: requestCode asks for a code with type "3", then unbindPhone
 * sends the logged-in user's code, the number and that code. Each body is built by ApiService,
 * encrypted under signSecret + appKey and posted through ApiClient with a loading ApiSubscriber.
 * The callbacks report to the view, and all Subscriptions collect in one container that
 * unsubscribe clears.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.ModifyPhoneContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 解绑手机presenter
 */
public class UnbindPhonePresenter implements ModifyPhoneContract.ModifyPhoneView {

    /**
     * Only the latest request is kept here; cancelling goes through the container below.
     */
    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    ModifyPhoneContract.ModifyPhonePresenter view;

    public UnbindPhonePresenter(ModifyPhoneContract.ModifyPhonePresenter view) {
        this.view = view;
        // setPresenter runs before the container exists, so the view must not start a request from
        // inside it.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear keeps the container usable, so requests made after this still get tracked.
        subscriptions.clear();
    }

    @Override
    public void requestCode(Context context, String phoneNum) {

        String content = ApiService.verifyCodeParams(context, phoneNum, "3");

        String data = CipherUtils.encrypt(content, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().sendVerifyCode(data, new ApiSubscriber(true, context, new UnbindPhoneCodeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }

    @Override
    public void unbindPhone(Context context, String phoneNum, String code) {

        // Requires a logged-in user, because getUserCode is called on getUser() directly.
        String userCode = UserManager.getInstance().getUser().getUserCode();

        String bean = ApiService.unbindMobileParams(context, userCode, phoneNum, code);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().unbindMobile(content, new ApiSubscriber(true, context, new UnbindPhoneCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
