/*
 * Shows the auto-login layout and calls onConfirm 2 seconds after each start unless cancelled
 * first. The delayed call is this object's run, posted to the main looper in onStart. It is
 * removed in onStop and on a click of cancelBtn, so dismissing the dialog early also stops the
 * confirm. Neither callback dismisses the dialog; the listener or the caller has to.
 */
package com.BrateFen.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.BrateFen.util.ResourceHelper;

/**
 * 自动登录对话框（l_dialog_autologin）：显示期间点取消回调 onCancel，否则 2 秒后回调 onConfirm
 */
public class LoadingDialog extends Dialog implements View.OnClickListener, Runnable {

    private static final long CONFIRM_DELAY = 2000L;

    private final Context context;
    private final DialogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context, int style, DialogListener listener) {
        super(context, style);
        this.context = context;
        this.listener = listener;
        // The back key cannot close the dialog, which leaves cancelBtn, the timer or an explicit
        // dismiss as the ways out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(context, "l_dialog_autologin"));
        findViewById(ResourceHelper.getId(context, "cancelBtn")).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(this, CONFIRM_DELAY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(this);
    }

    /**
     * 取消
     */
    @Override
    public void onClick(View v) {
        handler.removeCallbacks(this);
        listener.onCancel();
    }

    /**
     * 到时继续登录
     */
    @Override
    public void run() {
        listener.onConfirm();
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
