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
        // Error messages go to showSuccess, which in BindCardFragment only shows a toast and keeps
        // the form open.
        presenter.view.showSuccess(message);
    }

    @Override
    public void onSuccess(String json) {
        BaseDao dao = new Gson().fromJson(json, BaseDao.class);
        // The server message goes to showError, which in BindCardFragment shows a toast and leaves
        // the screen.
        presenter.view.showError(dao.getMsg());
    }
}
