/*
 * Holder for the three login results, user code, user name and login token, all strings set one by
 * one and passed to LoginListener.loginSuccess.
 */
package com.BrateFen.common;

/**
 * Login result, handed to LoginListener.loginSuccess.
 */
public class LoginMessageInfo {
    private String userCode;
    private String userName;
    private String loginToken;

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
}
