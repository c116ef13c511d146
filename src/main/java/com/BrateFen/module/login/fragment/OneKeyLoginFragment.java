/*
 * Fills the name and password fields with a generated account; the change button regenerates it
 * and the login button validates both and passes them to the presenter. On success it hides the
 * keyboard, finishes the activity and sends the LoginDao to SdkManager. Errors appear as a long
 * toast.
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

import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.contract.OneKeyLoginContract;
import com.BrateFen.module.login.presenter.MobilePasswordPresenter;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.util.ActivityUtils;
import com.BrateFen.util.ResourceHelper;

import java.security.SecureRandom;

public class OneKeyLoginFragment extends BaseFragment implements View.OnClickListener,
        OneKeyLoginContract.View {

    private ImageButton goBackButton;
    private Button changeButton, oneKeyLoginButton;
    private EditText userNameEdit, passwordEdit;
    private OneKeyLoginContract.Presenter presenter;


    /**
     * The presenter is created with this fragment and set only through setPresenter, which
     * onResume and onDestroy depend on.
     */
    public OneKeyLoginFragment() {
        new MobilePasswordPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_onekeyview", "layout")
                , container, false);

        goBackButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(), "goBackImgBtn", "id"));
        changeButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "changeBtn", "id"));
        oneKeyLoginButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "oneKeyLoginBtn", "id"));
        userNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "userNameET", "id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "passwordET", "id"));

        goBackButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        oneKeyLoginButton.setOnClickListener(this);
        fillRandomAccount();
        return view;
    }

    private void fillRandomAccount() {
        // With currentTimeMillis 1234567890123, substring(2) drops "12", giving "Lgame" +
        // "34567890123" + three random digits such as "507", i.e. "Lgame34567890123507".
        String account = "Lgame" + String.valueOf(System.currentTimeMillis()).substring(2) + randomDigits(3);
        userNameEdit.setText(account);
        // Ten digits always pass the six-character check in oneKeyLogin.
        String password = randomDigits(10);
        passwordEdit.setText(password);
    }

    /**
     * Appends digitCount decimal digits, each from SecureRandom.nextInt(10) in 0..9. Leading zeros
     * are kept because digits are joined as text, and a digitCount of 0 yields an empty string.
     */
    private String randomDigits(int digitCount) {
        SecureRandom random = new SecureRandom();
        String digits = new String();
        for (int i = 0; i < digitCount; i++) {
            digits += random.nextInt(10);
        }
        return digits;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == ResourceHelper.getResourceId(getActivity(), "goBackImgBtn", "id")) {
            getFragmentManager().popBackStack();

        } else if (id == ResourceHelper.getResourceId(getActivity(), "changeBtn", "id")) {
            // Regenerates both fields, discarding anything the user typed.
            fillRandomAccount();
        } else if (id == ResourceHelper.getResourceId(getActivity(), "oneKeyLoginBtn", "id")) {
            oneKeyLogin();
        }
    }


    private void oneKeyLogin() {
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (stringIsEmpty(userName, "用户名不能为空")) return;
        if (stringIsEmpty(password, "密码不能为空")) return;

        // Both values need at least six characters. The generated defaults meet this, so only user
        // edits can fail here.
        if (userName.length() < 6 || password.length() < 6 ) {
            Toast.makeText(getActivity(), "账号密码需6~20位长度", Toast.LENGTH_LONG).show();
            return;
        }
        presenter.login(getActivity(), userName, password);
    }

    @Override
    public void onLoginSuccess(LoginDao loginDao) {
        Toast.makeText(getActivity(), loginDao.getMsg(), Toast.LENGTH_SHORT).show();
        // The soft keyboard is hidden before the activity finishes, and the LoginDao is then
        // forwarded as MSG_USER_INFO.
        ActivityUtils.hideSoftKeyboard(getActivity());
        getActivity().finish();
        //登录成功，发送登录结果
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
    }


    @Override
    public void onError(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(OneKeyLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on each resume; the unsubscribe call is in onDestroy.
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
