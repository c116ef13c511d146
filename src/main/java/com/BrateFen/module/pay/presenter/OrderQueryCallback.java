/*
 * Parses the response of OrderPresenter.submitOrder into BaseDao and shows its message through
 * showMessage. Failures go to showError.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.BaseDao;
import com.google.gson.Gson;

class OrderQueryCallback implements HttpCallback<String> {
    final OrderPresenter presenter;

    OrderQueryCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Errors go to showError, and the screen stays open.
        presenter.view.showError(message);
    }

    @Override
    public void onSuccess(String json) {
        BaseDao baseDao = new Gson().fromJson(json, BaseDao.class);
        // Success only shows the message and does not call showSuccess, so UnionInfoFragment's
        // activity stays open.
        presenter.view.showMessage(baseDao.getMsg());
    }
}
