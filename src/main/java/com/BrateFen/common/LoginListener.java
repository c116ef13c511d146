package com.BrateFen.common;

/**
 * 登录监听, data is a LoginMessageInfo
 */
public interface LoginListener {
    void loginSuccess(Object data);

    void fail(String msg);
}
