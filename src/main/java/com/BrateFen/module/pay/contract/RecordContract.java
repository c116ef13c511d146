/*
 * Pairs the payment history list with a presenter. loadRecords takes a pageSize that
 * PayRecordFragment grows by 5 on each load-more, and the fragment replaces its whole list with
 * each showRecords result.
 */
package com.BrateFen.module.pay.contract;

import android.content.Context;

import com.BrateFen.module.BaseView;
import com.BrateFen.module.BasePresenter;
import com.BrateFen.net.dao.PayRecordDataDao;

import java.util.ArrayList;

public class RecordContract {

    public interface RecordView extends BasePresenter<RecordPresenter> {

        void showRecords(ArrayList<PayRecordDataDao> records);

        void showError(String error);
    }

    public interface RecordPresenter extends BaseView {

        void loadRecords(Context context, int pageSize);
    }
}
