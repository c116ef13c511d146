/*
 * Wraps the platform timer around one button, disabling it and counting down in its label.
 */
package com.BrateFen.module.login.timer;

import android.widget.Button;

/**
 * 验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CountDownTimer extends android.os.CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public CountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Saves the label as it was, so onFinish and stop can put it back.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up to whole seconds: 59,001 ms left gives (59001+999)/1000 = 60, so the label
        // never reads 0 while ticking.
        button.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }

    /** 停止计时并恢复按钮，供重新开始计时前调用 */
    public void stop() {
        cancel();
        onFinish();
    }
}
