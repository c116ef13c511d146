/*
 * Holds one logged-in user's name, password, user code and login token as final values.
 * UserManager builds one at login, or from saved preferences at start, and hands it out through
 * getUser.
 */
package com.BrateFen.user;

/**
 * 已登录的用户
 */
public class User {

    private final String userName;
    private final String password;
    private final String userCode;
    private final String token;

    public User(String userName, String password, String userCode, String token) {
        this.userName = userName;
        this.password = password;
        this.userCode = userCode;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * @return 登录令牌（LoginDao 的 LoginToken）
     */
    public String getToken() {
        return token;
    }
}
