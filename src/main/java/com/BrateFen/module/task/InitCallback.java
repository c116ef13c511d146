/*
 * Handles InitTask's response and reports it to SdkManager as a message.
 */
package com.BrateFen.module.task;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.point.FloatManager;
import com.BrateFen.net.dao.InitDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.sdk.SdkManager;
import com.google.gson.Gson;

class InitCallback implements HttpCallback<String> {

    final InitTask task;

    InitCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String data) {
        InitDao initDao = new Gson().fromJson(data, InitDao.class);
        // Values are applied to GlobalConfig before FloatManager.init and the success message, so
        // both later steps read the updated values.
        GlobalConfig.applyInit(initDao);
        FloatManager.getInstance().init(task.context);
        SdkManager.getInstance().sendMessage(SdkManager.MSG_INIT_SUCCESS, initDao.getMsg());
    }

    @Override
    public void onError(String message) {
        // An error skips config and float setup and only passes the message on as MSG_INIT_FAIL.
        SdkManager.getInstance().sendMessage(SdkManager.MSG_INIT_FAIL, message);
    }
}
