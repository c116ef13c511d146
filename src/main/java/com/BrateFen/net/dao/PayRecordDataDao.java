/*
 * Gson entity for one entry of the recharge-history Data array, mapping the lowercase keys
 * orderId, amount, time and status.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值记录单项数据实体
 * 充值记录 Data 数组中的单个记录
 */
public class PayRecordDataDao implements Serializable {

    /** 订单 ID */
    @SerializedName("orderId")
    String orderId;
    /** 支付金额 */
    @SerializedName("amount")
    String amount;
    /** 订单时间 */
    @SerializedName("time")
    String time;
    /** 订单状态标识 */
    @SerializedName("status")
    int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The time is kept as the raw string; no date parsing happens here.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A primitive int, so a record without a status key reads as 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Wraps status in quotes like the string fields, though it is an int.
        return "PayRecordDataDao{" +
                "orderId='" + orderId + '\'' +
                ", amount='" + amount + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
