/*
 * Pairs a View with a Presenter. The View receives a LoginDao on success, an error text or a
 * code-sent message. The Presenter sends verification codes and registers with a phone, password
 * and code.
 */
package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;
import com.BrateFen.net.dao.LoginDao;

/**
 * View also gets onCodeSent, which answers requestVerifyCode.
 */
public class LoginContract {
    public interface View extends BasePresenter<Presenter> {

        void onLoginSuccess(LoginDao loginDao);

        void onError(String errorMessage);

        void onCodeSent(String message);

    }

    public interface Presenter extends BaseView {

        void requestVerifyCode(Context context, String phone);

        void register(Context context, String phone, String password, String verifyCode);

    }
}
