package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.BaseDao;
import com.google.gson.Gson;

/**
 * Handles the result of submitOrderWithId.
 */
class OrderActionCallback implements HttpCallback<String> {
    final OrderPresenter presenter;

    OrderActionCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Errors are shown as a toast through showError, and the screen stays open.
        presenter.view.showError(message);
    }

    @Override
    public void onSuccess(String json) {
        BaseDao baseDao = new Gson().fromJson(json, BaseDao.class);
        // showSuccess in UnionInfoFragment shows the message and then finishes the activity.
        presenter.view.showSuccess(baseDao.getMsg());
    }
}
