package com.BrateFen.module.login.fragment;

import com.BrateFen.wight.LoadingDialog;

class LoginDialogCallback implements LoadingDialog.DialogListener {
    final LoginFragment fragment;

    LoginDialogCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Dismisses the dialog first on both cancel and confirm.
        fragment.loadingDialog.dismiss();
        //用户点击取消，不再自动显示
        fragment.autoShowDialog = false;
    }

    @Override
    public void onConfirm() {
        // Logs in with whatever the fields hold, which initSavedAccount filled from the saved
        // user.
        fragment.loadingDialog.dismiss();
        fragment.login();
    }
}
