/*
 * Builds a password-reset page driven by a security question: the user types an account name, taps
 * the question text to pick one of that account's questions from a popup, then submits an answer
 * and a new password. Tapping the question asks the listener for the list through
 * onUsernameEntered; the host answers by calling showSecurityItems, which caches the name and list
 * and opens the popup. Picking an item writes it into the question text, and the submit click
 * passes that text with the trimmed fields to onPasswordReset. createView builds the popup, so it
 * must run before any click or showSecurityItems call.
 */
package com.BrateFen.module.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class FindPwdBySecurityView extends BaseLoginView {

	private EditText userNameEdit;
	private EditText answerEdit;
	private EditText pwdEdit;
	private Button submitButton;
	private OnSecurityListener listener;
	TextView securityText;
	ListPopupWindow popupWindow;
	ListAdapter adapter;
	/**
	 * Account name the cached items belong to; it starts empty and is set only by
	 * showSecurityItems.
	 */
	private String userName = "";
	/**
	 * Backing list shared by the adapter and the item-click handler, so a picked position indexes
	 * the same entries the popup shows.
	 */
	List<String> items = new ArrayList<String>();
	public FindPwdBySecurityView(Context context) {
		super(context);
	}

	public void setListener(OnSecurityListener listener) {
		this.listener = listener;
	}
	@Override
	public void createView(LayoutInflater inflater, ViewGroup viewPager) {
		view =  (ViewGroup) inflater.inflate(
				ResourceHelper.getResourceId(viewPager.getContext(),
						"Lviewpage_find_pwd_security", "layout"), viewPager,
				false);
		userNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "et_userName_sec", "id"));
		securityText = (TextView) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "tv_sec", "id"));
		answerEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "et_sec_ans", "id"));
		pwdEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "et_pwd_sec", "id"));
		submitButton = (Button) view.findViewById(ResourceHelper.getResourceId(viewPager.getContext(), "btn_pwd_sec", "id"));
		initPopup();
	}

	@Override
	public boolean handleClick(int id) {
		// Either of the two known ids counts as handled even when no listener is set or the name
		// is empty; only other ids return false.
		boolean isOperated = true;
		if(id == ResourceHelper.getResourceId(context, "btn_pwd_sec", "id")){
			if(listener != null){
				String userName = userNameEdit.getText().toString().trim();
				String answer = answerEdit.getText().toString().trim();
				String pwd = pwdEdit.getText().toString().trim();
				// Not trimmed, and whatever the text view holds is sent, whether or not an item
				// was picked from the popup.
				String security = securityText.getText().toString();
				listener.onPasswordReset(userName, security, answer, pwd);
			}
		}
		else if(id == ResourceHelper.getResourceId(context, "tv_sec", "id")){
			if(listener != null){
				String userName = userNameEdit.getText().toString().trim();
				if("".equals(userName)){
					Toast.makeText(context, "请输入正确账户", Toast.LENGTH_SHORT).show();
				}
				else{
					// An empty cache or a different name from the cached one triggers a fetch through
					// the listener; the same name reopens the popup with the cached list.
					if(items.size() == 0 || !this.userName.equals(userName))
						listener.onUsernameEntered(userName);
					else{
						popupWindow.show();
					}
				}
			}
		}
		else{
			isOperated = false;
		}
		return isOperated;
	}
	public void showSecurityItems(String userName,List<String> itemList){
		this.userName = userName;
		// The list is filled in place rather than replaced, so the item-click handler, which reads
		// this field, sees the new entries.
		items.clear();
		items.addAll(itemList);
		adapter = new ArrayAdapter<String>(context, ResourceHelper.getResourceId(context, "Litem_list", "layout"),items);
		popupWindow.setAdapter(adapter);
		popupWindow.show();
	}
	@Override
	public void setClickListener(View.OnClickListener listener) {
		submitButton.setOnClickListener(listener);
		securityText.setOnClickListener(listener);
	}

	public void initPopup() {
		// The null check keeps a repeat call from building a second popup.
		if (popupWindow == null) {
			popupWindow = new ListPopupWindow(context);
			adapter = new ArrayAdapter<>(
					context,
					ResourceHelper.getResourceId(context, "Litem_list", "layout"),
					items);
			popupWindow.setAdapter(adapter);
			popupWindow.setAnchorView(securityText);
			popupWindow.setModal(true);
			popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					securityText.setText(items.get(position));
					popupWindow.dismiss();
				}
			});
		}
	}

	@Override
	public void onIndexChanged(int currentIndex) {
		super.onIndexChanged(currentIndex);
	}
	
	public interface OnSecurityListener{
		void onUsernameEntered(String userName);
		void onSecurityAnswerChecked(String userName,int index,String answer, String pwd);
		void onPasswordReset(String userName,String security,String answer, String password);
	}

}
