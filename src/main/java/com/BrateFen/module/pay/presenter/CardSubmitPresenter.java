/*
 * Sends a bank-card binding request for a UnionCardView. The constructor registers the presenter
 * with the view through setPresenter, which is how BindCardFragment gets its presenter.
 * bindUnionCard takes the current user's code, builds and encrypts the request from the card, and
 * starts the call with a CardSubmitCallback. That callback reports showSuccess or showError back
 * to view.
 */
package com.BrateFen.module.pay.presenter;

import android.content.Context;

import com.BrateFen.net.params.ApiService;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.pay.contract.UnionCardContract;
import com.BrateFen.net.dao.UnionCardDao;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CardSubmitPresenter implements UnionCardContract.UnionCardPresenter {

    /**
     * Package-private so that CardSubmitCallback can call back into the view.
     */
    UnionCardContract.UnionCardView view;
    private CompositeSubscription subscriptions;
    private Subscription subscription;

    public CardSubmitPresenter(UnionCardContract.UnionCardView view) {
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
    public void bindUnionCard(Context context, UnionCardDao card) {
        // Requires UserManager to hold a current user, because getUserCode is called on it
        // directly.
        String userCode = UserManager.getInstance().getUser().getUserCode();
        // The request built from the card is encrypted with secretToken joined to appKey. userCode
        // is also passed to ApiClient as a separate argument.
        String params = CipherUtils.encrypt(ApiService.bindCardRequest(context, userCode, card),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        subscription = ApiClient.getInstance().bindUnionCard(params, userCode,
                new ApiSubscriber<String>(true, context, new CardSubmitCallback(this)));
        // Adding the request to subscriptions lets unsubscribe() cancel it if the view is destroyed
        // first.
        subscriptions.add(subscription);
    }
}
