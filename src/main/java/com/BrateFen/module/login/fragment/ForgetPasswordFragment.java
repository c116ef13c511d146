/*
 * Drives a password reset: the user requests a verification code for a phone number, then submits
 * the phone, the code and a new password entered twice. Input is checked locally and handed to the
 * presenter, whose outcome comes back through onCodeSent, onResetSuccess or onError. A sent code
 * starts a countdown on the verify button, and a successful reset pops this fragment off the back
 * stack. A tip line turns the support phone and QQ numbers into clickable spans.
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

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.login.contract.ForgetPasswordContract;
import com.BrateFen.module.login.presenter.UsernameRegisterPresenter;
import com.BrateFen.module.login.timer.CountDownTimer;
import com.BrateFen.util.ClickSpanHelper;
import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.ResourceHelper;

public class ForgetPasswordFragment  extends BaseFragment implements View.OnClickListener,
        ForgetPasswordContract.View{

    private Button forgetPasswordButton,verifyButton;
	private ImageButton goBackButton;
    private EditText phoneEdit,verifyEdit,passwordEdit,againPasswordEdit;
    private TextView tipText;
    private ForgetPasswordContract.Presenter presenter;
    /**
     * Non-null only from a sent code until onDestroy, and replaced on each new code.
     */
    private CountDownTimer countDownTimer;

    /**
     * The presenter is built with this fragment but not stored here. The field is filled only
     * through setPresenter, which must happen before onResume dereferences it.
     */
    public ForgetPasswordFragment(){
        new UsernameRegisterPresenter(this);
    }

    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate( ResourceHelper.getResourceId(getActivity(),"l_frg_forgetpassword", "layout")
				, container, false);

        forgetPasswordButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"forgetPasswordBtn", "id"));
        verifyButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),"verifyBtn", "id"));
        goBackButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),"goBackImgBtn", "id"));
        phoneEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"phoneET", "id"));
        verifyEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"verifyET", "id"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"passwordET", "id"));
        againPasswordEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),"againPasswordET", "id"));
        tipText = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(),"tipTV", "id"));
        
        forgetPasswordButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        
        //设置可点击的关键字
        tipText.setText("提示，可以联系客服电话"+ GlobalConfig.phone +"或联系QQ客服"+ GlobalConfig.qq + "找回密码");
        //找回密码提示点击事件
        ClickSpanHelper.getInstance().setClickableSpans(tipText, GlobalConfig.phone,
				new PhoneClickListener(this), GlobalConfig.qq,
				new QqChatClickListener(this));
		
		return view;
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
        // Cancels and drops any countdown started by onCodeSent before the presenter is released.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View view) {
    	
    	int id = view.getId();
		// View ids are looked up by name through ResourceHelper on each click, the same way they
		// were found in onCreateView.
		if (id == ResourceHelper.getResourceId(getActivity(),"goBackImgBtn","id"))
		{
			// Back returns to whichever fragment pushed this one.
			getFragmentManager().popBackStack();
			
		}
        else if (id == ResourceHelper.getResourceId(getActivity(),"forgetPasswordBtn","id"))
        {
            submitReset();
        }
        else if (id == ResourceHelper.getResourceId(getActivity(),"verifyBtn","id"))
        {
            requestVerifyCode();
        }

    }
    
    /**
     * Only the phone is needed for a code. Input failing MetaDataUtil.isPhoneNumber gets a long
     * toast and sends no request.
     */
    private void requestVerifyCode()
    {
        String phone = phoneEdit.getText().toString().trim();
        if (!MetaDataUtil.isPhoneNumber(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
            return;
        }
        presenter.requestVerifyCode(getActivity(),phone);

    }

    /**
     * Checks run in a fixed order and stop at the first failure: all four fields non-empty, then
     * phone format, then a password of at least six characters, then both entries equal. For
     * example, "abc12" stops at the length check even when both entries match.
     */
    private void submitReset()
    {
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = verifyEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String againPassword = againPasswordEdit.getText().toString().trim();
        if (stringIsEmpty(phone,"手机号码不能为空")) return;
        if (stringIsEmpty(verifyCode,"验证码不能为空")) return;
        if (stringIsEmpty(password,"密码不能为空")) return;
        if (stringIsEmpty(againPassword,"再次输入密码不能为空")) return;
        if (!MetaDataUtil.isPhoneNumber(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
            return;
        }
        if (password.length() < 6){
            Toast.makeText(getActivity(),"密码需6~20位长度",Toast.LENGTH_LONG).show();
            return;
        }
        if (!password.equals(againPassword)){
            Toast.makeText(getActivity(),"两次密码不一致",Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first password is sent; againPassword serves just the equality check.
        presenter.resetPassword(getActivity(),phone, verifyCode, password);
    }


    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the presenter's message, then pops back to the previous fragment.
     */
    @Override
    public void onResetSuccess(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        getFragmentManager().popBackStack();

    }

    @Override
    public void onCodeSent(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        // Any earlier timer is stopped before a fresh one takes verifyButton with 60*1000 = 60000
        // and 1000, so countDownTimer holds only the newest one.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countDownTimer = new CountDownTimer(verifyButton,60*1000,1000);
        countDownTimer.start();
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_SHORT).show();
    }

    
}
