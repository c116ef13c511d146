/*
 * Robolectric tests of separate SDK pieces against a local SdkServerStub: role reporting, keeping
 * the user across a restart, the auto-login dialog timer, the verify-code countdown button, the
 * web page dialog and the account pager screen. setUp starts the server, an activity and the float
 * service, then waits for init. tearDown destroys the SDK before stopping the server. Tests that
 * need a user call logIn first.
 */
package com.BrateFen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.module.login.timer.CountDownTimer;
import com.BrateFen.module.user.UserCenterPagerFragmentActivity;
import com.BrateFen.module.web.WebLauncher;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.LoadingDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    private SdkServerStub server;
    private Activity activity;
    /**
     * Collects listener calls in order. setUp adds "init" first, so later whole-list checks start
     * with it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkServerStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHost.provideFloatService();
        Lgame.setWelcome(false);
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", new InitListener() {
            public void initSuccess(String result) { events.add("init"); }
            public void fail(String msg) { events.add("init:" + msg); }
        });
        // A failed init adds "init:" plus its message instead, so this wait ends only on success
        // or on Await's timeout.
        Await.until(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        Lgame.onDestroy(activity);
        server.stop();
    }

    /**
     * Registers player01 on the server and sends the issued user code, with name and password, to
     * SdkManager as a MSG_USER_INFO message. It then waits until UserManager reports a login and
     * returns that user code.
     */
    private String logIn() throws Exception {
        LoginDao loginDao = new LoginDao();
        loginDao.setUserCode(server.addUser("player01", "secret01"));
        loginDao.setUserName("player01");
        loginDao.setPassword("secret01");
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
        Await.until(() -> UserManager.getInstance().isLoggedIn());
        return loginDao.getUserCode();
    }

    @Test
    public void roleDataReachesServerWithTheUserCode() throws Exception {
        String userCode = logIn();
        ExtraDataInfo info = new ExtraDataInfo();
        info.setScene_Id("enterServer");
        info.setRoleId("1311768464867721217");
        info.setRoleName("hero");
        Lgame.setExtraData(activity, info);
        // Waits for exactly one Basic/Role request, then checks that it carries the logged-in
        // user's code and the role id unchanged as a string.
        Await.until(() -> server.requests("Basic/Role").size() == 1);
        JSONObject role = server.requests("Basic/Role").get(0);
        assertEquals(userCode, role.getString("UserCode"));
        assertEquals("1311768464867721217", role.getString("RoleId"));
    }

    @Test
    public void savedUserOutlivesRestartUntilLogout() throws Exception {
        logIn();
        // A fresh UserManager sees only what was written to the preferences file, as after an app
        // restart.
        UserManager restarted = new UserManager();
        restarted.init(activity);
        assertEquals("player01", restarted.getUser().getUserName());
        assertEquals("secret01", restarted.getUser().getPassword());
        UserManager.getInstance().logout();
        restarted = new UserManager();
        restarted.init(activity);
        // logout cleared the file, so a fresh manager finds no userCode and no user.
        assertNull(restarted.getUser());
    }

    @Test
    public void autoLoginDialogConfirmsUnlessCancelled() {
        int style = ResourceHelper.getResourceId(activity, "L_MyDialog", "style");
        LoadingDialog.DialogListener listener = new LoadingDialog.DialogListener() {
            public void onCancel() { events.add("cancel"); }
            public void onConfirm() { events.add("confirm"); }
        };
        LoadingDialog dialog = new LoadingDialog(activity, style, listener);
        dialog.show();
        // Three seconds passes the 2-second delay, so the posted run fires and onConfirm is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("confirm", events.get(events.size() - 1));
        dialog.dismiss();

        dialog = new LoadingDialog(activity, style, listener);
        dialog.show();
        // The click removes the pending confirm. The dismiss and idle that follow show that no
        // confirm comes after the cancel.
        dialog.findViewById(ResourceHelper.getId(activity, "cancelBtn")).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The whole list proves the order: init from setUp, one confirm from the first dialog and
        // one cancel from the second.
        assertEquals("[init, confirm, cancel]", events.toString());
    }

    @Test
    public void verifyButtonCountsDownDisabledThenRestores() {
        Button button = new Button(activity);
        button.setText("获取验证码");
        new CountDownTimer(button, 3000, 1000).start();
        // After the first idle the button is already disabled and shows the remaining 3 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("3秒", button.getText().toString());
        // Four seconds outlasts the 3000 ms total, after which the button is enabled again with
        // its original text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void webLauncherShowsPageAndReportsOnClose() {
        String url = server.host() + "/privacy.html";
        new WebLauncher(activity).open(url, new WebLauncher.Callback() {
            public void onResult(String result) { events.add("closed:" + result); }
        });
        // The page opens in a dialog, found as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) dialog.findViewById(ResourceHelper.getId(activity, "webView"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        dialog.findViewById(ResourceHelper.getId(activity, "close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing dismisses the dialog and passes the opened URL back to the callback.
        assertTrue(events.contains("closed:" + url));
    }

    @Test
    public void pagerScreenShowsTitleAndOneTabPerPage() throws Exception {
        logIn();
        UserCenterPagerFragmentActivity screen =
                Robolectric.buildActivity(UserCenterPagerFragmentActivity.class).setup().get();
        TextView title = (TextView) screen.findViewById(ResourceHelper.getId(screen, "base_title"));
        assertEquals("账户中心", title.getText().toString());
        ViewGroup tabs = (ViewGroup) screen.findViewById(ResourceHelper.getId(screen, "indicator"));
        // There is one tab view per page: three children in the indicator, the second with the
        // expected label.
        assertEquals(3, tabs.getChildCount());
        assertEquals("手机改密", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        ViewPager pager = (ViewPager) screen.findViewById(ResourceHelper.getId(screen, "viewpager"));
        // Clicking the third tab switches the pager to index 2.
        assertEquals(2, pager.getCurrentItem());
        screen.findViewById(ResourceHelper.getId(screen, "base_goBack")).performClick();
        // The back view finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
