/*
 * Turns the reply to PhoneRegisterPresenter's registration into view calls. Errors go straight to
 * the presenter's view; a successful JSON body is parsed with Gson into a LoginDao.
 */
package com.BrateFen.module.login.presenter;

import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class PhoneRegisterCallback implements HttpCallback<String> {

    final PhoneRegisterPresenter presenter ;
    final String password ;

    PhoneRegisterCallback(PhoneRegisterPresenter presenter , String password){
        this.presenter = presenter ;
        this.password = password ;
    }

    @Override
    public void onError(String error) {
        presenter.view.onError(error);
    }

    @Override
    public void onSuccess(String json) {

        LoginDao loginDao =new Gson().fromJson(json, LoginDao.class);
        // Stores the plain password given at construction, not the hash that was sent, before the
        // result reaches onLoginSuccess.
        loginDao.setPassword(password);
        presenter.view.onLoginSuccess(loginDao);

    }
}
