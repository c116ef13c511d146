/*
 * Starts the three payment requests for a PaymentView, each for one orderId. Every method reads
 * the current user's code, builds that method's request through ApiService, and encrypts it with
 * GlobalConfig.secretToken joined to appKey. It then starts the ApiClient call with its own
 * callback: Alipay with BindCardCallback, WeChat with QueryCardCallback and UnionPay with
 * UnbindCardCallback. Each callback parses its response into a different DAO and calls the view's
 * showPayWebPage, or showMessage on failure. The calls are tracked in subscriptions so that
 * unsubscribe() can cancel them.
 */
package com.BrateFen.module.pay.presenter;

import android.content.Context;

import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.pay.contract.PaymentContract;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Title: 付款界面Presenter
 * @Package com.BrateFen.module.pay.presenter
 */
public class UnionPayPresenter implements PaymentContract.PaymentPresenter {

    /**
     * Package-private so that the three pay callbacks can reach the view.
     */
    PaymentContract.PaymentView view;
    private CompositeSubscription subscriptions;
    /**
     * Holds only the most recent request, while subscriptions tracks all of them for unsubscribe().
     */
    private Subscription subscription;

    public UnionPayPresenter(PaymentContract.PaymentView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void payByAlipay(Context context, String orderId) {
        // Requires UserManager to hold a current user.
        String userCode = UserManager.getInstance().getUser().getUserCode();
        String params = CipherUtils.encrypt(ApiService.alipayRequest(context, userCode, orderId),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        // BindCardCallback parses the result as AlipayCodeDao.
        subscription = ApiClient.getInstance().payByAlipay(params, userCode,
                new ApiSubscriber<String>(true, context, new BindCardCallback(this)));
        subscriptions.add(subscription);
    }

    @Override
    public void payByWechat(Context context, String orderId) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        String params = CipherUtils.encrypt(ApiService.wechatRequest(context, userCode, orderId),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        // QueryCardCallback parses the result as WechatCodeDao.
        subscription = ApiClient.getInstance().payByWechat(params, userCode,
                new ApiSubscriber<String>(true, context, new QueryCardCallback(this)));
        subscriptions.add(subscription);
    }

    @Override
    public void payByUnionPay(Context context, String orderId) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        String params = CipherUtils.encrypt(ApiService.unionPayRequest(context, userCode, orderId),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        // UnbindCardCallback parses the result as AlipayCodeResultDao.
        subscription = ApiClient.getInstance().payByUnionPay(params, userCode,
                new ApiSubscriber<String>(true, context, new UnbindCardCallback(this)));
        // Each pay request is added to subscriptions, so unsubscribe() cancels all that are in flight.
        subscriptions.add(subscription);
    }
}
