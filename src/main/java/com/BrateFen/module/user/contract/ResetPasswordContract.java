package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * description : 找回密码
 */

public class ResetPasswordContract {

    public interface ResetPasswordView  extends  BaseView {
        /**
         * Unlike PasswordChangeView, no verification code is passed; only the old password and the
         * new password.
         */
        void resetPassword(Context myContext,String oldPass, String pass);
    }


    public interface ResetPasswordPresenter extends BasePresenter<ResetPasswordView>{
        void showSuccess(String successMsg);
        void showError(String errorMsg);
    }
}
