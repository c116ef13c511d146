/*
 * Span click handler for the phone number on the phone-password screen; it dials
 * GlobalConfig.phone from the fragment.
 */
package com.BrateFen.module.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper;

class PhoneClickListener implements ClickSpanHelper.OnSpanClickListener {
	final PhonePwdFragment fragment;

	PhoneClickListener(PhonePwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Opens the dialer with GlobalConfig.phone filled in.
		String phoneUrl = "tel:" + GlobalConfig.phone;
		fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl)));
	}
}
