package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;
import com.BrateFen.net.dao.LoginDao;

/**
 * LoginFragment implements this View; login takes a user name and a password.
 */
public class RegisterContract {

    public interface Presenter extends BaseView {
        void login(Context context,String userName, String password);
    }

    public interface View extends BasePresenter<Presenter> {

        void onLoginSuccess(LoginDao loginDao);

        void onError(String errorMessage);
    }
}
