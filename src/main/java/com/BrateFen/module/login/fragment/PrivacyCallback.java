/*
 * Receives the result of the privacy page that PrivacyClickListener opens through WebLauncher, and
 * keeps a reference back to that listener.
 */
package com.BrateFen.module.login.fragment;

import com.BrateFen.module.web.WebLauncher;

class PrivacyCallback implements WebLauncher.Callback {

    final PrivacyClickListener parent ;

    PrivacyCallback(PrivacyClickListener parent){
        this.parent = parent ;
    }

    @Override
    public void onResult(String text) {
    }
}
