/*
 * The presenter callbacks use T as String and parse that JSON text themselves.
 */
package com.BrateFen.net.http.callback;

/**
 * The reply of one request: the data on success, else the message.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onError(String message);
}
