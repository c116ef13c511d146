/*
 * Pairs the account registration interfaces: AccountBindView carries the bindAccount request with
 * username and password, and AccountBindPresenter takes back the success or error message.
 */
package com.BrateFen.module.user.contract;

import android.content.Context;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 *description : 账号密码 登記
 */

public class AccountBindContract {
    public interface AccountBindView extends BaseView {
        void bindAccount(Context myContext, String username, String password);
    }

    public interface AccountBindPresenter extends BasePresenter<AccountBindView> {
        void showSuccess(String successMsg);
        void showError(String errorMsg);
    }
}
