/*
 * Shows a page with a phone number and a QQ id given at construction, and passes a tap on its call
 * button to an OnCallPhoneListener. createView must run before setClickListener, because the
 * button is only looked up there; the host then sends clicks by id to handleClick.
 */
package com.BrateFen.module.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;

public class CallPhoneView extends BaseLoginView {

	TextView phoneText;
	
	TextView qqText;
	
	Button callButton;
	
	String phone;
	
	String qq;
	
	private OnCallPhoneListener listener;
	/**
	 * qq and phone are only stored here; createView later writes them into the two text views.
	 */
	public CallPhoneView(Context context,String qq,String phone) {
		super(context);
		this.qq = qq;
		this.phone = phone;
	}

	public void setListener(OnCallPhoneListener listener){
		this.listener = listener;
	}
	
	@Override
	public void createView(LayoutInflater inflater, ViewGroup viewPager) {
		view = (LinearLayout)inflater.inflate(
    			ResourceHelper.getResourceId(viewPager.getContext(), "Lviewpage_custom", "layout"),
    			viewPager, false);
		phoneText = (TextView) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "tv_phone", "id"));
		qqText = (TextView) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "tv_QQ", "id"));
		callButton = (Button) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "btn_call_phone", "id"));
		phoneText.setText(phone);
		qqText.setText(qq);
	}

	@Override
	public boolean handleClick(int id) {
		boolean isOperated = false;
		// Returns true for the call button even when no listener is set, so the click counts as
		// handled either way; any other id returns false.
		if(id == ResourceHelper.getResourceId(context, "btn_call_phone", "id")){
			if(listener != null){
				listener.onCall(phone);
			}
			isOperated = true;
		}
		return isOperated;
	}

	@Override
	public void setClickListener(View.OnClickListener listener) {
		callButton.setOnClickListener(listener);
	}

	public interface OnCallPhoneListener{
		void onCall(String phone);
	}

}
