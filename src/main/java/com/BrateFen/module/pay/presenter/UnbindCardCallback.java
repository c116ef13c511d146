/*
 * Parses the response of UnionPayPresenter.payByUnionPay into AlipayCodeResultDao and passes it to
 * showPayWebPage. Failures go to showMessage.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.AlipayCodeResultDao;
import com.google.gson.Gson;

class UnbindCardCallback implements HttpCallback<String> {
    final UnionPayPresenter presenter;

    UnbindCardCallback(UnionPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.view.showMessage(message);
    }

    @Override
    public void onSuccess(String json) {
        // The parsed object is passed on whole, and the view reads the fields it needs.
        AlipayCodeResultDao dao = new Gson().fromJson(json, AlipayCodeResultDao.class);
        presenter.view.showPayWebPage(dao);
    }
}
