/*
 * Gson entity for the WeChat QR-code response: the inherited Msg plus the code link under the JSON
 * key CodeUrl.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 微信二维码响应实体
 */
public class WechatCodeDao extends BaseDao {

    /** 微信二维码链接 */
    @SerializedName("CodeUrl")
    String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    @Override
    public String toString() {
        // Labelled PayViewWechatDao, and Msg is left out.
        return "PayViewWechatDao{" +
                "CodeUrl='" + codeUrl + '\'' +
                '}';
    }
}
