/*
 * Pairs the real-name registration interfaces: IdCardView receives the submitIdCard request with
 * name and ID number, and IdCardPresenter receives the success or error message.
 */
package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 * description : 实名登记
 */

public class IdCardContract {

    public interface IdCardView extends BaseView {
        /**
         * Both values arrive trimmed and non-empty.
         */
        void submitIdCard(Context myContext, String realName, String idCard);
    }

    public interface IdCardPresenter  extends BasePresenter<IdCardView> {
        void showSuccess(String successMsg);
        void showError(String errorMsg);
    }
}
