/*
 * Gson entity for the order-creation response. It holds the order id, channel, amount, subject and
 * ext as strings, an array of PayTypeDao entries listing payment methods, and the inherited Msg.
 * Twelve further private strings, extraOne through extraTwelve, carry no SerializedName and are
 * reached only through their own getter and setter pairs. No method ties one field to another, so
 * each accessor reads or writes exactly its own field.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 支付订单接口响应实体
 * 包含订单号、支付类型、金额、支付渠道等信息
 */
public class PayOrderDao extends BaseDao {

    /** 订单 ID */
    @SerializedName("OrderId")
    String orderId;
    /** 支付渠道标识 */
    @SerializedName("Channel")
    String channel;
    /** 支付金额 */
    @SerializedName("Amount")
    String amount;
    /** 商品名称 */
    @SerializedName("Subject")
    String subject;
    /** 扩展信息 */
    @SerializedName("Ext")
    String ext;
    /** 支付类型列表 */
    @SerializedName("PayType")
    PayTypeDao[] payTypes;

    /**
     * These twelve fields are absent from toString, so logging an order shows none of them.
     */
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    private String extraFour;
    private String extraFive;
    private String extraSix;
    private String extraSeven;
    private String extraEight;
    private String extraNine;
    private String extraTen;
    private String extraEleven;
    private String extraTwelve;

    /**
     * Returns the array itself, not a copy, so changes to its elements are seen by every holder;
     * it is null when the PayType key is absent.
     */
    public PayTypeDao[] getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(PayTypeDao[] payTypes) {
        this.payTypes = payTypes;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The channel is a string here, while each PayTypeDao identifies its channel by an integer Id.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The amount stays a string exactly as received; nothing here parses or checks it as a number.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Ext is an opaque string here; nothing in this class reads its content.
     */
    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * The extra accessors are not in numeric order; each pair still touches only the field its
     * name gives.
     */
    public String getExtraEleven() {
        return extraEleven;
    }

    public void setExtraEleven(String extraEleven) {
        this.extraEleven = extraEleven;
    }

    public String getExtraFour() {
        return extraFour;
    }

    public void setExtraFour(String extraFour) {
        this.extraFour = extraFour;
    }

    public String getExtraNine() {
        return extraNine;
    }

    public void setExtraNine(String extraNine) {
        this.extraNine = extraNine;
    }

    public String getExtraTen() {
        return extraTen;
    }

    public void setExtraTen(String extraTen) {
        this.extraTen = extraTen;
    }

    public String getExtraTwelve() {
        return extraTwelve;
    }

    public void setExtraTwelve(String extraTwelve) {
        this.extraTwelve = extraTwelve;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getExtraFive() {
        return extraFive;
    }

    public void setExtraFive(String extraFive) {
        this.extraFive = extraFive;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public String getExtraSix() {
        return extraSix;
    }

    public void setExtraSix(String extraSix) {
        this.extraSix = extraSix;
    }

    public String getExtraEight() {
        return extraEight;
    }

    public void setExtraEight(String extraEight) {
        this.extraEight = extraEight;
    }

    public String getExtraSeven() {
        return extraSeven;
    }

    public void setExtraSeven(String extraSeven) {
        this.extraSeven = extraSeven;
    }

    @Override
    public String toString() {
        return "PayOrderDao{" +
                "OrderId='" + orderId + '\'' +
                ", Channel='" + channel + '\'' +
                ", Amount='" + amount + '\'' +
                ", Subject='" + subject + '\'' +
                ", Ext='" + ext + '\'' +
                ", PayType='" + payTypes + '\'' +
                '}';
    }
}
