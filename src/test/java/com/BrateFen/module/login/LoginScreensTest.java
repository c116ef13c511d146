/*
 * Drives the SDK's login activity end to end under Robolectric. Each test asks Lgame.login for a
 * login, takes the intent the game activity recorded, and builds LoginAcivity from it by hand,
 * because Robolectric only records started activities. Views are found by resource name through
 * ResourceHelper. Clicks are followed by draining the main looper so that posted work runs. Server
 * replies are awaited through new toasts or through the listener's result field. SdkServerStub
 * keeps every request by path, so the tests check both what the screen showed and what was or was
 * not sent.
 */
package com.BrateFen.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.common.Lgame;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login screens as SdkManager.login opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * A number that passes the phone-format check. Registration and the password reset both use
     * it, so the second half of phoneRegisterThenForgotPassword works on the account the first
     * half created.
     */
    private static final String PHONE = "13800138000";
    private SdkServerStub server;
    private Activity game;
    private Activity screen;
    /**
     * Written by the login listener when the SDK reports success; null until then.
     */
    private LoginMessageInfo result;

    @Before
    public void setUp() throws Exception {
        // The server must be running before SdkHost.init. logout clears any account left by an
        // earlier test, so each test starts at the plain login form; autoLogin saves its own user
        // after this point.
        server = SdkServerStub.start();
        SdkHost.provideFloatService();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHost.init(game);
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Releases what Lgame holds for the game activity before the server goes away, so nothing
        // from this test reaches the next one.
        Lgame.onDestroy(game);
        server.stop();
    }

    /** Opens the login screen the way the game asks for it. */
    private void open() {
        // Cleared on every open, so that when a test opens the screen a second time, loggedInAs
        // waits for the new login and not the earlier one.
        result = null;
        Lgame.login(game, new LoginListener() {
            public void loginSuccess(Object data) {
                result = (LoginMessageInfo) data;
            }

            public void fail(String msg) {
            }
        });
        // getNextStartedActivity removes the recorded intent, so each open gets the intent from
        // its own Lgame.login call, with whatever extras that call set.
        Intent intent = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(LoginAcivity.class, intent).setup().get();
    }

    private View v(String id) {
        // Ids are resolved by name at run time, so a misspelled name gives no view and the cast or
        // click fails.
        return screen.findViewById(ResourceHelper.getId(screen, id));
    }

    private void type(String id, String text) {
        ((TextView) v(id)).setText(text);
    }

    private String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(String id) {
        v(id).performClick();
        // Running the main looper's queue makes toasts and page switches posted by the click
        // visible before the next assertion. Work that waits on a server reply is not covered by
        // this; submit and loggedInAs wait for that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the reply's toast. */
    private String submit(String id) throws Exception {
        // The toast count is taken before the click, so the wait ends only on a new toast. Without
        // it, an older toast with the same text, such as a second wrong-password reply, would end
        // the wait early.
        int shown = ShadowToast.shownToastCount();
        click(id);
        Await.until(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private void loggedInAs(String name) throws Exception {
        Await.until(() -> result != null);
        assertEquals(name, result.getUserName());
        // A successful login both calls the listener and finishes the screen; checking both
        // catches a callback that leaves the screen open.
        assertTrue(screen.isFinishing());
    }

    private void fill(String name, String password, String again) {
        type("userNameET", name);
        type("passwordET", password);
        type("againPasswordET", again);
    }

    private void clickSpan(String word) {
        TextView tip = (TextView) v("tipTV");
        Spanned text = (Spanned) tip.getText();
        // The span under the first character of the word's first occurrence is the one clicked, so
        // each word must appear once in tipTV and be covered by a ClickableSpan.
        int at = text.toString().indexOf(word);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tip);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountLogin() throws Exception {
        // addUser returns the user code the server assigns, which the login result must carry
        // back.
        String code = server.addUser("player01", "secret01");
        open();
        click("loginBtn");
        // The empty name and the 5-character password (below the 6 to 20 range) are both refused
        // on the device; the empty Basic/Login list proves no request went out.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type("userNameET", "player01");
        type("passwordET", "12345");
        click("loginBtn");
        assertEquals("账号密码需6~20位长度", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("Basic/Login").isEmpty());

        type("passwordET", "wrong01");
        // A wrong password does reach the server. Its error comes back as a toast and the screen
        // stays open for another try.
        assertEquals("密码错误", submit("loginBtn"));
        assertFalse(screen.isFinishing());
        type("passwordET", "secret01");
        click("loginBtn");
        loggedInAs("player01");
        assertEquals(code, result.getUserCode());
        // Index 1 is the second Basic/Login request; index 0 was the wrong-password attempt.
        assertEquals("player01", server.requests("Basic/Login").get(1).getString("UserName"));
    }

    @Test
    public void autoLogin() throws Exception {
        server.addUser("player02", "secret02");
        // With a saved account, open fills the form with the stored name and password.
        UserManager.getInstance().saveUser("player02", "secret02", "1", "");
        open();
        assertEquals("player02", text("userNameET"));
        assertEquals("secret02", text("passwordET"));
        // 300 ms of looper time lets the delayed auto-login dialog appear. Cancelling it must stop
        // the login: no Basic/Login is sent afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ResourceHelper.getId(screen, "cancelBtn")).performClick();
        assertFalse(dialog.isShowing());
        // To the register screen and back: the form is made again, the dialog stays away.
        click("goRegisterBtn");
        click("goBackImgBtn");
        // Three seconds of looper time give any delayed login the chance to fire. The rebuilt form
        // is filled again, but neither the dialog nor a request may return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("player02", text("userNameET"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests("Basic/Login").isEmpty());

        open();
        // A fresh open with the same saved account, left alone for three seconds, logs in without
        // any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        loggedInAs("player02");
    }

    @Test
    public void register() throws Exception {
        open();
        click("goRegisterBtn");
        fill("player03", "secret03", "secret04");
        click("registerBtn");
        // Mismatched passwords are refused on the device, before any Basic/AccountRegister
        // request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("Basic/AccountRegister").isEmpty());
        fill("player03", "secret03", "secret03");
        click("registerBtn");
        loggedInAs("player03");
        // A register from this form sends Flag 1; the one-key path in oneKeyLogin sends 0 to the
        // same endpoint.
        assertEquals(1, server.requests("Basic/AccountRegister").get(0).getInt("Flag"));
    }

    @Test
    public void phoneRegisterThenForgotPassword() throws Exception {
        open();
        click("goRegisterBtn");
        click("goPhoneRegisterBtn");
        type("phoneET", "12345");
        click("verifyBtn");
        // A 5-digit number fails the format check locally, so no code is requested.
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        type("phoneET", PHONE);
        assertEquals("验证码已发送", submit("verifyBtn"));
        // After the code is sent, verifyBtn stays disabled, so a second code cannot be asked for
        // at once.
        assertFalse(v("verifyBtn").isEnabled());
        // verifyCode reads the code the server issued for this number, which is the code the form
        // needs.
        type("verifyET", server.verifyCode(PHONE));
        type("passwordET", "secret05");
        type("againpasswordET", "secret05");
        click("phoneRegisterBtn");
        loggedInAs(PHONE);

        UserManager.getInstance().logout();
        open();
        click("goForgetpasswordBtn");
        type("phoneET", PHONE);
        submit("verifyBtn");
        type("verifyET", server.verifyCode(PHONE));
        type("passwordET", "newpass5");
        type("againPasswordET", "newpass5");
        assertEquals("密码重置成功", submit("forgetPasswordBtn"));
        // MobileCode index 1 is the reset request, sent with Type "4"; index 0 was the
        // registration code.
        assertEquals("4", server.requests("General/MobileCode").get(1).getString("Type"));
        // Back on the login form: the old password fails, the new one works.
        type("userNameET", PHONE);
        type("passwordET", "secret05");
        assertEquals("密码错误", submit("loginBtn"));
        type("passwordET", "newpass5");
        click("loginBtn");
        loggedInAs(PHONE);
    }

    @Test
    public void oneKeyLogin() throws Exception {
        open();
        click("goOneKeyLoginBtn");
        String name = text("userNameET");
        String password = text("passwordET");
        // The generated account uses a name starting with "Lgame" and a 10-character password.
        // changeBtn must produce a different pair, and the login uses the pair that is showing
        // when oneKeyLoginBtn is clicked.
        assertTrue(name.startsWith("Lgame"));
        assertEquals(10, password.length());
        click("changeBtn");
        assertNotEquals(name + password, text("userNameET") + text("passwordET"));
        name = text("userNameET");
        click("oneKeyLoginBtn");
        loggedInAs(name);
        // The one-key path registers with Flag 0, unlike the form register.
        assertEquals(0, server.requests("Basic/AccountRegister").get(0).getInt("Flag"));
    }

    @Test
    public void links() {
        open();
        click("goRegisterBtn");
        clickSpan("服务协议");
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(screen, "webView"));
        // Each span opens a dialog whose WebView loads the matching GlobalConfig URL; the
        // agreement URL must end in the agreement page.
        assertTrue(GlobalConfig.agreementUrl.endsWith("/agreement.html"));
        assertEquals(GlobalConfig.agreementUrl, shadowOf(web).getLastLoadedUrl());
        clickSpan("隐私声明");
        web = (WebView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(screen, "webView"));
        assertEquals(GlobalConfig.privacyUrl, shadowOf(web).getLastLoadedUrl());

        click("goBackImgBtn");
        click("goForgetpasswordBtn");
        // The phone-number span starts a dial intent with a tel: URI and does not place the call.
        clickSpan("4001234567");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        clickSpan("800012345");
        // By default Robolectric records any started activity whether or not something can handle
        // it, so the first chat click starts the chat-scheme intent.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Once activities are checked, starting an intent nothing resolves throws, and the screen
        // falls back to a toast instead.
        shadowOf(screen.getApplication()).checkActivities(true); // no app for the chat scheme
        clickSpan("800012345");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
