package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.BaseDao;
import com.google.gson.Gson;

/**
 * Maps the card-binding result onto the UnionCardView methods.
 */
class CardSubmitCallback implements HttpCallback<String> {
    final CardSubmitPresenter presenter;

    CardSubmitCallback(CardSubmitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // In BindCardFragment, showError only shows a toast and keeps the form open.
        presenter.view.showError(message);
    }

    @Override
    public void onSuccess(String json) {
        BaseDao dao = new Gson().fromJson(json, BaseDao.class);
        // In BindCardFragment, showSuccess shows the server message and leaves the screen.
        presenter.view.showSuccess(dao.getMsg());
    }
}
