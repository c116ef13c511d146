/*
 * Parses the card-list response of OrderPresenter.loadCards into UnionInfoDao and passes it whole
 * to showCards, which refills the list in UnionInfoFragment.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.UnionInfoDao;
import com.google.gson.Gson;

class OrderListCallback implements HttpCallback<String> {
    final OrderPresenter presenter;

    OrderListCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Errors go to showError, which in UnionInfoFragment only shows a toast.
        presenter.view.showError(message);
    }

    @Override
    public void onSuccess(String json) {
        UnionInfoDao unionInfoDao = new Gson().fromJson(json, UnionInfoDao.class);
        // The view takes the cards out of the parsed object itself.
        presenter.view.showCards(unionInfoDao);
    }
}
