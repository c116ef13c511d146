/*
 * Gson entity for the bind-mobile response: the inherited Msg plus the integer Mobile;
 * UnbundlingDao extends it with OneKey.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定手机接口响应实体
 */
public class BindPhoneDao extends BaseDao {

    /** 手机绑定状态值 */
    @SerializedName("Mobile")
    int Mobile;

    public int getMobile() {
        return Mobile;
    }

    public void setMobile(int mobile) {
        Mobile = mobile;
    }

    @Override
    public String toString() {
        return "BindPhoneDao{" +
                "Mobile=" + Mobile +
                '}';
    }
}
