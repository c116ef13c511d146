/*
 * Handles the reply to a pay-order request. An error string is shown as a toast. A success JSON is
 * parsed into a PayOrderDao, filled from the caller's PaymentInfo, and sent either to SdkCore or
 * to the pay center activity. One instance is made per PayManager.pay call and holds that call's
 * context and payment details.
 */
package com.BrateFen.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.PayOrderDao;
import com.BrateFen.sdk.SdkCore;
import com.google.gson.Gson;

class PayCallback implements HttpCallback<String> {
    final PayManager owner;
    final Context context;
    final PaymentInfo info;

    PayCallback(PayManager owner, Context context, PaymentInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        // The PaymentInfo fields are copied into the order's numbered extra slots, for example the
        // bill number into extraOne and the currency into extraEleven; the slot numbers do not
        // follow the order of the setter calls.
        PayOrderDao payOrderDao = gson.fromJson(json, PayOrderDao.class);
        payOrderDao.setExtraOne(info.getBillNo());
        payOrderDao.setExtraTwo(info.getProductId());
        payOrderDao.setExtraSix(info.getExtraInfo());
        payOrderDao.setExtraFour(info.getServerName());
        payOrderDao.setExtraFive(info.getServerId());
        payOrderDao.setExtraNine(info.getRoleName());
        payOrderDao.setExtraSeven(info.getRoleId());
        payOrderDao.setExtraEight(info.getLevel());
        payOrderDao.setExtraTen(info.getVip());
        payOrderDao.setExtraThree(info.getBalance());
        payOrderDao.setExtraEleven(info.getCurrency());
        payOrderDao.setExtraTwelve(info.getPartyName());
        // When the channel matches sdkCoreChannel, the order is passed to SdkCore and the pay center
        // is not opened.
        if (GlobalConfig.sdkCoreChannel.equals(payOrderDao.getChannel())) {
            SdkCore.getInstance().pay(context, payOrderDao);
            return;
        }
        Intent intent = new Intent(context, PayCenterPagerFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The activity receives the JSON exactly as the server sent it, so the values copied into
        // the extra slots above travel only on the SdkCore path.
        bundle.putString("pay_info", json);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
