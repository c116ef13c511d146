/*
 * Callbacks for an exit request's outcome, each carrying a message.
 */
package com.BrateFen.common;

/**
 * 退出监听
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
