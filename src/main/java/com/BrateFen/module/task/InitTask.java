/*
 * Runs the init request. It stores appId and appKey globally, encrypts ApiService.initParams with
 * signSecret plus appKey, and sends the result; InitCallback handles the reply.
 */
package com.BrateFen.module.task;

import android.content.Context;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;

/**
 * 初始化请求（Basic/Init），结果交给 SdkManager 的 MSG_INIT_SUCCESS / MSG_INIT_FAIL
 */
public class InitTask {

    /**
     * Package-visible so InitCallback can pass it to FloatManager.init.
     */
    final Context context;
    private final String appId;
    private final String appKey;

    /**
     * @param appId 应用 id，作为请求的 Gid
     * @param appKey 应用 key，加密密钥的一部分
     */
    public InitTask(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void execute() {
        // ApiClient 从 appId 取 Gid，Init 请求本身也要带上
        GlobalConfig.appId = appId;
        // Stored before any other request, so later tasks build their key from this same appKey.
        GlobalConfig.appKey = appKey;
        String content = CipherUtils.encrypt(ApiService.initParams(context), GlobalConfig.signSecret + appKey);
        ApiClient.getInstance().init(content, new ApiSubscriber<String>(false, context, new InitCallback(this)));
    }
}
