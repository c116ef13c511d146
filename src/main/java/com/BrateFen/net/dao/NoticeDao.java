/*
 * Gson entity for the notice nested in the Init response: the inherited Msg plus an integer type
 * under the key Notice and text under the key Content.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

/**
 * 公告/通知实体
 * Init 接口返回的通知信息
 */
public class NoticeDao extends BaseDao {

    /** 通知类型标识 */
    @SerializedName("Notice")
    int noticeType;

    /** 通知内容文本 */
    @SerializedName("Content")
    String content;

    /**
     * 0 when the Notice key is absent, since the field is a primitive int.
     */
    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "NoticeDao{" +
                "Notice=" + noticeType +
                ", Content=" + content +
                '}';
    }
}
