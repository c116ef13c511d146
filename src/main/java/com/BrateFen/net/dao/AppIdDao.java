/*
 * Maps the JSON key appId; with no accessors, only same-package code reads it.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

public class AppIdDao {

    @SerializedName("appId")
    String appId;
}
