/*
 * Builds a password-recovery page that takes an account name and a phone number and hands both to
 * an OnGetPwdListener when the get-password button is pressed. Views are looked up in createView,
 * which must run before setClickListener; handleClick then reads both fields at click time.
 */
package com.BrateFen.module.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;

public class FindPwdByPhoneView extends BaseLoginView {

	private EditText userNameEdit;
	private EditText phoneEdit;
	private Button getPwdButton;
	private OnGetPwdListener listener;
	
	public void setListener(OnGetPwdListener listener) {
		this.listener = listener;
	}

	public FindPwdByPhoneView(Context context) {
		super(context);
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup viewPager) {
		view = (LinearLayout)inflater.inflate(
				ResourceHelper.getResourceId(viewPager.getContext(), "Lviewpage_find_pwd_phone", "layout"),
				viewPager, false);
		userNameEdit = (EditText)view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "et_username_phone", "id"));
		phoneEdit = (EditText)view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "et_phone", "id"));
		getPwdButton = (Button)view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "btn_get_pwd", "id"));
	}

	
	@Override
	public void setClickListener(View.OnClickListener listener) {
		getPwdButton.setOnClickListener(listener);
	}

	@Override
	public boolean handleClick(int id) {
		// Starts as handled, and only an id other than the get-password button turns it false, so
		// a click with an empty field still reports true after showing its toast.
		boolean isOperated = true;
		if(id == ResourceHelper.getResourceId(context, "btn_get_pwd", "id")){
			String userName = userNameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty; for
			// example "  " as the phone shows the toast and makes no listener call.
			if(!"".equals(userName) && !"".equals(phone)){
				if(listener != null){
					listener.onGetPwd(userName, phone);
				}
			}
			else{
				Toast.makeText(context, "请输入账户以及电话号码", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			isOperated = false;
		}
		return isOperated;
	}

	public interface OnGetPwdListener{
		void onGetPwd(String username, String phone);
	}
	
}
