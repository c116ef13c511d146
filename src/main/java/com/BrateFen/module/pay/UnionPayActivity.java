/*
 * Hosts UnionInfoFragment in the contentFrame container of the login base layout.
 */
package com.BrateFen.module.pay;

import android.os.Bundle;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseActivity;
import com.BrateFen.module.pay.fragment.UnionInfoFragment;

public class UnionPayActivity extends BaseActivity {


    @Override
    public int getContentViewId() {
        return ResourceHelper.getResourceId(this,"l_activity_login_base","layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; after a recreation the fragment manager
        // restores the one already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Add the fragment to the content frame
            UnionInfoFragment fragment = new UnionInfoFragment();
            addFragmentToActivity(
                    getFragmentManager(), fragment, ResourceHelper.getResourceId(this,"contentFrame","id"));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
