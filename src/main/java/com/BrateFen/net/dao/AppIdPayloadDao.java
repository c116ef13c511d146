/*
 * Gson body holding one appId string, readable only within this package.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 包含 appId 的数据体
 */
public class AppIdPayloadDao {

    @SerializedName("appId")
    String appId;
}
