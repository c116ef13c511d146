/*
 * Opens the service agreement page when its phrase in RegisterFragment's tip text is tapped. Each
 * click builds a new WebLauncher on the fragment's current activity and loads
 * GlobalConfig.agreementUrl with a fresh AgreementCallback.
 */
package com.BrateFen.module.login.fragment;

import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.web.WebLauncher;
import com.BrateFen.util.ClickSpanHelper;

class AgreementClickListener implements ClickSpanHelper.OnSpanClickListener {

    final RegisterFragment fragment;

    AgreementClickListener(RegisterFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onClick(View widget) {
        WebLauncher launcher = new WebLauncher(fragment.getActivity());
        launcher.open(GlobalConfig.agreementUrl, new AgreementCallback(this));
    }
}
