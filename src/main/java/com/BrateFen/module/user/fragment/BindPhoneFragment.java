/*
 * Phone registration form with a two-step flow: a code request for the typed number, then a bind
 * call carrying number and code, both sent through the held PhoneBindView. Results come back
 * through the PhoneBindPresenter methods this fragment implements; onCodeSent starts a countdown
 * on the verify button, and showSuccess closes the activity. The countdown timer is the only state
 * kept across these callbacks, and onDestroy cancels it.
 */
package com.BrateFen.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.timer.CountDownTimer;
import com.BrateFen.module.user.presenter.BindPhonePresenterImpl;
import com.BrateFen.module.user.contract.PhoneBindContract;

/**
 * description : 手机登记
 */

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, PhoneBindContract.PhoneBindPresenter {
    private ImageButton closeButton;           //返回按钮
    private Button verifyButton;              //验证码发送
    private Button bindPhoneButton;             //登记手机按钮
    private EditText phoneEdit;          //手机号码
    private EditText verifyEdit;          //验证码
    private PhoneBindContract.PhoneBindView presenter;        //引入presenter
    /**
     * Null until the first code is sent and set back to null in onDestroy; it holds at most one
     * countdown at a time.
     */
    private CountDownTimer countDownTimer;
    public BindPhoneFragment() {
        // The created object is not kept; the presenter field is set only through setPresenter,
        // which must happen before onResume.
        new BindPhonePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_bindphone", "layout"), container, false);

        //绑定 view
        closeButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id"));
        verifyButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "verifyBtn", "id"));
        bindPhoneButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "bindPhoneBtn", "id"));
        phoneEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "phoneET", "id"));
        verifyEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "verifyET", "id"));

        //监听控件事件
        closeButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the fragment is destroyed; the null check covers the
        // case where no code was ever requested.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        presenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ids are resolved by name each time and matched against the clicked view; an unmatched
        // view does nothing.
        if(id == ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id")) { //关闭
            getActivity().finish();
        } else if(id == ResourceHelper.getResourceId(getActivity(), "verifyBtn", "id")) {  //获取验证码
            requestVerifyCode();
        }else if(id == ResourceHelper.getResourceId(getActivity(), "bindPhoneBtn", "id")) {  //绑定手机
            submitBindPhone();
        }
    }

    // 申请验证码
    private void requestVerifyCode() {
        String phoneNum = phoneEdit.getText().toString().trim();

        // Only the phone number is checked here; the code field may still be empty when a code is
        // requested.
        if(!MetaDataUtil.isPhoneNumber(phoneNum)) {
            Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG).show();
            return;
        }

        presenter.requestCode(getActivity(), phoneNum);
    }

    // 提交绑定手机
    private void submitBindPhone() {

        String phoneNum = phoneEdit.getText().toString().trim();
        String verifyCode = verifyEdit.getText().toString().trim();

        // Emptiness is checked before format, so a blank number gets the empty-field message; the
        // code itself is only checked for being non-empty.
        if (stringIsEmpty(phoneNum,"手机号码不能为空") || stringIsEmpty(verifyCode,"验证码不能为空")){
            return;
        }

        if (!MetaDataUtil.isPhoneNumber(phoneNum)){
            Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG).show();
            return;
        }

        presenter.bindPhone(getActivity(), phoneNum,verifyCode);
    }
    @Override
    public void setPresenter(PhoneBindContract.PhoneBindView presenter) {
        this.presenter = presenter;
    }
    @Override
    public void showSuccess(String successMsg) {
        Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();
        // Closing the activity ends the form, and onDestroy then cancels any countdown still
        // running.
        getActivity().finish();
    }

    @Override
    public void onCodeSent(String successMsg) {
        //更改验证码caption
        Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();

        // A new timer replaces the last one, which is stopped and its button restored first;
        // 60000 over steps of 1000 gives 60 steps.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countDownTimer = new CountDownTimer(verifyButton, 60000, 1000);
        countDownTimer.start();
    }


    @Override
    public void showError(String errorMsg) {
        // Errors only show a toast; any running countdown keeps going and the fields keep their
        // text.
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
