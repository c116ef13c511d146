/*
 * Base class for a channel provider. The game drives login, logout, the user center, role events
 * and payment through the abstract methods, and the provider answers with sendGameMessage.
 * initialize only stores the activity, so a subclass that overrides it must call super or
 * mActivity stays null.
 */
package com.lanrinex.sgzclient.sp.core;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the game engine's receiving end: sendGameMessage only logs each message, as the
 * engine is not part of this project.
 * The game's side of a channel SDK: the game calls these, and the provider answers the game with
 * sendGameMessage.
 */
public abstract class ServiceProvider {

    /** Tag under which the game's messages are logged, as "what|data". */
    public static final String GAME_TAG = "GameMessage";

    /**
     * Null until initialize runs.
     */
    protected Activity mActivity;
    /** Name of the game server (zone), set by the game */
    public String m_ServerName = "";

    public void initialize(String param, Activity ctx) {
        mActivity = ctx;
    }

    public abstract void uninitialize();

    public abstract void login();

    public abstract void logout();

    public abstract void showUserCenter();

    public abstract void showGameBBS();

    public abstract void userEnterGame(int serverId, String roleName, String roleId, int roleLevel);

    public abstract void userCreateChar(int serverId, String roleName, String roleId, int roleLevel);

    public abstract void charLevelUp(String roleId, String roleName, int roleLevel);

    public abstract void recharge(int serverId, int money, int productId, String roleId,
                                  String roleName, String productDesc, String extInfo, String itemId);

    /**
     * Where the game receives a message. The game engine is not part of this project: this
     * stand-in logs each message under GAME_TAG.
     */
    public static void sendGameMessage(ServiceProvider sp, int what, String data) {
        // Each message is one info line with what and data joined by a bar: what 3 with data "ok"
        // logs "3|ok".
        Log.i(GAME_TAG, what + "|" + data);
    }

    public static String genUUID() {
        // Removing the four hyphens from a random UUID leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
