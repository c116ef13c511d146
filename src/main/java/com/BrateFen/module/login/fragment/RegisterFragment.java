/*
 * Screen for creating an account from a user name and a password typed twice, with tappable links
 * to the service agreement and privacy statement and a button that leads to phone registration.
 * The constructor creates a RegisterPresenter, which assigns itself back through setPresenter.
 * register validates the input and calls the presenter's login, whose result arrives in
 * onLoginSuccess or onError. onResume and onDestroy forward to the presenter's subscribe and
 * unsubscribe.
 */
package com.BrateFen.module.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.sdk.SdkManager;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.contract.QuickLoginContract;
import com.BrateFen.module.login.presenter.RegisterPresenter;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.util.ActivityUtils;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.ResourceHelper;

public class RegisterFragment extends BaseFragment implements View.OnClickListener , QuickLoginContract.View{

    /**
     * 账号注册
     */
    private Button registerButton;

    /**
     * 去手机号注册
     */
    private Button goPhoneRegisterButton;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 账号和密码，以及密码确认
     */
    private EditText userNameEdit,passwordEdit,confirmPasswordEdit;

    /**
     *  提示
     */
    private TextView tipText;

    /**
     * 注册的presenter
     */
    private QuickLoginContract.Presenter presenter ;


    /**
     * The presenter is not stored here; its constructor calls setPresenter(this), which fills the
     * presenter field before onResume needs it.
     */
    public RegisterFragment(){

        // 实例化presenter
        new RegisterPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and ids are resolved by name at runtime through ResourceHelper, so the names must
        // exist in the host app's resources.
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(),"l_frg_registerview","layout"),container,false);

        registerButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"registerBtn","id"));
        goPhoneRegisterButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"goPhoneRegisterBtn","id"));
        backButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),"goBackImgBtn","id"));

        userNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"userNameET","id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"passwordET","id"));
        confirmPasswordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "againPasswordET", "id"));

        tipText = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(),"tipTV","id"));

        // All three buttons share this fragment as their listener. After this, the phrases "服务协议"
        // and "隐私声明" in tipText are made clickable, each opening its page through its own
        // listener.
        registerButton.setOnClickListener(this);
        goPhoneRegisterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 服务协议与隐私声明，点击进入查看
        ClickSpanHelper.getInstance()
                .setClickableSpans(tipText, "服务协议", new AgreementClickListener(this), "隐私声明", new PrivacyClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the presenter unsubscribes any account request still running.
        super.onDestroy();
        // 销毁Rxjava资源
        // 防止内存泄漏
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against names resolved on each click because they are runtime values,
        // not constants.
        int id = v.getId() ;

        if (id == ResourceHelper.getResourceId(getActivity(),"goBackImgBtn","id")){

            getFragmentManager().popBackStack();

        }else if (id == ResourceHelper.getResourceId(getActivity(),"registerBtn","id")){

            register();

        }else if (id == ResourceHelper.getResourceId(getActivity(),"goPhoneRegisterBtn","id")){

            // Shows phone registration in place of this screen; the new PhoneRegisterFragment
            // creates its own PhoneRegisterPresenter.
            replaceFragmentToActivity(new PhoneRegisterFragment(),true);

        }
    }

    /**
     * 注册
     */
    private void register() {
        // All three fields are trimmed, so leading or trailing spaces never count toward length or
        // matching.
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String againpassword = confirmPasswordEdit.getText().toString().trim();
        // Checks stop at the first failure: empty fields, then a minimum length of 6 for both name
        // and password, then matching passwords. For example, user name "abc" with a valid
        // password stops at the length toast.
        if (stringIsEmpty(userName, "用户名不能为空")) {
        } else if (stringIsEmpty(password, "密码不能为空")) {
        } else if (stringIsEmpty(againpassword, "再次输入密码不能为空")) {
        } else if (userName.length() < 6 || password.length() < 6) {
            Toast.makeText(getActivity(), "账号密码需6~20位长度", Toast.LENGTH_LONG).show();
        } else if (!password.equals(againpassword)) {
            Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
        } else {
            // Registration goes through the presenter's login method; RegisterPresenter passes 1
            // to ApiService.accountParams for it.
            presenter.login(getActivity(),userName,password);
        }
    }

    @Override
    public void setPresenter(QuickLoginContract.Presenter presenter) {
        // Called from the RegisterPresenter constructor during this fragment's own construction.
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
    public void onError(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }
}
