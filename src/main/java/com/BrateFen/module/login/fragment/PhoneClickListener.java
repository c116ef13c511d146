/*
 * Span click handler for the help phone number on the forgot-password screen. It keeps the
 * fragment only so it can start the dialer from it.
 */
package com.BrateFen.module.login.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;

/**
 * 客服电话点击事件
 */
class PhoneClickListener implements ClickSpanHelper.OnSpanClickListener {
	final ForgetPasswordFragment fragment;

	PhoneClickListener(ForgetPasswordFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Opens the dialer with GlobalConfig.phone filled in; the fragment starts the activity.
		fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GlobalConfig.phone)));
	}
}
