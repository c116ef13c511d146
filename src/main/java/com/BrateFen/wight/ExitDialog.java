/*
 * Shows the exit layout as a dialog and sends clicks on both its exit view and its cancel view to
 * one callback. The callback must tell the two apart by the clicked view's id.
 */
package com.BrateFen.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.BrateFen.util.ResourceHelper;

/**
 * 退出确认对话框（l_dialog_exit）：退出和取消都交给 callback
 */
public class ExitDialog extends Dialog {

    private final Activity activity;
    private final ExitDialogCallback callback;

    public ExitDialog(Activity activity, int style, ExitDialogCallback callback) {
        super(activity, style);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(activity, "l_dialog_exit"));
        // The views exist only after setContentView, so the listeners are set after it. Both ids
        // are looked up by name in the activity's package.
        findViewById(ResourceHelper.getId(activity, "dialog_exit")).setOnClickListener(callback);
        findViewById(ResourceHelper.getId(activity, "dialog_cancel")).setOnClickListener(callback);
    }

    public interface ExitDialogCallback extends View.OnClickListener {
    }
}
