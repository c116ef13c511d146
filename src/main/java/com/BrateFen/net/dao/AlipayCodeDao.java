/*
 * Gson entity for the Alipay QR-code response: the inherited Msg plus the code link from the JSON
 * key CodeUrl.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝二维码响应实体
 */
public class AlipayCodeDao extends BaseDao {

    /** 支付宝二维码链接 */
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
        // The label is PayViewAlipayDao, and Msg is left out.
        return "PayViewAlipayDao{" +
                "CodeUrl='" + codeUrl + '\'' +
                '}';
    }
}
