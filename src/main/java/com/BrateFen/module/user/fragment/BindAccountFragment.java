/*
 * Account registration form that reads username, password and confirmation, checks them locally
 * and passes the pair on through the held request object. The fragment implements
 * AccountBindPresenter to receive the result and holds an AccountBindView to send the request.
 * That object is subscribed in onResume and unsubscribed in onDestroy.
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

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.user.presenter.BindAccountPresenterImpl;
import com.BrateFen.module.user.contract.AccountBindContract;

/**
 *description : 账号登记
 */

public class BindAccountFragment extends BaseFragment implements  View.OnClickListener, AccountBindContract.AccountBindPresenter {
    private ImageButton closeButton;         //返回按钮
    private Button bindButton;     //登记按钮
    private EditText userNameEdit;       //用户名
    private EditText passwordEdit;       //密码
    private EditText confirmPasswordEdit;       //密码二次确认
    /**
     * Used to send requests; onResume, onDestroy and submitBindAccount all dereference it, so it
     * must be set before the fragment resumes.
     */
    private AccountBindContract.AccountBindView presenter; //引入presenter
    public BindAccountFragment() {
        // The created object is discarded here; the presenter field is filled only through
        // setPresenter.
        new BindAccountPresenterImpl(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_bindaccount", "layout"), container, false);
        //绑定 view
        closeButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id"));
        bindButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "BindAccountBtn", "id"));
        userNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "userNameET", "id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "passwordET", "id"));
        confirmPasswordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "againpasswordET", "id"));
        //监听控件事件
        closeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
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
        presenter.unsubscribe();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are looked up by name on each click and compared with the clicked view's
        // id; clicks from any other view are ignored.
        if(id == ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id")) { //关闭
            getActivity().finish();
        } else if(id == ResourceHelper.getResourceId(getActivity(), "BindAccountBtn", "id")) { //绑定
            //提交绑定
            submitBindAccount();
        }
    }
    // 绑定账号提交
    private void submitBindAccount() {
        String username = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String password2 = confirmPasswordEdit.getText().toString().trim();
        // The || chain stops at the first empty field, so later fields are not checked on that
        // attempt.
        if (stringIsEmpty(username,"用户名不能为空") || stringIsEmpty(password,"密码不能为空") || stringIsEmpty(password2,"再次输入密码不能为空")){
            return;
        }
        // Both trimmed values must have at least 6 characters; for example, username "abcde" (5)
        // fails here even with a valid password.
        if (!(username.length() >=6 && password.length() >=6)){
            Toast.makeText(getActivity(),"账号密码需6~20位长度",Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is made after trimming, so "secret1 " and "secret1" count as equal.
        if (!password.equals(password2)){
            Toast.makeText(getActivity(),"两次密码不一致",Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first password is sent; the confirmation serves only the check above.
        presenter.bindAccount(getActivity(),username,password);
    }
    @Override
    public void setPresenter(AccountBindContract.AccountBindView presenter) {this.presenter = presenter;}
    @Override
    public void showSuccess(String successMsg) {
        Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
    @Override
    public void showError(String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
