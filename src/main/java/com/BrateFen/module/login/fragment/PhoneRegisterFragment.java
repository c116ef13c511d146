/*
 * Screen for registering by phone number: it collects the phone, a verification code and a
 * password typed twice, checks them locally, and hands valid input to a PhoneRegisterPresenter.
 * Requesting a code goes through requestVerifyCode and returns via onCodeSent, which starts a
 * countdown on the code button. Registering goes through register and returns via onLoginSuccess
 * or onError. onResume and onDestroy forward to the presenter's subscribe and unsubscribe, and
 * onDestroy also drops the countdown.
 */
package com.BrateFen.module.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.BrateFen.sdk.SdkManager;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.contract.LoginContract;
import com.BrateFen.module.login.presenter.PhoneRegisterPresenter;
import com.BrateFen.module.login.timer.CountDownTimer;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.util.ActivityUtils;
import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.ResourceHelper;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener, LoginContract.View{

    /**
     * 手机注册和验证码获取
     */
    private Button registerButton,verifyButton;

    /** 返回上一级 */
    private ImageButton backButton;

    /**
     * 输入的手机号，验证码，密码，再次输入密码
     */
    private EditText phoneEdit,verifyCodeEdit,passwordEdit,confirmPasswordEdit;

    /**
     * 注册的presenter
     */
    private LoginContract.Presenter presenter ;

    /**
     * 定时器
     */
    private CountDownTimer countDownTimer ;

    /**
     * The new presenter is not stored here; its constructor calls setPresenter(this), which is the
     * only place the presenter field is assigned, so the field is set before any lifecycle call
     * uses it.
     */
    public PhoneRegisterFragment(){
        // 实例化presenter
        new PhoneRegisterPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at runtime through ResourceHelper, so every
        // name must match a resource in the host app.
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(),"l_frg_phone_registerview","layout"),container,false);

        registerButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"phoneRegisterBtn","id"));
        verifyButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"verifyBtn","id"));
        backButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),"goBackImgBtn","id"));

        phoneEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"phoneET","id"));
        verifyCodeEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"verifyET","id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"passwordET","id"));
        confirmPasswordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"againpasswordET","id"));

        // All three buttons share this fragment as their listener; onClick tells them apart by id.
        registerButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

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
        // 销毁Rxjava资源
        // 防止内存泄漏
        if (countDownTimer!=null){
            // The timer was built with verifyButton, so it is cancelled and released here before
            // the presenter's requests are cleared.
            countDownTimer.cancel();
            countDownTimer = null ;
        }

        // Unsubscribes every request the presenter added to its container, including a code
        // request or registration still in flight.
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against names resolved on each click; they are runtime values, not
        // constants, so a switch cannot be used.
        int id = v.getId() ;

        if (id == ResourceHelper.getResourceId(getActivity(),"goBackImgBtn","id")){

            getFragmentManager().popBackStack();

        }else if (id == ResourceHelper.getResourceId(getActivity(),"verifyBtn","id")){

            getVerifyCode();

        }else if (id == ResourceHelper.getResourceId(getActivity(),"phoneRegisterBtn","id")){

            register();

        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // The trimmed number must pass MetaDataUtil.isPhoneNumber; a bad number only shows a toast
        // and no code is requested.
        String phone = phoneEdit.getText().toString().trim();

        if (!MetaDataUtil.isPhoneNumber(phone)) {

            Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG).show();

        } else {

            presenter.requestVerifyCode(getActivity(),phone);
        }
    }

    /**
     * 注册
     */
    private void register(){
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode  = verifyCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String againPassword = confirmPasswordEdit.getText().toString().trim();


        // Checks stop at the first failure: empty fields first (each stringIsEmpty call gets that
        // field's message), then phone format, a minimum password length of 6, then a match with
        // the repeated entry. For example, all fields filled with matching passwords "abc12" stops
        // at the length toast.
        if (stringIsEmpty(phone, "手机号码不能为空")) {
        } else if (stringIsEmpty(verifyCode, "验证码不能为空")) {
        } else if (stringIsEmpty(password, "密码不能为空")) {
        } else if (stringIsEmpty(againPassword, "再次输入密码不能为空")) {
        } else if (!MetaDataUtil.isPhoneNumber(phone)) {
            Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG).show();
        } else if (password.length()<6) {
            Toast.makeText(getActivity(), "密码需6~20位长度", Toast.LENGTH_LONG).show();
        } else if (!password.equals(againPassword)) {
            Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
        } else {
            // The argument order is phone, password, verifyCode; the presenter hashes the password
            // before sending it.
            presenter.register(getActivity(),phone,password,verifyCode);
        }
    }


    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter ;
    }

    @Override
    public void onLoginSuccess(LoginDao loginDao) {
        // Shows the server message, hides the keyboard, closes the hosting activity, then passes
        // the LoginDao on through SdkManager under MSG_USER_INFO.
        Toast.makeText(getActivity(), loginDao.getMsg(), Toast.LENGTH_SHORT).show();
        ActivityUtils.hideSoftKeyboard(getActivity());
        // 退出登录
        getActivity().finish();
        // 发送回调
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
    }

    @Override
    public void onCodeSent(String msg) {

        // 获取验证码倒计时开始
        if (countDownTimer != null) {
            // A running countdown is stopped before a new one replaces it, so a repeated
            // successful request restarts the countdown instead of leaving two timers on
            // verifyButton.
            countDownTimer.stop();
        }
        // The timer gets verifyButton, a total of 60 * 1000 = 60000 and a step of 1000.
        countDownTimer = new CountDownTimer(verifyButton, 60 * 1000, 1000);
        countDownTimer.start();

        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        // Shows failures from both the code request and registration.
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
}
