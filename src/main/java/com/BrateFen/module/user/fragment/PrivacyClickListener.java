package com.BrateFen.module.user.fragment;

import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.web.WebLauncher;
import com.BrateFen.util.ClickSpanHelper;

class PrivacyClickListener implements ClickSpanHelper.OnSpanClickListener {
	final UnbindPhoneFragment fragment;

	PrivacyClickListener(UnbindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens GlobalConfig.privacyUrl through WebLauncher on the fragment's activity, so the fragment
	 * must be attached when this is clicked.
	 */
	@Override
	public void onClick(View view) {
		(new WebLauncher(fragment.getActivity())).open(GlobalConfig.privacyUrl, new PrivacyResultCallback(this));
	}
}
