/*
 * Runs the card and order requests for a PayOrderView. Each method reads the current user's code,
 * builds the request with ApiService, encrypts it with a key made of GlobalConfig.secretToken
 * joined to appKey, and starts the call through ApiClient with a callback chosen for that request.
 * loadCards reports through showCards, submitOrder through showMessage and submitOrderWithId
 * through showSuccess, and every error goes through showError. All calls join one
 * CompositeSubscription, which unsubscribe() clears.
 */
package com.BrateFen.module.pay.presenter;

import android.content.Context;

import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.pay.contract.PayOrderContract;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OrderPresenter implements PayOrderContract.PayOrderPresenter {

    /**
     * Package-private so that the callbacks in this package can reach the view.
     */
    PayOrderContract.PayOrderView view;
    private CompositeSubscription subscriptions;
    /**
     * Each request overwrites this field, so it refers only to the latest one. Cancelling goes
     * through subscriptions.
     */
    private Subscription subscription;

    public OrderPresenter(PayOrderContract.PayOrderView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // CompositeSubscription.clear() unsubscribes every tracked call but leaves the set usable,
        // so requests started later are still tracked.
        subscriptions.clear();
    }

    @Override
    public void loadCards(Context context) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        String params = CipherUtils.encrypt(ApiService.unionCardsRequest(context, userCode),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        subscription = ApiClient.getInstance().loadUnionCards(params, userCode,
                new ApiSubscriber<String>(true, context, new OrderListCallback(this)));
        // Tracked so that unsubscribe() in onDestroy cancels a pending card list.
        subscriptions.add(subscription);
    }

    @Override
    public void submitOrder(Context context, String orderId) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        String params = CipherUtils.encrypt(ApiService.submitOrderRequest(context, userCode, orderId),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        subscription = ApiClient.getInstance().submitOrder(params, userCode,
                new ApiSubscriber<String>(true, context, new OrderQueryCallback(this)));
        subscriptions.add(subscription);
    }

    @Override
    public void submitOrderWithId(Context context, String orderId, String cid) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        // cid is sent together with orderId. The result goes to OrderActionCallback, which calls
        // showSuccess on success.
        String params = CipherUtils.encrypt(ApiService.orderWithIdRequest(context, userCode, orderId, cid),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        subscription = ApiClient.getInstance().submitOrderWithId(params, userCode,
                new ApiSubscriber<String>(true, context, new OrderActionCallback(this)));
        // Every order request is tracked, so unsubscribe() cancels all that are pending.
        subscriptions.add(subscription);
    }
}
