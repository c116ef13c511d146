/*
 * Keeps the single current user in memory. Once init has been given a Context, it also copies that
 * user into a private SharedPreferences file so the user can be rebuilt on the next start.
 * saveUser and logout also update GlobalConfig's name, code and logged-in flag, and isLoggedIn
 * reads that flag. Call init before saveUser if the user must survive a restart: a save made
 * before init stays in memory only.
 */
package com.BrateFen.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.BrateFen.config.GlobalConfig;

/**
 * 当前用户：保存在 SharedPreferences 中，重启后登录界面仍可填入；注销时清除
 */
public class UserManager {

    private static final String PREFS = "lgame_user";
    private static UserManager instance;

    private SharedPreferences preferences;
    private User currentUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 读取上次保存的用户；之前未调用时用户只保存在内存中
     */
    public void init(Context context) {
        // Taking the application context means the stored preferences handle holds no reference to
        // the activity that was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The user is rebuilt only when a userCode was saved, and any other missing key reads as
        // an empty string. GlobalConfig.loggedIn is not set here, so after a restart getUser can
        // return the saved user while isLoggedIn is still false.
        if (preferences.contains("userCode")) {
            currentUser = new User(preferences.getString("userName", ""), preferences.getString("password", ""),
                    preferences.getString("userCode", ""), preferences.getString("token", ""));
        }
    }

    /**
     * 保存登录的用户，并记为已登录
     *
     * @param token 登录令牌
     */
    public void saveUser(String userName, String password, String userCode, String token) {
        currentUser = new User(userName, password, userCode, token);
        GlobalConfig.userName = userName;
        GlobalConfig.userCode = userCode;
        GlobalConfig.loggedIn = true;
        // apply writes in the background; the in-memory user and the GlobalConfig fields are
        // already set before it runs.
        if (preferences != null) {
            preferences.edit()
                    .putString("userName", userName)
                    .putString("password", password)
                    .putString("userCode", userCode)
                    .putString("token", token)
                    .apply();
        }
    }

    /**
     * @return 当前用户，没有时为 null
     */
    public User getUser() {
        return currentUser;
    }

    /**
     * @return 本次运行中是否已登录
     */
    public boolean isLoggedIn() {
        return GlobalConfig.loggedIn;
    }

    /**
     * 注销：忘记当前用户
     */
    public void logout() {
        currentUser = null;
        GlobalConfig.userName = "";
        GlobalConfig.userCode = "";
        GlobalConfig.loggedIn = false;
        if (preferences != null) {
            // clear removes every key in the lgame_user file, so the next init finds no userCode
            // and leaves the user null.
            preferences.edit().clear().apply();
        }
    }
}
