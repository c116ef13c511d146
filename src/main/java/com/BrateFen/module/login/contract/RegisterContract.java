package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;
import com.BrateFen.net.dao.LoginDao;

/**
 * LoginFragment implements this View2; login takes an email and a password.
 */
public class RegisterContract {

    public interface Presenter extends BaseView {
        void login(Context context,String email, String password);
    }

    public interface View2 extends BasePresenter<Presenter> {

        void onLoginSuccess(LoginDao loginDao);

        void onError(String errorMessage);
    }
}
