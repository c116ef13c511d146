package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;
import com.BrateFen.net.dao.LoginDao;

/**
 * View2 also gets onCodeSent, which answers requestVerifyCode.
 */
public class LoginContract {
    public interface View2 extends BasePresenter<Presenter> {

        void onLoginSuccess(LoginDao loginDao);

        void onError(String errorMessage);

        void onCodeSent(String message);

    }

    public interface Presenter extends BaseView {

        void requestVerifyCode(Context context, String phone);

        /**
         * Argument order is password, phone, verifyCode; the phone is not first.
         */
        void register(Context context, String password, String phone, String verifyCode);

    }
}
