/*
 * Login callbacks: success hands over an Object, failure a message.
 */
package com.BrateFen.common;

/**
 * Login listener; data is a LoginMessageInfo.
 */
public interface LoginListener {
    void loginSuccess(Object data);

    void fail(String msg);
}
