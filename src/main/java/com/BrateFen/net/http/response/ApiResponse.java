/*
 * Gson fills the private fields from the code, msg and data keys, and there are no setters;
 * ApiSubscriber treats code 200 as success.
 */
package com.BrateFen.net.http.response;

/**
 * The server's reply: a code, a message and the data.
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
