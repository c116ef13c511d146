package com.BrateFen.module.user.presenter;

import com.BrateFen.module.user.contract.NoticeContract;

/**
 * 公告presenter: 公告界面不发请求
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
