/*
 * Unbinds a phone number from the logged-in account after a verification code is confirmed.
 * onClick routes the verify button to a code request and the unbind button to an unbind request,
 * each passed to the presenter after local phone checks. Replies arrive through onCodeSent, which
 * starts a countdown on verifyBtn, or through showSuccess, which closes the activity and may send
 * a notice through SdkManager, or through showError. onDestroy cancels the countdown and then
 * unsubscribes the presenter.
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
import com.BrateFen.module.user.contract.ModifyPhoneContract.ModifyPhonePresenter;
import com.BrateFen.module.user.contract.ModifyPhoneContract.ModifyPhoneView;
import com.BrateFen.module.user.presenter.UnbindPhonePresenter;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.ResourceHelper;

/**
 * 解绑手机号码
 */
public class UnbindPhoneFragment extends BasePagerFragment implements
		View.OnClickListener,
		ModifyPhonePresenter {

	/**
	 * Assigned only in setPresenter; the object built in the constructor is not stored here.
	 */
	private ModifyPhoneView presenter;
	private TextView userNameTv;
	private EditText phoneEt;
	private EditText verifyEt;
	private Button verifyBtn;
	private Button unbindBtn;
	private TextView tipTv;
	
	/**
	 * Null until onCodeSent runs; each later send replaces it.
	 */
	private CountDownTimer countDownTimer;

	public UnbindPhoneFragment() {
		new UnbindPhonePresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and ids are looked up by name, so these strings must match the resources.
		View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(),"l_frg_unbunding_user_phone", "layout"),
				container, false);
		userNameTv = (TextView) view
				.findViewById(ResourceHelper.getId(getActivity(),"userNameTV"));
		phoneEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"phoneET"));
		verifyEt = (EditText) view
				.findViewById(ResourceHelper.getId(getActivity(),"verifyET"));
		verifyBtn = (Button) view
				.findViewById(ResourceHelper.getId(getActivity(),"verifyBtn"));
		unbindBtn = (Button) view
				.findViewById(ResourceHelper.getId(getActivity(),"unbundlingPhoneBtn"));
		tipTv = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(),
				"tipTV", "id"));

		verifyBtn.setOnClickListener(this);
		unbindBtn.setOnClickListener(this);

		// A logged-in user is required, because getUser() is dereferenced without a null
		// check.
		final String userName = UserManager.getInstance().getUser().getUserName();
		userNameTv.setText(userName);
		// tipTv keeps its layout text. Only the 隐私条款 substring in it is made clickable, and it
		// opens the privacy page through PrivacyClickListener.
		ClickSpanHelper.getInstance().setClickableSpan(tipTv, "隐私条款", new PrivacyClickListener(this));
		return view;
	}

	/**
	 * @Description:点击事件 void
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceHelper.getResourceId(getActivity(),"verifyBtn", "id")) {//发送获取验证码
			sendVerifyCode();// 发送验证码
		} else if (id == ResourceHelper.getResourceId(getActivity(),"unbundlingPhoneBtn", "id")) {//提交解绑
			unbindPhone();
		}
	}

	/**
	 * @Description:解绑手机号码 void
	 */
	private void unbindPhone() {
		// Phone emptiness is checked before the format check, so an empty field gets its own
		// message rather than the format one.
		String phone = phoneEt.getText().toString().trim();
		String verify = verifyEt.getText().toString().trim();
		if (stringIsEmpty(phone, "手机号码不能为空")) {
			return;
		}
		if (stringIsEmpty(verify, "验证码不能为空"))
			return;
		// Order matters: empty phone, empty code, then phone format; the first failure returns and
		// stops the request.
		if (!MetaDataUtil.isPhoneNumber(phone)) {
			Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// The trimmed phone and code go to the presenter; its answer comes in showSuccess or
		// showError.
		presenter.unbindPhone(getActivity(), phone, verify);
	}

	/**
	 * @Description:发送验证码 void
	 */
	private void sendVerifyCode() {
		String phone = phoneEt.getText().toString().trim();
		// A number failing the format check is rejected locally, and no code is requested for it.
		if (!MetaDataUtil.isPhoneNumber(phone)) {
			Toast.makeText(getActivity(), "手机号码格式有误", Toast.LENGTH_LONG)
					.show();
			return;
		}
		presenter.requestCode(getActivity(), phone);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled and cleared before the presenter is unsubscribed.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		presenter.unsubscribe();
	}

	@Override
	public void setPresenter(ModifyPhoneView presenter) {
		this.presenter = presenter;
		
	}

	@Override
	public void showSuccess(String successMsg) {
		Toast.makeText(getActivity(), successMsg, Toast.LENGTH_SHORT).show();
		// getActivity() must still be non-null when the presenter reports success.
		getActivity().finish();
		// This runs after finish(). needBindAccount (!accountBound) takes precedence. Both results use MSG_NOTICE,
		// and nothing is sent when the phone is already bound and no account binding is needed.
		if(!GlobalConfig.accountBound){
			SdkManager.getInstance().sendMessage(SdkManager.MSG_NOTICE, "BindAccount");
		}else if(!GlobalConfig.phoneBound){
			SdkManager.getInstance().sendMessage(SdkManager.MSG_NOTICE, "BindPhone");
		}
	}

	@Override
	public void showError(String error) {
		Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onCodeSent(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		// The countdown starts on every sent code and runs 60000 ms in 1000 ms ticks, giving 60 ticks
		// on verifyBtn. A running timer is stopped first, so only the latest runs for onDestroy to cancel.
		if (countDownTimer != null) {
			countDownTimer.stop();
		}
		countDownTimer = new CountDownTimer(verifyBtn, 60000, 1000);
		countDownTimer.start();
	}
}
