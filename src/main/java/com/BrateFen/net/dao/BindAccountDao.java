/*
 * Gson entity for the bind-account response: the inherited Msg plus the integer OneKey, which is 0
 * when the key is absent.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定账号接口响应实体
 * 继承 BaseDao，添加一键绑定状态字段
 */
public class BindAccountDao extends BaseDao {

    /** 一键绑定状态值 */
    @SerializedName("OneKey")
    int oneKey;

    public int getOneKey() {
        return oneKey;
    }

    public void setOneKey(int oneKey) {
        this.oneKey = oneKey;
    }

    @Override
    public String toString() {
        return "BindAccountDao{" +
                "OneKey=" + oneKey +
                '}';
    }
}
