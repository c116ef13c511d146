/*
 * Pairs a Presenter that logs in with a user name and password with a View that receives the
 * resulting LoginDao or an error message.
 */
package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;
import com.BrateFen.net.dao.LoginDao;

public class OneKeyLoginContract {

    public interface Presenter extends BaseView {
        void login(Context context,String userName, String password);
    }

    public interface View extends BasePresenter<Presenter> {

        void onLoginSuccess(LoginDao loginDao);

        void onError(String errorMessage);

    }
}
