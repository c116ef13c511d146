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
         * username is the name on the ID card; both values arrive trimmed and non-empty.
         */
        void submitIdCard(Context myContext, String username, String idCard);
    }

    public interface IdCardPresenter  extends BasePresenter<IdCardView> {
        void showSuccess(String successMsg);
        void showError(String errorMsg);
    }
}
