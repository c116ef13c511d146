/*
 * Payment callbacks, each carrying a message for success or failure.
 */
package com.BrateFen.common;

/**
 * 支付监听
 */
public interface PayListener {
    void paySuccess(String msg);

    void fail(String msg);
}
