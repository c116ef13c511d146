/*
 * Handles the real-name reply: an error goes to showError, and a success parses IdCardDao, sets
 * GlobalConfig.realNameVerified from its IdCard value and then shows the server's message.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.IdCardDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class IdCardCallback implements HttpCallback<String> {

    final IdCardPresenterImpl presenter ;

    IdCardCallback(IdCardPresenterImpl presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }

    @Override
    public void onSuccess(String json) {
        IdCardDao result = new Gson().fromJson(json, IdCardDao.class);
        // 0 为已实名
        GlobalConfig.realNameVerified = result.getIdCard() == 0;
        // The flag is written before showSuccess, so the view already sees the new state.
        presenter.view.showSuccess(result.getMsg());
    }
}
