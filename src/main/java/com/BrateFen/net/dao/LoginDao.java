/*
 * Gson entity for the login response: user code and name, login and secret tokens, three integer
 * status values and the inherited Msg, plus a password field that the setter fills. String fields
 * start as empty strings and integers as 0, so keys missing from the JSON leave those values
 * rather than null.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 登录接口响应实体
 * 包含用户信息、认证状态等字段
 */
public class LoginDao extends BaseDao {

    /** 用户编码（唯一标识） */
    @SerializedName("UserCode")
    String userCode = "";
    /** 用户名 */
    @SerializedName("UserName")
    String userName = "";
    /** 登录令牌 */
    @SerializedName("LoginToken")
    String loginToken = "";
    /** 密钥令牌 */
    @SerializedName("SecretToken")
    String secretToken = "";
    /** 手机绑定状态标识 */
    @SerializedName("Mobile")
    int Mobile;
    /** 实名认证状态标识 */
    @SerializedName("IDCard")
    int IDCard;
    /** 一键状态标识 */
    @SerializedName("OneKey")
    int OneKey;
    /** 密码（不参与 JSON 映射） */
    String password = "";

    @Override
    public String toString() {
        return "LoginDao{" +
                "UserCode='" + userCode + '\'' +
                ", UserName='" + userName + '\'' +
                ", LoginToken='" + loginToken + '\'' +
                ", SecretToken='" + secretToken + '\'' +
                ", Mobile=" + Mobile +
                ", IDCard=" + IDCard +
                ", OneKey=" + OneKey +
                ", password='" + password + '\'' +
                '}';
    }

    /**
     * OneKey, Mobile and IDCard are plain ints, so an absent key reads as 0, the same as an
     * explicit 0 from the server.
     */
    public int getOneKey() {
        return OneKey;
    }

    public void setOneKey(int oneKey) {
        OneKey = oneKey;
    }

    /**
     * password has no SerializedName annotation; its value comes from setPassword and starts as an
     * empty string.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * The setter below does not write the field, so this returns only the deserialised value or
     * the empty-string default.
     */
    public String getSecretToken() {
        return secretToken;
    }

    // 不修改 secretToken
    public void setSecretToken(String secretToken) {
    }

    public int getMobile() {
        return Mobile;
    }

    public void setMobile(int mobile) {
        Mobile = mobile;
    }

    public int getIDCard() {
        return IDCard;
    }

    public void setIDCard(int idCard) {
        IDCard = idCard;
    }
}
