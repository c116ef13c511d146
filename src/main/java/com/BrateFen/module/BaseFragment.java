/*
 * Fragment base offering two helpers: swapping the fragment in the activity's contentFrame
 * container, and an empty-text check that shows a toast.
 */
package com.BrateFen.module;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;

/**
 * 登录等界面的 fragment 基类，放在 contentFrame 中
 */
public class BaseFragment extends Fragment {

    /**
     * 用 fragment 替换 contentFrame 中的内容
     *
     * @param addToBackStack 是否加入返回栈
     */
    protected void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The container id is looked up by name at run time, so the host layout must contain a
        // view with the id contentFrame.
        transaction.replace(ResourceHelper.getResourceId(getActivity(), "contentFrame", "id"), fragment);
        if (addToBackStack) {
            // A null back-stack name lets the back key undo this replace and bring back the
            // previous fragment.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * 为空时提示 message
     *
     * @return 是否为空
     */
    protected boolean stringIsEmpty(String text, String message) {
        // TextUtils.isEmpty treats null and "" alike, so both show the toast and return true; text
        // of only spaces counts as not empty.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
