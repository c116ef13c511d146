package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * description : 手机号码变更
 */

public class ModifyPhoneContract {

    /**
     * Same two-step shape as PhoneBindView: requestCode first, then unbindPhone with the received
     * code.
     */
    public interface ModifyPhoneView  extends  BaseView {
        void requestCode(Context myContext, String phoneNum);
        void unbindPhone(Context myContext,String phoneNum, String code);
    }


    public interface ModifyPhonePresenter extends BasePresenter<ModifyPhoneView>{
        void showSuccess(String successMsg);
        void showError(String errorMsg);
        void onCodeSent(String successMsg);
    }
}
