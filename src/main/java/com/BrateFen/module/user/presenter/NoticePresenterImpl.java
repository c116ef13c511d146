/*
 * Holds the view and registers itself through setPresenter, with empty lifecycle methods and
 * nothing to cancel.
 */
package com.BrateFen.module.user.presenter;

import com.BrateFen.module.user.contract.NoticeContract;

/**
 * Notice presenter: the notice screen sends no request.
 */
public class NoticePresenterImpl implements NoticeContract.NoticeView {

    NoticeContract.NoticePresenter view;

    public NoticePresenterImpl(NoticeContract.NoticePresenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
