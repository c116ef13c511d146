/*
 * Pairs the phone registration interfaces: BindPhoneFragment implements PhoneBindPresenter,
 * starting its resend countdown in onCodeSent and closing on showSuccess, and it calls requestCode
 * and bindPhone on a PhoneBindView.
 */
package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * description : 手机号码登记
 */

public class PhoneBindContract {

    public interface PhoneBindView  extends BaseView {
        void requestCode(Context myContext, String phoneNum);
        void bindPhone(Context myContext,String phoneNum, String code);
    }

    public interface PhoneBindPresenter extends BasePresenter<PhoneBindContract.PhoneBindView> {
        void showSuccess(String successMsg);
        void onCodeSent(String successMsg);
        void showError(String errorMsg);
    }

}
