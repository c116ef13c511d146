/*
 * Drives the bind-phone screen in two steps: requestCode asks the server to text a code, then
 * bindPhone sends the number, that code and the logged-in user's code. Both build JSON with
 * ApiService, encrypt it under signSecret + appKey and post it through ApiClient with a loading
 * ApiSubscriber. Each returned Subscription is kept in one CompositeSubscription, so unsubscribe
 * drops every request still in flight.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.PhoneBindContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机登记presenter
 */
public class BindPhonePresenterImpl implements PhoneBindContract.PhoneBindView {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    PhoneBindContract.PhoneBindPresenter view;

    public BindPhonePresenterImpl(PhoneBindContract.PhoneBindPresenter view) {
        this.view = view;
        // setPresenter runs before subscriptions is created, so the view must not start a request
        // from inside setPresenter.
        this.view.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear rather than unsubscribe, so the container still accepts requests made afterwards.
        subscriptions.clear();
    }

    @Override
    public void requestCode(Context context, String phoneNum) {

        // Only the type string "2" sets this apart from the other code requests that use
        // sendVerifyCode.
        String content = ApiService.verifyCodeParams(context, phoneNum, "2");

        String data = CipherUtils.encrypt(content, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().sendVerifyCode(data, new ApiSubscriber(true, context, new BindPhoneCodeCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }

    @Override
    public void bindPhone(Context context, String phoneNum, String code) {

        // A logged-in user must already be held by UserManager, because getUserCode is called on
        // it directly.
        String userCode = UserManager.getInstance().getUser().getUserCode();

        String bean = ApiService.bindMobileParams(context, userCode, phoneNum, code);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().bindMobile(content, new ApiSubscriber(true, context, new BindPhoneCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
