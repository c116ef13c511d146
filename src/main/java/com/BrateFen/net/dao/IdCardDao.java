/*
 * Gson entity for the real-name response: the inherited Msg plus the integer from the key IDCard,
 * exposed as getIdCard and setIdCard.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证接口响应实体
 */
public class IdCardDao extends BaseDao {

    /** 实名认证状态值 */
    @SerializedName("IDCard")
    int IDCard;

    public int getIdCard() {
        return IDCard;
    }

    public void setIdCard(int idCard) {
        IDCard = idCard;
    }

    @Override
    public String toString() {
        return "IDCardDao{" +
                "IDCard=" + IDCard +
                '}';
    }
}
