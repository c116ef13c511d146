/*
 * Start and stop hooks the screen calls; unsubscribe releases pending work.
 */
package com.BrateFen.module;

/**
 * The presenter side of a contract: the screen starts and stops it.
 */
public interface BaseView {
    void subscribe();

    void unsubscribe();
}
