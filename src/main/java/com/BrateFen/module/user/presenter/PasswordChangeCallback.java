/*
 * Reports the phone-verified password reset: error text passes through to showError, and on
 * success only the message of the parsed BaseDao reaches showSuccess, with no global state
 * changed.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.net.dao.BaseDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class PasswordChangeCallback implements HttpCallback<String> {

    final PasswordChangePresenterImpl presenter ;

    PasswordChangeCallback(PasswordChangePresenterImpl presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }

    @Override
    public void onSuccess(String json) {
        BaseDao result = new Gson().fromJson(json, BaseDao.class);
        presenter.view.showSuccess(result.getMsg());
    }
}
