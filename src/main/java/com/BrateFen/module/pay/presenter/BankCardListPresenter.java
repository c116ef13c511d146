/*
 * Loads one page of the current user's payment records for a RecordView. The constructor registers
 * the presenter with the view through setPresenter and creates the subscription set. loadRecords
 * builds the request for the given page, encrypts it and starts the call through ApiClient with a
 * BankCardListCallback that reports back to view. It also tracks the call so that unsubscribe()
 * can cancel it.
 */
package com.BrateFen.module.pay.presenter;

import android.content.Context;

import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.pay.contract.RecordContract;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BankCardListPresenter implements RecordContract.RecordPresenter {

    /**
     * Package-private so that BankCardListCallback can reach the view.
     */
    RecordContract.RecordView view;
    private CompositeSubscription subscriptions;
    private Subscription subscription;

    public BankCardListPresenter(RecordContract.RecordView view) {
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
    public void loadRecords(Context context, int page) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        // The encryption key is GlobalConfig.secretToken and appKey joined in that order.
        String params = CipherUtils.encrypt(ApiService.recordsRequest(context, userCode, page),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        subscription = ApiClient.getInstance().getPayRecords(params, userCode,
                new ApiSubscriber<String>(false, context, new BankCardListCallback(this)));
        // Tracking the request here lets unsubscribe() cancel it. subscription holds only the latest
        // request.
        subscriptions.add(subscription);
    }
}
