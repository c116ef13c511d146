/*
 * Runs the checkout screen. It reads the order passed to its activity as JSON, shows the amount
 * and subject, lists the open payment types with one selected, and starts the chosen payment when
 * the pay button is tapped. The selected type id is kept in payType and mirrored in the PayTypeDao
 * isEnabled flags that PayTypeAdapter draws. Alipay, WeChat and UnionPay QR payments go through
 * the presenter, which calls back showPayWebPage or showMessage. The UnionPay web-page type opens
 * UnionPayActivity directly. Each route that leaves the screen finishes the host activity first.
 */
package com.BrateFen.module.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BasePagerFragment;
import com.BrateFen.module.pay.PayWebActivity;
import com.BrateFen.module.pay.UnionPayActivity;
import com.BrateFen.module.pay.adapter.PayTypeAdapter;
import com.BrateFen.module.pay.contract.PaymentContract.PaymentPresenter;
import com.BrateFen.module.pay.contract.PaymentContract.PaymentView;
import com.BrateFen.module.pay.presenter.UnionPayPresenter;
import com.BrateFen.net.dao.AlipayCodeDao;
import com.BrateFen.net.dao.AlipayCodeResultDao;
import com.BrateFen.net.dao.PayOrderDao;
import com.BrateFen.net.dao.PayTypeDao;
import com.BrateFen.net.dao.WechatCodeDao;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PayViewFragment extends BasePagerFragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, PaymentView {

    private PaymentPresenter presenter;

    private TextView amountText;
    private TextView productNameText;
    private Button payButton;
    private ListView typeList;
    private PayTypeAdapter typeAdapter;
    private TextView tipText;
    private ScrollView scrollView;

    private PayOrderDao payInfo;
    private ArrayList<PayTypeDao> types;

    /**
     * Id of the chosen payment type. It holds 0 until loadPayInfo selects the first open type, and
     * 0 falls into the pay button's default branch.
     */
    int payType;

    public PayViewFragment() {

        new UnionPayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_payview", "layout"), container, false);

        amountText = (TextView) view.findViewById(ResourceHelper.getId(getActivity(), "amountTV"));
        productNameText = (TextView) view.findViewById(ResourceHelper.getId(getActivity(), "productNameTV"));
        payButton = (Button) view.findViewById(ResourceHelper.getId(getActivity(), "PayBtn"));
        typeList = (ListView) view.findViewById(ResourceHelper.getId(getActivity(), "typeLV"));
        tipText = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "tipTV", "id"));
        scrollView = (ScrollView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "parentSV", "id"));

        payButton.setOnClickListener(this);

        //提示文字设置QQ，电话的点击事件
        tipText.setText("提示：若遇到无法到账的情况，请联系客服电话" + GlobalConfig.phone
                + "或联系QQ客服" + GlobalConfig.qq + "查询");
        // Makes the phone number and the QQ number inside the tip clickable; each listener
        // receives this fragment.
        ClickSpanHelper.getInstance().setClickableSpans(tipText,GlobalConfig.phone,new PhoneServiceClickListener(this),GlobalConfig.qq,new QqServiceClickListener(this));

        loadPayInfo();

        return view;
    }

    public void loadPayInfo() {
        // The host activity must carry a "pay_info" string extra holding the order as JSON. If the
        // extra is missing, Gson returns null and payInfo.getAmount() then throws.
        String payInfoStr = getActivity().getIntent().getStringExtra("pay_info");
        Gson gson = new Gson();
        payInfo = gson.fromJson(payInfoStr,PayOrderDao.class);

        amountText.setText(payInfo.getAmount());
        productNameText.setText(payInfo.getSubject());

        PayTypeDao[] typeArr = payInfo.getPayTypes();
        types = new ArrayList<>();
        for (PayTypeDao payType : typeArr) {
            // Only types with a non-zero close value are kept. At least one must remain, or the
            // get(0) below throws IndexOutOfBoundsException; the first type that remains becomes
            // the default choice.
            if (payType.getClose() != 0) {
                types.add(payType);
            }
        }
        // 默认第一项选中
        types.get(0).setEnabled(true);
        payType = types.get(0).getId();
        typeAdapter = new PayTypeAdapter(getActivity(), types);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(this);
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceHelper.getResourceId(getActivity(), "PayBtn", "id")) {
            // For example, after the user taps a type with id 2, payType is 2 and the WeChat
            // payment starts for payInfo's order id.
            switch (payType) {
                case 1:// 支付宝
                    presenter.payByAlipay(getContext(), payInfo.getOrderId());
                    break;

                case 2:// 微信
                    presenter.payByWechat(getContext(), payInfo.getOrderId());
                    break;

                // Id 3 does not go through the presenter; the order id is handed straight to
                // UnionPayActivity.
                case 3:// 银联h5页面
                    openUnionPay(payInfo.getOrderId());
                    break;

                case 4:// 银联二维码
                    presenter.payByUnionPay(getContext(), payInfo.getOrderId());
                    break;

                default:
                    Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type list has no header, so position indexes types directly.
        payType = types.get(position).getId();
        // Clearing every flag before setting the clicked one leaves the clicked type as the only
        // enabled one, and PayTypeAdapter draws that one as selected.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setEnabled(false);
        }
        types.get(position).setEnabled(true);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(PaymentPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showPayWebPage(AlipayCodeDao code) {
        // finish only schedules the activity to close, so it can still start PayWebActivity below;
        // the web page then replaces the payment screen instead of stacking on top of it.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        Bundle bundle = new Bundle();
        // Each showPayWebPage overload passes the code's getCodeUrl under the same "url" key.
        bundle.putString("url", code.getCodeUrl());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void showPayWebPage(WechatCodeDao code) {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", code.getCodeUrl());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void openUnionPay(String orderId) {

        // As in showPayWebPage, the payment screen is finished before the next activity starts;
        // the order id is passed under the "orderId" key.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), UnionPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    @Override
    public void showPayWebPage(AlipayCodeResultDao code) {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", code.getCodeUrl());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

}
