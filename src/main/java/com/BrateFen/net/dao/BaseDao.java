/*
 * Base for the response entities: Gson fills msg from the JSON key Msg, and subclasses add their
 * own fields on top.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础数据类
 * API 响应实体的基类，提供通用的 msg 字段解析
 */
public class BaseDao implements Serializable {

    /** 消息内容 */
    @SerializedName("Msg")
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
