/*
 * Pairs the password-change interfaces: PasswordChangeView takes a code request for a phone number
 * and a change call carrying phone, code and new password, while PasswordChangePresenter receives
 * success, error and code-sent messages.
 */
package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * description : 改密码
 */

public class PasswordChangeContract {

    public interface PasswordChangeView  extends  BaseView {

        void requestCode(Context myContext, String phoneNum);
         void changePassword(Context myContext,String phoneNum, String code, String pass);
    }


    public interface PasswordChangePresenter extends BasePresenter<PasswordChangeView>{
        void showSuccess(String successMsg);
        void showError(String errorMsg);
        void showCodeSent(String successMsg);
    }
}
