package com.BrateFen.module.point;

import android.os.Message;

import java.util.TimerTask;

class ActionTimerTask extends TimerTask {
    final FloatWindowView windowView;

    ActionTimerTask(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the work is handed to the handler as MSG_SHRINK.
        Message message = this.windowView.handler.obtainMessage();
        message.what = FloatWindowView.MSG_SHRINK;
        this.windowView.handler.sendMessage(message);
    }
}
