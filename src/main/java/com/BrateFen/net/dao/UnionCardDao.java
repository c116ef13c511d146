/*
 * Gson entity for one bank card, plus the inherited Msg. It holds an integer card type and, as
 * strings, the card number, phone, holder name, ID number and expiry date.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 银联卡信息实体
 * 单张银行卡信息
 */
public class UnionCardDao extends BaseDao {

    /** 卡类型标识 */
    @SerializedName("Type")
    int cardType;
    /** 银行卡号 */
    @SerializedName("Card")
    String cardNumber;
    /** 手机号 */
    @SerializedName("Mobile")
    String Mobile;
    /** 持卡人姓名 */
    @SerializedName("Name")
    String Name;
    /** 身份证号 */
    @SerializedName("IDCard")
    String IDCard;

    /** 卡有效期 */
    @SerializedName("expDate")
    String expDate;

    /**
     * cardType is 0 when the Type key is absent.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Mobile is a string here, unlike the integer Mobile status in BindPhoneDao and LoginDao.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    /**
     * Backed by the lowercase JSON key expDate, while the other fields use capitalised keys.
     */
    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    @Override
    public String toString() {
        // expDate and Msg are not part of this string.
        return "UnionCardDao{" +
                "Type='" + cardType + '\'' +
                ", Card='" + cardNumber + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Name='" + Name + '\'' +
                ", IDCard='" + IDCard + '\'' +
                '}';
    }
}
