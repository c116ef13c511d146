/*
 * Starts a pay order on the server. It builds a request from the user's token and the payment
 * details, encrypts it, and sends it through ApiClient with a PayCallback that handles the reply.
 * Each returned subscription is kept in one CompositeSubscription held by the instance.
 */
package com.BrateFen.module.pay;

import android.content.Context;

import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PayManager {
    private CompositeSubscription subscriptions = null;
    private Context context;

    public PayManager(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    public void pay(Context context, PaymentInfo info) {
        // The token is read from the current user, so a user must be logged in before pay is
        // called.
        String token = UserManager.getInstance().getUser().getToken();
        String request = ApiService.buildPayRequest(context, info, token);
        // The request is encrypted with secretToken and appKey joined as the key; the token is
        // also passed on its own.
        String params = CipherUtils.encrypt(request, GlobalConfig.secretToken + GlobalConfig.appKey);
        Subscription subscription = ApiClient.getInstance().createPayOrder(params, token, new ApiSubscriber(true, context, new PayCallback(this, context, info)));
        subscriptions.add(subscription);
    }
}
