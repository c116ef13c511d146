/*
 * Applies the unbind-phone reply: a success parses UnbundlingDao and rewrites two global flags,
 * phoneBound from Mobile and accountBound from OneKey, each true only when its value is 0, and
 * then passes the message to the view.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.UnbundlingDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class UnbindPhoneCallback implements HttpCallback<String> {

    final UnbindPhonePresenter presenter ;

    UnbindPhoneCallback(UnbindPhonePresenter presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }

    @Override
    public void onSuccess(String json) {
        UnbundlingDao result = new Gson().fromJson(json, UnbundlingDao.class);
        // The flags are set first: showSuccess reads them to pick the notice to send.
        GlobalConfig.phoneBound = result.getMobile() == 0;
        GlobalConfig.accountBound = result.getOneKey() == 0;
        presenter.view.showSuccess(result.getMsg());
    }
}
