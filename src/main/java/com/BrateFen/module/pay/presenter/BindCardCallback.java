/*
 * Parses the response of UnionPayPresenter.payByAlipay into AlipayCodeDao and hands it to the
 * view's showPayWebPage. Failures go to showMessage.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.AlipayCodeDao;
import com.google.gson.Gson;

class BindCardCallback implements HttpCallback<String> {
    final UnionPayPresenter presenter;

    BindCardCallback(UnionPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Errors use showMessage, because this view has no separate error method in this flow.
        presenter.view.showMessage(message);
    }

    @Override
    public void onSuccess(String json) {
        AlipayCodeDao dao = new Gson().fromJson(json, AlipayCodeDao.class);
        presenter.view.showPayWebPage(dao);
    }
}
