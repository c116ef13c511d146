/*
 * Gson entity for the Init response. Alongside the inherited Msg it carries contact strings,
 * agreement and privacy links, a login path, a channel, and nested UpdateDao and NoticeDao
 * objects. GlobalConfig.applyInit copies only phone, qq, agreement and privacy into static config;
 * the other fields are reached through this object's getters. No field has an initializer, so any
 * key missing from the JSON leaves its field null.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 初始化接口响应实体
 * 包含 QQ、电话、协议链接、更新配置等信息
 */
public class InitDao extends BaseDao {

    /** 客服 QQ 号 */
    @SerializedName("QQ")
    String qq;
    /** 客服电话 */
    @SerializedName("Phone")
    String phone;
    /** 用户协议链接 */
    @SerializedName("Agreement")
    String agreement;
    /** 隐私政策链接 */
    @SerializedName("Privacy")
    String privacy;
    /** 登录配置 */
    @SerializedName("Login")
    String loginPath;
    /** 更新配置信息 */
    @SerializedName("Update")
    UpdateDao update;
    /** 公告/通知信息 */
    @SerializedName("Notice")
    NoticeDao notice;
    /** 渠道标识 */
    @SerializedName("Channel")
    String channel;

    @Override
    public String toString() {
        return "InitDao{" +
                "QQ='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                ", agreement='" + agreement + '\'' +
                ", privacy='" + privacy + '\'' +
                ", Login='" + loginPath + '\'' +
                ", Update=" + update +
                ", Notice=" + notice +
                ", Channel='" + channel + '\'' +
                '}';
    }

    /**
     * Null when the response has no Notice object, so callers must check before reading the notice
     * type or content.
     */
    public NoticeDao getNotice() {
        return notice;
    }

    public void setNotice(NoticeDao notice) {
        this.notice = notice;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Backed by the JSON key Login.
     */
    public String getLoginPath() {
        return loginPath;
    }

    public void setLoginPath(String login) {
        this.loginPath = login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * The nested object brings its own empty-string defaults, but the reference itself is null
     * when Update is absent.
     */
    public UpdateDao getUpdate() {
        return update;
    }

    public void setUpdate(UpdateDao update) {
        this.update = update;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String userAgreementUrl) {
        this.agreement = userAgreementUrl;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacyPolicyUrl) {
        this.privacy = privacyPolicyUrl;
    }
}
