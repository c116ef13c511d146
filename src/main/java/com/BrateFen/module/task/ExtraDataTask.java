/*
 * Sends role data once. ApiService.roleParams builds the parameters, which are encrypted and
 * passed to ApiClient.sendRole; the outcome only reaches the debug log.
 */
package com.BrateFen.module.task;

import android.content.Context;

import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.util.Logger;

/**
 * 上报角色数据（Basic/Role）
 */
public class ExtraDataTask {

    public void execute(Context context, ExtraDataInfo dataInfo) {
        // The key is signSecret followed by appKey, so InitTask must already have stored
        // GlobalConfig.appKey.
        String content = CipherUtils.encrypt(ApiService.roleParams(context, dataInfo),
                GlobalConfig.signSecret + GlobalConfig.appKey);
        // Nothing is returned to the game: RoleCallback logs success and failure alike.
        ApiClient.getInstance().sendRole(content, new ApiSubscriber<String>(false, context, new RoleCallback()));
    }

    static class RoleCallback implements HttpCallback<String> {
        @Override
        public void onSuccess(String data) {
            Logger.debug("role: " + data);
        }

        @Override
        public void onError(String message) {
            Logger.debug("role: " + message);
        }
    }
}
