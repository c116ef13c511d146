/*
 * Support-library fragment base for the pages of BasePagerFragmentActivity; it adds only the
 * empty-text check.
 */
package com.BrateFen.module;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 分页界面（BasePagerFragmentActivity）中的 fragment 基类
 */
public class BasePagerFragment extends Fragment {

    /**
     * 为空时提示 message
     *
     * @return 是否为空
     */
    protected boolean stringIsEmpty(String text, String message) {
        // Null or "" shows the toast and returns true; " " passes.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
