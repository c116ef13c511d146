/*
 * Builds a JSON object with the keys Gid, Uuid, Version and Data and returns its text.
 */
package com.BrateFen.net.param;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录的请求参数，返回 JSON 文本
 */
public class RequestParams {

    public static String buildRequest(Context context, String gid, String uuid, String version, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("Gid", gid);
            object.put("Uuid", uuid);
            object.put("Version", version);
            object.put("Data", data);
        } catch (JSONException e) {
            // A JSONException is rethrown as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
