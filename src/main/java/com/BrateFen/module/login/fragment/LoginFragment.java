/*
 * Runs the account-and-password login screen, with buttons that push the register, password reset
 * and one-key login screens as new fragments. When UserManager holds a saved user, its name and
 * password are prefilled and a LoadingDialog is shown about 200 ms later through
 * DialogShowHandler. LoginDialogCallback dismisses that dialog and then either logs in or turns
 * off autoShowDialog. On success onLoginSuccess finishes the activity and sends the LoginDao to
 * SdkManager.
 */
package com.BrateFen.module.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.contract.RegisterContract;
import com.BrateFen.module.login.presenter.PasswordRegisterPresenter;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.user.User;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.LoadingDialog;

/**
 * 登陆fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, RegisterContract.View {

    private Button loginButton, registerButton, forgetPasswordButton, oneKeyLoginButton;
    private ImageButton closeButton;
    private EditText userNameEdit, passwordEdit;
    private RegisterContract.Presenter presenter;
    /**
     * Package-private like autoShowDialog, so DialogShowHandler and LoginDialogCallback can reach
     * it. It stays null when there is no saved user.
     */
    LoadingDialog loadingDialog;
    /**
     * Starts true and is cleared only by the dialog's cancel. The flag lives on this instance, so
     * a later onCreateView still builds the dialog but no longer shows it.
     */
    boolean autoShowDialog = true;

    /**
     * The presenter is created with this fragment and assigned only through setPresenter. onResume
     * and onDestroy dereference it, so it must be set by then.
     */
    public LoginFragment() {
        new PasswordRegisterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_loginview", "layout")
                , container, false);

        loginButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "loginBtn", "id"));
        registerButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "goRegisterBtn", "id"));
        forgetPasswordButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "goForgetpasswordBtn", "id"));
        oneKeyLoginButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "goOneKeyLoginBtn", "id"));
        closeButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id"));
        userNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "userNameET", "id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "passwordET", "id"));

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        oneKeyLoginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        initSavedAccount();
        return view;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Close finishes the whole hosting activity rather than popping a fragment.
        if (id == ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id")) {
            getActivity().finish();

        } else if (id == ResourceHelper.getResourceId(getActivity(), "loginBtn", "id")) {
            login();

        } else if (id == ResourceHelper.getResourceId(getActivity(), "goRegisterBtn", "id")) {
            // The pushed screens come back here by calling popBackStack from their back buttons.
            replaceFragmentToActivity(new RegisterFragment(), true);

        } else if (id == ResourceHelper.getResourceId(getActivity(), "goForgetpasswordBtn", "id")) {
            replaceFragmentToActivity(new ForgetPasswordFragment(), true);
        } else if (id == ResourceHelper.getResourceId(getActivity(), "goOneKeyLoginBtn", "id")) {
            replaceFragmentToActivity(new OneKeyLoginFragment(), true);
        }

    }


    /**
     * With no saved user the fields stay empty and no dialog is created. Otherwise the dialog is
     * built with the L_MyDialog style even when it is not shown automatically.
     */
    private void initSavedAccount() {
        User currentUser = UserManager.getInstance().getUser();
        if (null != currentUser) {
            String userName = currentUser.getUserName();
            String password = currentUser.getPassword();
            userNameEdit.setText(userName);
            passwordEdit.setText(password);
            //显示登录使用的账号
            loadingDialog = new LoadingDialog(getActivity(), ResourceHelper.getResourceId(getActivity(), "L_MyDialog", "style"),
                    new LoginDialogCallback(this));
            if (autoShowDialog) {
                // Showing is deferred by 200 ms through a Handler created on the calling thread.
                // DialogShowHandler shows the dialog when the empty message with what 0 arrives.
                new Handler(new DialogShowHandler(this)).sendEmptyMessageDelayed( 0, 200 );
            }
        }
    }

    /**
     * Package-private and final so LoginDialogCallback.onConfirm can reuse it. It reads the fields
     * at call time, so a confirm after editing sends the edited values.
     */
    final void login()
    {
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (stringIsEmpty(userName, "用户名不能为空")) return;
        if (stringIsEmpty(password, "密码不能为空")) return;
        // Both trimmed values need at least six characters. For example, user "abc12" (5) is
        // rejected with a toast while "abc123" passes.
        if (userName.length() < 6 || password.length() < 6 ) {
            Toast.makeText(getActivity(), "账号密码需6~20位长度", Toast.LENGTH_LONG).show();
            return;
        }
        presenter.login(getActivity(), userName, password);
    }


    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess(LoginDao loginDao) {
        // Toasts loginDao.getMsg(), closes the activity, then forwards loginDao to SdkManager
        // under MSG_USER_INFO.
        Toast.makeText(getActivity(), loginDao.getMsg(), Toast.LENGTH_SHORT).show();
        getActivity().finish();
        //登录成功，发送登录结果
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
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
