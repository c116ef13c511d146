package com.BrateFen.module.pay.contract;

import android.content.Context;

import com.BrateFen.module.BaseView;
import com.BrateFen.module.BasePresenter;
import com.BrateFen.net.dao.UnionInfoDao;

/**
 * Contract for the order screen. It loads the order, shows its title and amount, and submits it
 * with or without an extra id.
 */
public class PayOrderContract {

    public interface PayOrderView extends BasePresenter<PayOrderPresenter> {

        void showPayInfo(UnionInfoDao payInfo);

        void showMessage(String result);

        void showTitle(String title);

        void showAmount(String amount);
    }

    public interface PayOrderPresenter extends BaseView {

        void loadOrder(Context context);

        void submitOrder(Context context, String orderId);

        void submitOrderWithId(Context context, String orderId, String id);
    }
}
