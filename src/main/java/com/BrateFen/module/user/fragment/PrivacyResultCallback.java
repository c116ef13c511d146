/*
 * Receives the WebLauncher result of the privacy page opened by PrivacyClickListener and ignores
 * it.
 */
package com.BrateFen.module.user.fragment;

import com.BrateFen.module.web.WebLauncher;

class PrivacyResultCallback implements WebLauncher.Callback {
	final PrivacyClickListener listener;

	PrivacyResultCallback( PrivacyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(String result) {

	}
}
