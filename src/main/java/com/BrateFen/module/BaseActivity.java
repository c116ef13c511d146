/*
 * Activity base: subclasses only supply a layout id, which onCreate sets as the content view, and
 * they get a helper that adds a fragment to a container.
 */
package com.BrateFen.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * 界面基类：内容布局由 getContentViewId 给出
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's call to super.onCreate, so getContentViewId cannot rely on
        // fields the subclass sets after that call.
        setContentView(getContentViewId());
    }

    /**
     * @return 内容布局 id
     */
    public abstract int getContentViewId();

    /**
     * 把 fragment 加到 frameId 指定的容器
     */
    protected void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
