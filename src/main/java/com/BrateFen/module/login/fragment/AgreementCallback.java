/*
 * Receives the result of the agreement page that AgreementClickListener opens through WebLauncher,
 * and keeps a reference back to that listener.
 */
package com.BrateFen.module.login.fragment;

import com.BrateFen.module.web.WebLauncher;

class AgreementCallback implements WebLauncher.Callback {

    final AgreementClickListener parent ;

    AgreementCallback(AgreementClickListener parent){
        this.parent = parent ;
    }

    @Override
    public void onResult(String text) {
    }
}
