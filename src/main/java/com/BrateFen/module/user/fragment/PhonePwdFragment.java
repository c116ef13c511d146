/*
 * Resets a password by phone: the user enters a number, a verification code and the new password
 * twice. onClick routes the verify button to a code request and the change button to a change
 * request, each sent to the presenter only after local checks. The presenter answers through
 * showCodeSent, showSuccess or showError. showCodeSent starts a countdown on verifyBtn, and
 * onDestroy cancels it before unsubscribing the presenter.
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
import com.BrateFen.module.login.timer.CountDownTimer;
import com.BrateFen.module.user.contract.PasswordChangeContract.PasswordChangePresenter;
import com.BrateFen.module.user.contract.PasswordChangeContract.PasswordChangeView;
import com.BrateFen.module.user.presenter.PasswordChangePresenterImpl;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.ResourceHelper;

/**
 * 通过手机验证修改密码的页面
 */
public class PhonePwdFragment extends BasePagerFragment implements View.OnClickListener,
		PasswordChangePresenter {

	/**
	 * Assigned only in setPresenter; every request and onDestroy dereference it.
	 */
	private PasswordChangeView presenter;
	private EditText phoneEt;
	private EditText verifyEt;
	private EditText passwordEt;
	private EditText againPasswordEt;
	private Button verifyBtn;
	private Button changePwdBtn;
	private TextView tipTv;
	
	private CountDownTimer countDownTimer;

	public PhonePwdFragment() {
		// The created presenter is not stored here; the field is set only through setPresenter.
		new PasswordChangePresenterImpl(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and ids are found by name through ResourceHelper, so these strings must match
		// the resource names.
		View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(),"l_frg_phone_changes_pwd", "layout"),
				container, false);
		phoneEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"phoneET"));
		verifyEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"verifyET"));
		passwordEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"passwordET"));
		againPasswordEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"againpasswordET"));
		verifyBtn = (Button) view
				.findViewById(ResourceHelper.getId(getActivity(),"verifyBtn"));
		changePwdBtn = (Button) view
				.findViewById(ResourceHelper.getId(getActivity(),"changesUserPasswordBtn"));
		tipTv = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(),
				"tipTV", "id"));

		verifyBtn.setOnClickListener(this);
		changePwdBtn.setOnClickListener(this);
		tipTv.setText("提示，可以联系客服电话" + GlobalConfig.phone + "或联系QQ客服" + GlobalConfig.qq
				+ "找回密码");
		// Makes the phone and qq substrings of the tip clickable, handled by PhoneClickListener
		// and QqChatClickListener respectively.
		ClickSpanHelper
				.getInstance()
				.setClickableSpans(tipTv, GlobalConfig.phone,
						new PhoneClickListener(this),
						GlobalConfig.qq,
						new QqChatClickListener(this));
		return view;
	}

	/**
	 * @return void
	 * @Description:点击事件
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Ids are resolved by name on each click; a view matching neither is ignored.
		if (id == ResourceHelper.getResourceId(getActivity(),"verifyBtn", "id")) {
			sendVerifyCode();
		} else if (id == ResourceHelper.getResourceId(getActivity(),"changesUserPasswordBtn", "id")) {
			submitChangePwd();
		}
	}

	/**
	 * @return void
	 * @Description:发送验证码
	 */
	private void sendVerifyCode() {
		String phone = phoneEt.getText().toString().trim();
		if (!MetaDataUtil.isPhoneNumber(phone)) {
			Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG)
					.show();
			return;
		}
		presenter.requestCode(getActivity(), phone);
	}

	/**
	 * @return void
	 * @Description:提交修改密码
	 */
	private void submitChangePwd() {
		String phone = phoneEt.getText().toString().trim();
		String verify = verifyEt.getText().toString().trim();
		String password = passwordEt.getText().toString().trim();
		String againPassword = againPasswordEt.getText().toString().trim();
		// Checks stop at the first failure, so only one message shows, in this order: empty code,
		// empty password, empty repeat, bad phone, short password, mismatch.
		if (stringIsEmpty(verify, "验证码不能为空"))
			return;
		if (stringIsEmpty(password, "密码不能为空"))
			return;
		if (stringIsEmpty(againPassword, "再次输入密码不能为空"))
			return;
		if (!MetaDataUtil.isPhoneNumber(phone)) {
			Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Only the minimum is enforced: abc12 (5 characters) is rejected, and no upper bound is
		// checked. Trimming happens first, so spaces at either end never count.
		if (password.length() < 6) {
			Toast.makeText(getActivity(), "密码需6~20位长度", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (!password.equals(againPassword)) {
			Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_LONG).show();
			return;
		}
		// againPassword served only the local match; the presenter gets the trimmed phone, code
		// and password.
		presenter.changePassword(getActivity(), phone, verify, password);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled and dropped, then the presenter is unsubscribed.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		presenter.unsubscribe();
	}

	@Override
	public void setPresenter(PasswordChangeView presenter) {
		this.presenter = presenter;
		
	}

	@Override
	public void showSuccess(String successMsg) {
		Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();
		// Closes the host activity after the toast; getActivity() must be non-null here.
		getActivity().finish();
		
	}

	@Override
	public void showCodeSent(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		// A running countdown is stopped before a new one replaces it, so only the latest timer
		// drives verifyBtn and is the one onDestroy cancels.
		if (countDownTimer != null) {
			countDownTimer.stop();
		}
		countDownTimer = new CountDownTimer(verifyBtn,60000, 1000);
		countDownTimer.start();
		
	}

	@Override
	public void showError(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		
	}

}
