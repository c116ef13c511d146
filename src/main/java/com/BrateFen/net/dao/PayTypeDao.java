/*
 * Gson entity for one payment method in an order response: an integer Id, an integer Close value
 * and a display name, plus a local enable flag.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付类型配置项
 * 支付订单响应中的支付方式
 */
public class PayTypeDao implements Serializable {

    /** 支付渠道标识 */
    @SerializedName("Id")
    int Id;
    /** 渠道关闭标识 */
    @SerializedName("Close")
    int Close;
    /** 支付渠道名称 */
    @SerializedName("Name")
    String Name;
    /** 是否开启（不参与 JSON 映射） */
    boolean enable;
    /**
     * enable defaults to false and changes only through setEnabled; nothing here derives it from
     * Close, and toString leaves it out.
     */
    public boolean isEnabled() {
        return enable;
    }

    public void setEnabled(boolean enabled) {
        enable = enabled;
    }

    public int getId() {
        return Id;
    }

    /**
     * The parameter is named channel, but it sets Id.
     */
    public void setId(int channel) {
        this.Id = channel;
    }

    public int getClose() {
        return Close;
    }

    public void setClose(int close) {
        this.Close = close;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    @Override
    public String toString() {
        return "PayTypeDao{" +
                "Id='" + Id + '\'' +
                ", Close='" + Close + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }
}
