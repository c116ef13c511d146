/*
 * Turns the bind-phone reply into view calls: an error message goes straight to the view, while a
 * success parses the JSON, updates the global phone flag and then shows the server's message.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.BindPhoneDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class BindPhoneCallback implements HttpCallback<String> {

    final BindPhonePresenterImpl presenter ;

    BindPhoneCallback(BindPhonePresenterImpl presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }

    @Override
    public void onSuccess(String json) {
        // Gson throws on malformed JSON here, before the flag or the view is touched.
        BindPhoneDao result = new Gson().fromJson(json, BindPhoneDao.class);
        // 0 为已绑定手机
        GlobalConfig.phoneBound = result.getMobile() == 0;
        presenter.view.showSuccess(result.getMsg());
    }
}
