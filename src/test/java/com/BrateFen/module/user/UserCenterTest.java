/*
 * Robolectric tests for the user center and the notice screens, logged in for real against
 * SdkServerStub. setUp registers a user and logs in through LoginAcivity's form; each test then
 * builds NoticeActivity or UserCenterPagerFragmentActivity directly. Fields are reached by
 * resource-id name through ResourceHelper. Requests are checked by what the server recorded for
 * each endpoint, replies by the toasts they raise, and started activities by draining
 * Robolectric's queue through started(). Verification codes are read back from the server, so each
 * phone flow runs in order: send the code, type it, then submit.
 */
package com.BrateFen.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.common.Lgame;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.point.FloatWindowView;
import com.BrateFen.module.user.fragment.BindAccountFragment;
import com.BrateFen.module.user.fragment.BindPhoneFragment;
import com.BrateFen.module.user.fragment.IdCardFragment;
import com.BrateFen.module.user.fragment.PhonePwdFragment;
import com.BrateFen.module.user.fragment.PwdChangeFragment;
import com.BrateFen.module.user.fragment.UnbindPhoneFragment;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** User center and notices, logged in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static final String NAME = "player01";
    private static final String PHONE = "13800138000";
    private SdkServerStub server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = SdkServerStub.start();
        SdkHost.provideFloatService();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHost.init(game);
        // The same user is then logged in through the login screen, so every test starts logged in
        // as NAME.
        server.addUser(NAME, "secret1");
        login("secret1");
    }

    @After
    public void tearDown() {
        Lgame.onDestroy(game);
        server.stop();
    }

    private void login(String password) throws Exception {
        // Logging out first means isLoggedIn can turn true only from this login's reply, which
        // arrives asynchronously.
        UserManager.getInstance().logout();
        Activity login = Robolectric.buildActivity(LoginAcivity.class).setup().get();
        type(login, "userNameET", NAME);
        type(login, "passwordET", password);
        click(login, "loginBtn");
        Await.until(() -> UserManager.getInstance().isLoggedIn());
    }

    /**
     * The activity's content view is the root that all id lookups search.
     */
    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * Ids are resolved by name against the root's own context, so the same helper serves
     * activities, fragment views and a bare FloatWindowView.
     */
    private static View v(View root, String id) {
        return root.findViewById(ResourceHelper.getId(root.getContext(), id));
    }

    private static void type(Activity a, String id, String text) {
        type(root(a), id, text);
    }

    private static void type(View root, String id, String text) {
        ((EditText) v(root, id)).setText(text);
    }

    private static String text(View root, String id) {
        return ((TextView) v(root, id)).getText().toString();
    }

    private static void click(Activity a, String id) {
        click(root(a), id);
    }

    private static void click(View root, String id) {
        v(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the reply's toast. */
    private static void submit(View root, String id) throws Exception {
        // The count is taken before the click, and any new toast ends the wait, including a
        // refusal raised by the click itself.
        int shown = ShadowToast.shownToastCount();
        click(root, id);
        Await.until(() -> ShadowToast.shownToastCount() > shown);
    }

    /**
     * Builds the notice with a notice_info extra, the same extra that assertNotice and started()
     * read from intents the SDK starts.
     */
    private static Activity notice(String type) {
        Intent intent = new Intent().putExtra("notice_info", type);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    /** A notice whose go button was pressed: the form is showing. */
    private static View form(String type) {
        Activity a = notice(type);
        // The returned root belongs to the notice activity, so finishing(root) shows whether a
        // successful submit closed it.
        click(a, "goNoticeBtn");
        return root(a);
    }

    /**
     * The code is read back from the server, which issued it for PHONE. Callers get it so they can
     * compare it with what a later request sent.
     */
    private String sendCode(View root) throws Exception {
        type(root, "phoneET", PHONE);
        submit(root, "verifyBtn");
        type(root, "verifyET", server.verifyCode(PHONE));
        return server.verifyCode(PHONE);
    }

    private String bindPhone() throws Exception {
        View f = form("BindPhone");
        String code = sendCode(f);
        // A successful bind is expected to finish the notice activity that holds the form.
        submit(f, "bindPhoneBtn");
        assertTrue(finishing(f));
        return code;
    }

    private static boolean finishing(View root) {
        // A root taken from an activity has that activity as its context.
        return ((Activity) root.getContext()).isFinishing();
    }

    /** Drops the activities started so far; returns the last one. */
    private static Intent started() {
        // Idling first turns posted startActivity calls into queued intents; with none queued the
        // result is null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private static void clickFloat(String item) {
        // A FloatWindowView built on the application is enough to click a menu item without the
        // service's window; it is destroyed afterwards.
        FloatWindowView view = new FloatWindowView(RuntimeEnvironment.getApplication());
        v(view, item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.destroy();
    }

    private static JSONObject last(List<JSONObject> requests) {
        // Throws on an empty list, since index -1 is out of range.
        return requests.get(requests.size() - 1);
    }

    /** One tab of a new user center, by its fragment's view. */
    private static View tab(int index, Class<?> fragment) {
        FragmentActivity a = Robolectric.buildActivity(UserCenterPagerFragmentActivity.class).setup().get();
        ((ViewPager) a.findViewById(ResourceHelper.getId(a, "viewpager"))).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        // No fragment of the requested class means the tab index and the class do not match.
        throw new AssertionError(fragment);
    }

    @Test
    public void noticesOpenTheirForms() throws Exception {
        // Parallel arrays: the notice type, a substring its text must contain, and the fragment
        // its go button must show.
        String[] types = {"IDCard", "BindAccount", "BindPhone"};
        String[] texts = {"实名信息", "修改账号和密码", "绑定手机"};
        Class<?>[] forms = {IdCardFragment.class, BindAccountFragment.class, BindPhoneFragment.class};
        for (int i = 0; i < 3; i++) {
            // Clears older starts, so the intent read after sendMessage is the one MSG_NOTICE
            // produced.
            started();
            SdkManager.getInstance().sendMessage(SdkManager.MSG_NOTICE, types[i]);
            Intent intent = started();
            assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
            assertTrue(text(root(a), "contentTV").contains(texts[i]));
            click(a, "goNoticeBtn");
            // The forms are looked up in the platform fragment manager, not in the support one the
            // user center uses.
            assertTrue(forms[i].isInstance(a.getFragmentManager().findFragmentById(
                    ResourceHelper.getId(a, "contentFrame"))));
        }
        // Cancel finishes the notice, and an unknown type finishes it already during setup.
        Activity cancelled = notice("IDCard");
        click(cancelled, "cancelBtn");
        assertTrue(cancelled.isFinishing());
        assertTrue(notice("Other").isFinishing());
    }

    @Test
    public void realNameThenFloatItemOnlySaysDone() throws Exception {
        // The login in setUp leaves the flag false, so the true below can come only from this
        // submission.
        assertFalse(GlobalConfig.realNameVerified);
        View f = form("IDCard");
        type(f, "userNameET", "张三");
        type(f, "IDCardET", "11010519491231002X");
        submit(f, "IDCardBtn");
        assertTrue(finishing(f));
        JSONObject sent = last(server.requests("General/RealName"));
        assertEquals("张三", sent.getString("Name"));
        assertEquals("11010519491231002X", sent.getString("IDCard"));
        assertTrue(GlobalConfig.realNameVerified);
        // Once verified, the second float item gives only a toast and starts no activity.
        started();
        clickFloat("l_float_menu_img_second");
        assertEquals("您已实名认证成功！", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void bindAccount() throws Exception {
        GlobalConfig.accountBound = false; // as after a one-key login
        View f = form("BindAccount");
        type(f, "userNameET", "newname1");
        type(f, "passwordET", "newpass1");
        type(f, "againpasswordET", "newpass1");
        submit(f, "BindAccountBtn");
        assertTrue(finishing(f));
        assertEquals("newname1", last(server.requests("General/BindUser")).getString("UserName"));
        assertTrue(GlobalConfig.accountBound);
    }

    @Test
    public void bindPhoneThenFloatOpensUserCenter() throws Exception {
        assertFalse(GlobalConfig.phoneBound);
        String code = bindPhone();
        JSONObject sent = last(server.requests("General/BindMobile"));
        assertEquals(PHONE, sent.getString("Mobile"));
        // The bind must carry exactly the code the server issued for PHONE.
        assertEquals(code, sent.getString("Code"));
        assertTrue(GlobalConfig.phoneBound);
        started();
        clickFloat("l_float_menu_img_first");
        assertEquals(UserCenterPagerFragmentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void userCenterTabs() throws Exception {
        // 1: old and new password; the new one logs in
        View t = tab(0, PwdChangeFragment.class);
        assertEquals(NAME, text(t, "userNameTV"));
        type(t, "oldPasswordET", "secret1");
        type(t, "newPasswordET", "secret2");
        type(t, "againPasswordET", "secret2");
        submit(t, "pwdchangesPwdBtn");
        assertTrue(finishing(t));
        assertEquals(1, server.requests("General/AccountPassword").size());
        // Logging in with the new password proves the server stored it.
        login("secret2");

        // 2: phone password with a code (the phone is bound first)
        bindPhone();
        t = tab(1, PhonePwdFragment.class);
        sendCode(t);
        type(t, "passwordET", "secret3");
        type(t, "againpasswordET", "secret3");
        submit(t, "changesUserPasswordBtn");
        assertTrue(finishing(t));
        assertEquals(PHONE, last(server.requests("General/MobilePassword")).getString("Mobile"));
        login("secret3");

        // 3: phone unbind with a code, then the BindPhone notice
        t = tab(2, UnbindPhoneFragment.class);
        assertEquals(NAME, text(t, "userNameTV"));
        sendCode(t);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(v(t, "verifyBtn").isEnabled()); // the countdown runs once the code is sent
        // Clears the queue, so the activity started by the unbind is the last one read below.
        started();
        submit(t, "unbundlingPhoneBtn");
        assertTrue(finishing(t));
        assertEquals(PHONE, last(server.requests("General/UnbindMobile")).getString("Mobile"));
        assertFalse(GlobalConfig.phoneBound);
        // Unbinding ends with the BindPhone notice being started.
        assertEquals("BindPhone", started().getStringExtra("notice_info"));
    }

    @Test
    public void qqLinksWithoutAChatAppShowAToast() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // QQ link cannot open a chat app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (View t : new View[] {tab(0, PwdChangeFragment.class), tab(1, PhonePwdFragment.class)}) {
            TextView tip = (TextView) v(t, "tipTV");
            Spanned text = (Spanned) tip.getText();
            // Finds the QQ number in the tip text and clicks the ClickableSpan that covers its
            // first character.
            int at = text.toString().indexOf(GlobalConfig.qq);
            int shown = ShadowToast.shownToastCount();
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tip);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refusalsShowTheirMessageAndChangeNothing() throws Exception {
        View acc = form("BindAccount");
        // An empty user name and then mismatched passwords are both refused locally, so BindUser
        // is never requested.
        click(acc, "BindAccountBtn");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(acc, "userNameET", "newname1");
        type(acc, "passwordET", "newpass1");
        type(acc, "againpasswordET", "newpass2");
        click(acc, "BindAccountBtn");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("General/BindUser").isEmpty());

        View ph = form("BindPhone");
        // Five digits fail the phone-format check before any MobileCode request is made.
        type(ph, "phoneET", "12345");
        click(ph, "verifyBtn");
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("General/MobileCode").isEmpty());
        String code = sendCode(ph);
        // Types a code that cannot match the one the server issued.
        type(ph, "verifyET", "000000".equals(code) ? "111111" : "000000");
        submit(ph, "bindPhoneBtn");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalConfig.phoneBound);
        // A refusal leaves both forms open.
        assertFalse(finishing(acc) || finishing(ph));
    }
}
