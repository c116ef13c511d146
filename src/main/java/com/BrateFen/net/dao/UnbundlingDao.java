/*
 * Gson entity for the unbind-mobile response, inheriting Msg and the integer Mobile and adding the
 * integer OneKey.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 解绑接口响应实体
 * 在手机绑定状态之外添加一键绑定状态
 */
public class UnbundlingDao extends BindPhoneDao {

    /** 一键绑定状态值 */
    @SerializedName("OneKey")
    int OneKey;

    public int getOneKey() {
        return OneKey;
    }

    public void setOneKey(int oneKey) {
        OneKey = oneKey;
    }

    @Override
    public String toString() {
        // Reads the package-private msg field directly; the inherited Mobile value is not printed.
        return "UnbundlingDao{" +
                "OneKey=" + OneKey +
                "Msg=" + msg +
                '}';
    }
}
