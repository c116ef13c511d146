/*
 * Handles clicks in the exit dialog: the view id is compared with ids looked up by resource name
 * at click time, the exit button reports success and the cancel button reports failure to the
 * listener, and any click then dismisses the dialog that SdkManager holds.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.view.View;

import com.BrateFen.common.ExitListener;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.ExitDialog;

class ExitDialogClickListener implements ExitDialog.ExitDialogCallback {
  final SdkManager sdkManager;
  final Activity activity;
  final ExitListener listener;

  ExitDialogClickListener(SdkManager sdkManager, Activity activity,
      ExitListener listener) {
    this.sdkManager = sdkManager;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResourceHelper
        .getResourceId(activity, "dialog_exit", "id")) {
      listener.ExitSuccess("exit");
    } else if (v.getId() == ResourceHelper
        .getResourceId(activity, "dialog_cancel", "id")) {
      listener.fail("fail");
    }
    // Runs for every click, including views that match neither id, so the dialog closes even when
    // no listener method was called.
    sdkManager.dialog.dismiss();
  }
}
