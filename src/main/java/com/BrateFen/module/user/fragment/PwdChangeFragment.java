/*
 * Changes the password of the logged-in user, who must confirm the old password and type the new
 * one twice. onCreateView shows the current user name and a tip whose phone and qq parts are
 * clickable. The single button goes through onClick to submitChangePwd, which checks the fields
 * locally before calling resetPassword on the presenter. Results come back through showSuccess,
 * which closes the activity, or through showError.
 */
package com.BrateFen.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.BasePagerFragment;
import com.BrateFen.module.user.contract.ResetPasswordContract.ResetPasswordPresenter;
import com.BrateFen.module.user.contract.ResetPasswordContract.ResetPasswordView;
import com.BrateFen.module.user.presenter.PwdChangePresenter;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.ResourceHelper;

public class PwdChangeFragment extends BasePagerFragment implements
		View.OnClickListener,ResetPasswordPresenter {

	/**
	 * Set only through setPresenter; the constructor does not keep the object it creates.
	 */
	private ResetPasswordView presenter;
	private TextView userNameTv;
	private EditText oldPwdEt;
	private EditText newPwdEt;
	private EditText againPwdEt;
	private TextView tipTv;
	private Button changePwdBtn;

	public PwdChangeFragment() {
		new PwdChangePresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resources are looked up by name, so these strings must match the layout and its ids.
		View view = inflater
				.inflate(ResourceHelper.getResourceId(getActivity(),"l_frg_pwd_changes_pwd", "layout"),
						container, false);
		userNameTv = (TextView) view
				.findViewById(ResourceHelper.getId(getActivity(),"userNameTV"));
		oldPwdEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"oldPasswordET"));
		newPwdEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"newPasswordET"));
		againPwdEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"againPasswordET"));
		changePwdBtn = (Button) view
				.findViewById(ResourceHelper.getId(getActivity(),"pwdchangesPwdBtn"));
		tipTv = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(),
				"tipTV", "id"));

		changePwdBtn.setOnClickListener(this);

		// A logged-in user is required, because getUser() is dereferenced without a null
		// check.
		String userName = UserManager.getInstance().getUser().getUserName();
		userNameTv.setText(userName);
		tipTv.setText("提示，可以联系客服电话" + GlobalConfig.phone + "或联系QQ客服"
				+ GlobalConfig.qq + "找回密码");
		// The tip's phone and qq substrings become clickable spans handled by
		// PwdPhoneClickListener and PwdQqChatClickListener.
		ClickSpanHelper
				.getInstance()
				.setClickableSpans(tipTv,
						GlobalConfig.phone,
						new PwdPhoneClickListener(this),
						GlobalConfig.qq,
						new PwdQqChatClickListener(this));
		return view;
	}

	/**
	 * @Description:点击事件 void
	 */
	@Override
	public void onClick(View v) {
		// Only the change button is wired to this listener; other ids fall through.
		if (v.getId() == ResourceHelper.getResourceId(getActivity(),"pwdchangesPwdBtn", "id")) {
			submitChangePwd();
		}
	}

	/**
	 * @Description:修改密码
	 */
	private void submitChangePwd() {
		String oldPwd = oldPwdEt.getText().toString().trim();
		String newPwd = newPwdEt.getText().toString().trim();
		String againPwd = againPwdEt.getText().toString().trim();
		// Checks stop at the first failure: empty old, new or repeated password, then length, then
		// mismatch.
		if (stringIsEmpty(oldPwd, "原密码不能为空"))
			return;
		if (stringIsEmpty(newPwd, "新密码不能为空"))
			return;
		if (stringIsEmpty(againPwd, "再次输入密码不能为空"))
			return;
		// Both old and new passwords must have at least 6 characters after trimming; an old
		// password of 5 characters is rejected here before it reaches the presenter.
		if (oldPwd.length() < 6 || newPwd.length() < 6) {
			Toast.makeText(getActivity(), "密码需6~20位长度", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (!newPwd.equals(againPwd)) {
			Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
			return;
		}
		// againPwd is used only for the local match and is not sent.
		presenter.resetPassword(getActivity(), oldPwd, newPwd);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the presenter subscription needs releasing; this page has no countdown.
		presenter.unsubscribe();
	}

	@Override
	public void setPresenter(ResetPasswordView presenter) {
		this.presenter = presenter;
		
	}

	@Override
	public void showSuccess(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		getActivity().finish();
		
	}

	@Override
	public void showError(String error) {
		Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
		
	}
}
