/*
 * Handles the reply to PhoneRegisterPresenter's code request: errors go to the view's onError, and
 * on success the body is parsed with Gson into a BaseDao whose message goes to onCodeSent, which
 * starts the countdown in PhoneRegisterFragment.
 */
package com.BrateFen.module.login.presenter;

import com.BrateFen.net.dao.BaseDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class PhoneVerifyCallback implements HttpCallback<String> {

    final PhoneRegisterPresenter presenter ;

    PhoneVerifyCallback(PhoneRegisterPresenter presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.onError(error);
    }

    @Override
    public void onSuccess(String jsonStr) {
        BaseDao result=new Gson().fromJson(jsonStr,BaseDao.class);
        presenter.view.onCodeSent(result.getMsg());
    }
}
