/*
 * Builds a three-page account center and hands it to BasePagerFragmentActivity through these
 * overrides: a title string, three fragments (password change, phone-based change, phone unbind)
 * and three tab labels.
 */
package com.BrateFen.module.user;

import android.support.v4.app.Fragment;

import com.BrateFen.module.BasePagerFragmentActivity;
import com.BrateFen.module.user.fragment.PhonePwdFragment;
import com.BrateFen.module.user.fragment.PwdChangeFragment;
import com.BrateFen.module.user.fragment.UnbindPhoneFragment;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPagerFragmentActivity extends BasePagerFragmentActivity {
    @Override
    public String setTitleText() {
                return "账户中心";
    }

    @Override
    public List<Fragment> setFragmentsList() {
                // Fragments are created fresh on each call, and their order here matches the
                // labels in setTabs index by index.
                List<Fragment> list = new ArrayList<>();
                //1
                PwdChangeFragment pwdChangeFragment = new PwdChangeFragment();
                list.add(pwdChangeFragment);
                //2
                PhonePwdFragment phonePwdFragment = new PhonePwdFragment();
                list.add(phonePwdFragment);
                //3
                UnbindPhoneFragment unbindPhoneFragment = new UnbindPhoneFragment();
                list.add(unbindPhoneFragment);
                return list;
    }

    @Override
    public List<String> setTabs() {
                // Labels follow the fragment order above: first password change, then phone
                // change, then phone unbind.
                List<String> list = new ArrayList<>();
                list.add("密码改密");
                list.add("手机改密");
                list.add("手机解绑");
                return list;
    }
}
