/*
 * Hosts the login screen. The layout is looked up by resource name, and on a fresh start a
 * LoginFragment is placed into the contentFrame container.
 */
package com.BrateFen.module.login;

import android.os.Bundle;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseActivity;
import com.BrateFen.module.login.fragment.LoginFragment;

/**
 * 登录主界面
 */

public class LoginAcivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing LoginFragment and adding another would stack a second copy.
        if (savedInstanceState == null) {
            LoginFragment loginFragment = new LoginFragment();
            addFragmentToActivity(getFragmentManager(),loginFragment,
                    ResourceHelper.getResourceId(this,"contentFrame", "id"));
        }

    }

    @Override
    public int getContentViewId() {
        return ResourceHelper.getResourceId(this,"l_activity_login_base","layout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
