/*
 * Sets up the recharge center screen as a two-tab pager under a fixed title. The fragment list and
 * the tab title list are built in matching order, so index 0 holds the payment page and its title
 * and index 1 holds the record page and its title.
 */
package com.BrateFen.module.pay;

import android.support.v4.app.Fragment;

import com.BrateFen.module.BasePagerFragmentActivity;
import com.BrateFen.module.pay.fragment.PayRecordFragment;
import com.BrateFen.module.pay.fragment.PayViewFragment;

import java.util.ArrayList;
import java.util.List;

public class PayCenterPagerFragmentActivity extends BasePagerFragmentActivity {

    @Override
    public String setTitleText() {
        return "充值中心";
    }

    @Override
    public List<Fragment> setFragmentsList() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new PayViewFragment());
        fragments.add(new PayRecordFragment());
        return fragments;
    }

    @Override
    public List<String> setTabs() {
        List<String> titles = new ArrayList<String>();
        titles.add("充值");
        titles.add("充值记录");
        return titles;
    }

}
