/*
 * Lets a screen receive the presenter object of type T that drives it.
 */
package com.BrateFen.module;

/**
 * The screen side of a contract: it is handed its presenter.
 */
public interface BasePresenter<T> {
    void setPresenter(T presenter);
}
