package com.BrateFen.module.login.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;

/**
 * QQ聊天点击事件
 */
class QqChatClickListener implements ClickSpanHelper.OnSpanClickListener {
	final ForgetPasswordFragment fragment;

	QqChatClickListener(ForgetPasswordFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Opens a QQ chat through the mqqwpa scheme with GlobalConfig.qq as the uin; the fragment
		// starts the activity, and a toast says so when no app handles the scheme.
		String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + GlobalConfig.qq;
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), "未安装QQ", Toast.LENGTH_SHORT).show();
		}
	}
}
