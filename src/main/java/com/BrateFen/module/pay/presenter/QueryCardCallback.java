/*
 * Parses the response of UnionPayPresenter.payByWechat into WechatCodeDao and passes it to
 * showPayWebPage. Failures go to showMessage.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.WechatCodeDao;
import com.google.gson.Gson;

class QueryCardCallback implements HttpCallback<String> {
    final UnionPayPresenter presenter;

    QueryCardCallback(UnionPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.view.showMessage(message);
    }

    @Override
    public void onSuccess(String json) {
        // Follows the same flow as the Alipay callback and differs only in the class the JSON is
        // parsed into.
        WechatCodeDao dao = new Gson().fromJson(json, WechatCodeDao.class);
        presenter.view.showPayWebPage(dao);
    }
}
