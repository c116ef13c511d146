/*
 * Hosts the notice screen by inflating the l_activity_login_base layout and placing a
 * NoticeFragment in its contentFrame container on first creation.
 */
package com.BrateFen.module.user;

import android.os.Bundle;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseActivity;
import com.BrateFen.module.user.fragment.NoticeFragment;

public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeFragment noticeFragment; //资料登记界面
        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            noticeFragment = new NoticeFragment();
            addFragmentToActivity(getFragmentManager(), noticeFragment, ResourceHelper.getResourceId(this, "contentFrame", "id"));
        }

    }

    @Override
    public int getContentViewId() {
        return ResourceHelper.getResourceId(this, "l_activity_login_base", "layout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
