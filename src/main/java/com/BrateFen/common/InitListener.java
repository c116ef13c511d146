/*
 * Callbacks for init's outcome: a result string on success, a message on failure.
 */
package com.BrateFen.common;

/**
 * 初始化监听
 */
public interface InitListener {
    void initSuccess(String result);

    void fail(String msg);
}
