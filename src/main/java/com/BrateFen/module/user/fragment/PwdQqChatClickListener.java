package com.BrateFen.module.user.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;

class PwdQqChatClickListener
	implements ClickSpanHelper.OnSpanClickListener
{

	final PwdChangeFragment fragment;

	PwdQqChatClickListener(PwdChangeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		
		// This is the same chat URI as in QqChatClickListener. Opening it needs an app that
		// handles mqqwpa; without one a toast says so.
		String qqChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + GlobalConfig.qq;
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqChatUrl)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), "未安装QQ", Toast.LENGTH_SHORT).show();
		}
	}
}
