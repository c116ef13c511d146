/*
 * Handles the reply to UsernameRegisterPresenter's password reset: errors go to the view's
 * onError, and on success the body is parsed with Gson into a BaseDao whose message goes to
 * onResetSuccess. No password is kept here.
 */
package com.BrateFen.module.login.presenter;

import com.BrateFen.net.dao.BaseDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class UsernameRegisterCallback implements HttpCallback<String> {

    final UsernameRegisterPresenter presenter ;
    UsernameRegisterCallback(UsernameRegisterPresenter presenter){
        this.presenter = presenter ;
    }
    @Override
    public void onError(String error) {
        presenter.view.onError(error);
    }

    @Override
    public void onSuccess(String json) {

        BaseDao result = new Gson().fromJson(json, BaseDao.class);

        presenter.view.onResetSuccess(result.getMsg());

    }
}
