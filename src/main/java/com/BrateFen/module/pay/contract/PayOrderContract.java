package com.BrateFen.module.pay.contract;

import android.content.Context;

import com.BrateFen.module.BaseView;
import com.BrateFen.module.BasePresenter;
import com.BrateFen.net.dao.UnionInfoDao;

/**
 * Contract for the order screen. It loads the bound UnionPay cards, shows the results, and submits
 * the order with or without a card id.
 */
public class PayOrderContract {

    public interface PayOrderView extends BasePresenter<PayOrderPresenter> {

        void showCards(UnionInfoDao cards);

        void showMessage(String result);

        void showSuccess(String message);

        void showError(String error);
    }

    public interface PayOrderPresenter extends BaseView {

        void loadCards(Context context);

        void submitOrder(Context context, String orderId);

        void submitOrderWithId(Context context, String orderId, String id);
    }
}
