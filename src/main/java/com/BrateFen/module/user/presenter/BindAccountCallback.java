/*
 * Reply handler for the account bind request; it sends the error or success message to the
 * presenter's view.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.BindAccountDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class BindAccountCallback implements HttpCallback<String> {

    final BindAccountPresenterImpl presenter ;

    BindAccountCallback(BindAccountPresenterImpl presenter){
        this.presenter = presenter ;
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }

    @Override
    public void onSuccess(String json) {
        BindAccountDao result = new Gson().fromJson(json, BindAccountDao.class);
        // 0 为无需登记账号
        GlobalConfig.accountBound = result.getOneKey() == 0;
        presenter.view.showSuccess(result.getMsg());
    }
}
