package com.BrateFen.module.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;

class PwdQqChatClickListener
	implements ClickSpanHelper.OnSpanClickListener
{

	final PwdChangeFragment fragment;

	PwdQqChatClickListener(PwdChangeFragment pwdchangefragment)
	{
		fragment = pwdchangefragment;
	}

	@Override
	public void onClick(View view)
	{
		
		// This is the same chat URI as in QqChatClickListener. Opening it needs an app that
		// handles mqqwpa, or startActivity throws ActivityNotFoundException.
		String qqChatUrl = (new StringBuilder()).append("mqqwpa://im/chat?chat_type=wpa&uin=").append(GlobalConfig.qq).toString();
		fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqChatUrl)));
	}
}
