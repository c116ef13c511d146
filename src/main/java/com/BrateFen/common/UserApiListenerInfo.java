/*
 * Game-side callback set through Lgame.setUserListener; it is told about logout with an Object
 * payload.
 */
package com.BrateFen.common;

/**
 * 游戏功能监听
 */
public interface UserApiListenerInfo {
    void onLogout(Object data);
}
