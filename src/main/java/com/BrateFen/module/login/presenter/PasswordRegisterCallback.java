package com.BrateFen.module.login.presenter;

import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class PasswordRegisterCallback implements HttpCallback<String> {

    final PasswordRegisterPresenter presenter ;
    final String accountName ;

    PasswordRegisterCallback(PasswordRegisterPresenter presenter , String accountName){
        this.presenter = presenter ;
        this.accountName = accountName ;
    }

    @Override
    public void onError(String error) {
        presenter.view.onError(error);
    }

    @Override
    public void onSuccess(String json) {

        LoginDao loginDao =new Gson().fromJson(json, LoginDao.class);
        loginDao.setPassword(accountName);
        presenter.view.onLoginSuccess(loginDao);

    }
}
