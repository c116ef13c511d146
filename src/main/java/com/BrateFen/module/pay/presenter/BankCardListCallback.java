/*
 * Turns the payment-records response into a list for the view. The JSON is parsed into
 * PayRecordDao, its record array is copied in order into an ArrayList and passed to showRecords,
 * and errors go to showError.
 */
package com.BrateFen.module.pay.presenter;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.dao.PayRecordDao;
import com.BrateFen.net.dao.PayRecordDataDao;
import com.google.gson.Gson;

import java.util.ArrayList;

class BankCardListCallback implements HttpCallback<String> {
    final BankCardListPresenter presenter;

    BankCardListCallback(BankCardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.view.showError(message);
    }

    @Override
    public void onSuccess(String json) {
        PayRecordDao dao = new Gson().fromJson(json, PayRecordDao.class);
        PayRecordDataDao[] data = dao.getRecords();
        ArrayList<PayRecordDataDao> datas = new ArrayList<>();
        // The copy keeps array order, so three records become a three-element list in the same
        // order.
        for (PayRecordDataDao v : data) {
            datas.add(v);
        }
        presenter.view.showRecords(datas);
    }
}
