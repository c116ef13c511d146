/*
 * Opens the privacy statement when its phrase in RegisterFragment's tip text is tapped. Each click
 * builds a new WebLauncher on the fragment's current activity and loads GlobalConfig.privacyUrl
 * with a fresh PrivacyCallback.
 */
package com.BrateFen.module.login.fragment;

import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.web.WebLauncher;
import com.BrateFen.util.ClickSpanHelper;

class PrivacyClickListener implements ClickSpanHelper.OnSpanClickListener {

    final RegisterFragment fragment ;

    PrivacyClickListener(RegisterFragment fragment){
        this.fragment = fragment ;
    }
    @Override
    public void onClick(View widget) {
        WebLauncher launcher = new WebLauncher(fragment.getActivity());
        launcher.open(GlobalConfig.privacyUrl, new PrivacyCallback(this));

    }
}
