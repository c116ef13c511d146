/*
 * Pairs a payment screen with a presenter that starts an Alipay, WeChat or UnionPay payment for an
 * order id. The presenter answers through showMessage or through one of three showPayWebPage
 * overloads, picked at compile time by the result type it passes.
 */
package com.BrateFen.module.pay.contract;

import android.content.Context;

import com.BrateFen.module.BaseView;
import com.BrateFen.module.BasePresenter;
import com.BrateFen.net.dao.AlipayCodeDao;
import com.BrateFen.net.dao.AlipayCodeResultDao;
import com.BrateFen.net.dao.WechatCodeDao;

public class PaymentContract {

    public interface PaymentView extends BasePresenter<PaymentPresenter> {

        void showPayWebPage(AlipayCodeDao code);

        void showPayWebPage(WechatCodeDao code);

        void showPayWebPage(AlipayCodeResultDao code) ;

        void showMessage(String message);

    }

    public interface PaymentPresenter extends BaseView {

        void payByAlipay(Context context, String orderId);

        void payByWechat(Context context, String orderId);

        void payByUnionPay(Context context, String orderId);

    }
}
