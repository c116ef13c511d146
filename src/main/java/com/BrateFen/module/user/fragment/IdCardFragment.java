/*
 * Real-name registration form that checks the trimmed name and ID number for emptiness and hands
 * them to the held IdCardView. The result returns through the IdCardPresenter methods this
 * fragment implements: a success message closes the activity, and an error message leaves the form
 * open for another try. The request object is subscribed in onResume and unsubscribed in
 * onDestroy.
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
import com.BrateFen.module.user.presenter.IdCardPresenterImpl;
import com.BrateFen.module.user.contract.IdCardContract;

/**
 * description : 实名登记
 */

public class IdCardFragment extends BaseFragment implements View.OnClickListener, IdCardContract.IdCardPresenter {
    private ImageButton closeButton;//返回按钮
    private EditText nameEdit; //姓名输入框
    private EditText idCardEdit; //身份证号输入框
    private Button submitButton; //提交按钮
    /**
     * Filled only by setPresenter; submitIdCard, onResume and onDestroy dereference it, so it must
     * be set before the fragment resumes.
     */
    private IdCardContract.IdCardView presenter;//引入presenter
    public IdCardFragment() {
        // The created object is discarded here; the field above is assigned only through
        // setPresenter.
        new IdCardPresenterImpl(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_idcard", "layout"), container, false);
        //绑定ID
        closeButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id"));
        nameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "userNameET", "id"));
        idCardEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "IDCardET", "id"));
        submitButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "IDCardBtn", "id"));
        //监听事件
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved from names on each click and compared with the clicked view's id; other
        // views fall through with no action.
        if(id == ResourceHelper.getResourceId(getActivity(), "closeImgBtn", "id")) { //返回
            getActivity().finish();
        } else if(id == ResourceHelper.getResourceId(getActivity(), "IDCardBtn", "id")) { //实名提交
            submitIdCard();
        }
    }
    private void submitIdCard() {
        String realName = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        // The || chain stops at the first empty value, so an empty name skips the ID number check;
        // no format check is made on either value.
        if (stringIsEmpty(realName,"身份证姓名不能为空") || stringIsEmpty(idCard,"身份证号码不能为空")){
            return;
        }
        presenter.submitIdCard(getActivity(),realName,idCard);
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
    public void setPresenter(IdCardContract.IdCardView presenter) {
        this.presenter = presenter;
    }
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
