/*
 * Builds each login pager page and the saved-account list adapter directly, with no login
 * activity. create inflates a page into a container that fills a plain activity and routes clicks
 * back to the page's own handleClick, as a pager would. Each page's listener appends a line to
 * calls, so one final assertion checks which callbacks ran, in what order and with what arguments.
 * Clicks that a page refuses add nothing to calls and only show a toast.
 */
package com.BrateFen.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.BrateFen.module.login.adapter.UserListAdapter;
import com.BrateFen.user.User;
import com.BrateFen.util.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pager pages and the account list, created and driven as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * call list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private int id(String name) {
        return ResourceHelper.getId(activity, name);
    }

    private void type(BaseLoginView page, String name, String text) {
        ((TextView) page.view.findViewById(id(name))).setText(text);
    }

    /** Like a pager: the page's view goes into the activity's window. */
    private void create(BaseLoginView page) {
        FrameLayout pager = new FrameLayout(activity);
        activity.setContentView(pager);
        // createView fills page.view, which is then added to a container attached to the activity,
        // so the page's views are in a window when they are clicked.
        page.createView(LayoutInflater.from(activity), pager);
        pager.addView(page.view);
        // Every click the page reports goes back through handleClick with the view's id, so
        // performClick on a child runs the page's own dispatch.
        page.setClickListener(v -> page.handleClick(v.getId()));
    }

    @Test
    public void pagesAndUserList() {
        // The first argument is shown in tv_QQ; the second is passed to the listener when
        // btn_call_phone is clicked, giving "call 4001234567".
        CallPhoneView call = new CallPhoneView(activity, "800012345", "4001234567");
        call.setListener(phone -> calls.add("call " + phone));
        create(call);
        assertEquals("800012345", ((TextView) call.view.findViewById(id("tv_QQ"))).getText().toString());
        call.view.findViewById(id("btn_call_phone")).performClick();
        // handleClick returns false for tv_phone, and no listener call follows.
        assertFalse(call.handleClick(id("tv_phone")));

        FindPwdByPhoneView byPhone = new FindPwdByPhoneView(activity);
        byPhone.setListener((name, phone) -> calls.add("get " + name + " " + phone));
        create(byPhone);
        // With both fields empty, the click is refused with a toast and no callback. Once both are
        // filled, the listener gets the name and the phone.
        byPhone.view.findViewById(id("btn_get_pwd")).performClick();
        assertEquals("请输入账户以及电话号码", ShadowToast.getTextOfLatestToast());
        type(byPhone, "et_username_phone", "player01");
        type(byPhone, "et_phone", "13800138000");
        byPhone.view.findViewById(id("btn_get_pwd")).performClick();

        FindPwdBySecurityView bySecurity = new FindPwdBySecurityView(activity);
        bySecurity.setListener(new FindPwdBySecurityView.OnSecurityListener() {
            public void onUsernameEntered(String userName) {
                calls.add("questions " + userName);
            }

            public void onSecurityAnswerChecked(String userName, int index, String answer, String pwd) {
            }

            public void onPasswordReset(String userName, String security, String answer, String password) {
                calls.add("reset " + userName + " " + security + " " + answer + " " + password);
            }
        });
        create(bySecurity);
        View question = bySecurity.view.findViewById(id("tv_sec"));
        // A question click with no user name is refused. After a name is typed, the click asks the
        // listener for that user's questions.
        question.performClick();
        assertEquals("请输入正确账户", ShadowToast.getTextOfLatestToast());
        type(bySecurity, "et_userName_sec", "player01");
        question.performClick();
        // showSecurityItems fills and shows the popup. Choosing item 1 makes the reset carry the
        // second question, so its text, not its index, reaches onPasswordReset.
        bySecurity.showSecurityItems("player01", Arrays.asList("母亲的名字", "出生地"));
        assertTrue(bySecurity.popupWindow.isShowing());
        bySecurity.popupWindow.performItemClick(1);
        type(bySecurity, "et_sec_ans", "北京");
        type(bySecurity, "et_pwd_sec", "newpass1");
        bySecurity.view.findViewById(id("btn_pwd_sec")).performClick();

        // Exactly four entries: refused clicks added nothing, and onSecurityAnswerChecked records
        // nothing.
        assertEquals(Arrays.asList("call 4001234567", "get player01 13800138000", "questions player01",
                "reset player01 出生地 北京 newpass1"), calls);

        UserListAdapter adapter = new UserListAdapter(activity, Arrays.asList(
                new User("player01", "", "1", ""), new User("player02", "", "2", "")));
        assertEquals(2, adapter.getCount());
        // A null convertView makes the adapter inflate a new row for position 1.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("player02", ((TextView) row.findViewById(id("usertv"))).getText().toString());
        // Handing that row back as convertView for position 0 must rebind it, so the same row now
        // shows player01.
        assertEquals("player01", ((TextView) adapter.getView(0, row, null).findViewById(id("usertv"))).getText().toString());
    }
}
