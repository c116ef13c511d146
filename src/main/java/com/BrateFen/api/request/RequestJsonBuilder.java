/*
 * Builds the JSON body for API requests by putting the given values under the keys Gid, Data and
 * Version into a HashMap and wrapping that map in a JSONObject; the Uid variant adds a fourth key
 * the same way.
 */
package com.BrateFen.api.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestJsonBuilder {

    /**
     *  封装请求参数为 json
     * @param gid
     * @param data
     * @param version
     * @return
     */
    public static JSONObject buildRequest(Object gid, Object data, Object version){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("Gid", gid);
        requestMap.put("Data", data);
        requestMap.put("Version", version);
        JSONObject requestJson = new JSONObject(requestMap);
        return requestJson;
    }
    /**
     * Same as buildRequest, with Uid added as a fourth key; because a HashMap keeps no key order,
     * the field order in the JSON is not fixed.
     */
    public static JSONObject buildRequestWithUid(Object gid, Object data, Object version, Object uid){
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("Gid", gid);
        requestMap.put("Data", data);
        requestMap.put("Version", version);
        requestMap.put("Uid",uid);
        JSONObject requestJson = new JSONObject(requestMap);
        return requestJson;
    }

}
