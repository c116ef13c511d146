package com.BrateFen.module.login.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * View holds the result callbacks; Presenter holds the code request and the reset call, both
 * taking a Context.
 */
public class ForgetPasswordContract {
	
    public interface View extends BasePresenter<Presenter> {

        void onResetSuccess(String message);

        void onCodeSent(String message);

        void onError(String errorMessage);
    }

    public interface Presenter extends BaseView {

        void requestVerifyCode(Context context, String phone);

        void resetPassword(Context context, String phone, String code, String password);

    }
}
