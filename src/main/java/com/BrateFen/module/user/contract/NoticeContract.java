/*
 * Empty marker interfaces for the notice screen; they add nothing beyond BaseView and
 * BasePresenter.
 */
package com.BrateFen.module.user.contract;

import com.BrateFen.module.BasePresenter;
import com.BrateFen.module.BaseView;

/**
 *description : 公告 弹出框
 */

public class NoticeContract {

    public interface NoticeView extends BaseView {

    }

    public interface NoticePresenter  extends BasePresenter<NoticeView> {

    }
}
