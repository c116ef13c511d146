/*
 * Handler callback that shows LoginFragment's loadingDialog when a message arrives. Returning
 * false lets the Handler's own handleMessage run as well.
 */
package com.BrateFen.module.login.fragment;

import android.os.Handler;
import android.os.Message;

class DialogShowHandler implements Handler.Callback {

    final LoginFragment fragment;

    DialogShowHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        fragment.loadingDialog.show();
        return false;
    }
}
