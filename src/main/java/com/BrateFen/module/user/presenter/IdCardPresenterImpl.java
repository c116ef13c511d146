/*
 * Sends the real-name form: submitIdCard joins the logged-in user's code with the name and ID
 * number, encrypts the JSON under signSecret + appKey and posts it with a loading ApiSubscriber.
 * IdCardCallback then reports back to the view, and unsubscribe clears every Subscription the
 * container holds.
 */
package com.BrateFen.module.user.presenter;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.contract.IdCardContract;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 实名登记presenter
 */
public class IdCardPresenterImpl implements IdCardContract.IdCardView {

    private Subscription subscription;

    private CompositeSubscription subscriptions; // 设置一个容器来解绑所有的Subscription

    IdCardContract.IdCardPresenter view;

    public IdCardPresenterImpl(IdCardContract.IdCardPresenter view) {
        this.view = view;
        // The view gets this presenter before subscriptions exists, so no request may start inside
        // setPresenter.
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
    public void submitIdCard(Context context, String realName, String idCard) {

        // Needs a logged-in user, since getUserCode is called on getUser() with no check.
        String userCode = UserManager.getInstance().getUser().getUserCode();

        String bean = ApiService.realNameParams(context, userCode, realName, idCard);

        String content = CipherUtils.encrypt(bean, GlobalConfig.signSecret + GlobalConfig.appKey);

        subscription = ApiClient.getInstance().realName(content, new ApiSubscriber(true, context, new IdCardCallback(this)));

        // 放入容器中
        subscriptions.add(subscription);
    }
}
