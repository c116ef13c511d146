/*
 * Tests the SDK's entry points in SdkManager, Lgame and SdkCore against SdkServerStub. Init fills
 * GlobalConfig from the Basic/Init reply or reports its error, and the welcome overlay is added to
 * the decor view and later removed. The exit dialog reports through ExitListener, and login and
 * logout travel through SdkManager messages or SdkCore. Callbacks append to the shared events
 * list, which init() waits on and tests compare in order as a string. setUp enables the welcome
 * overlay each time, because that setting outlives a test.
 */
package com.BrateFen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.common.ExitListener;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.Lgame;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.LoginDao;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private SdkServerStub server;
    private Activity activity;
    /**
     * Order matters: the assertions compare the whole list's toString.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = SdkServerStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHost.provideFloatService();
        // One test turns the welcome off, so each test turns it back on.
        Lgame.setWelcome(true);
    }

    @After
    public void tearDown() {
        Lgame.onDestroy(activity);
        server.stop();
    }

    private void init() throws Exception {
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", new InitListener() {
            @Override
            public void initSuccess(String result) {
                events.add("initSuccess");
            }

            @Override
            public void fail(String msg) {
                events.add("fail:" + msg);
            }
        });
        // Waits for the first callback, whether success or failure.
        Await.until(() -> !events.isEmpty());
    }

    @Test
    public void initReachesServerAndFillsConfig() throws Exception {
        init();
        assertEquals("[initSuccess]", events.toString());
        assertEquals(1, server.requests("Basic/Init").size());
        // These values come from the server's Init reply.
        assertEquals("4001234567", GlobalConfig.phone);
        assertEquals("800012345", GlobalConfig.qq);
        assertTrue(GlobalConfig.agreementUrl.endsWith("/agreement.html"));
        assertTrue(GlobalConfig.privacyUrl.endsWith("/privacy.html"));
    }

    @Test
    public void initErrorReplyCallsFailWithItsMessage() throws Exception {
        // failNext makes the next Basic/Init reply an error carrying this message.
        server.failNext("Basic/Init", "维护中");
        init();
        assertEquals("[fail:维护中]", events.toString());
    }

    /** The overlay's 3 s is the length of its animation; Robolectric ends view animations at the first frame. */
    @Test
    public void welcomeOverlayShownThenRemovedAfterItsThreeSeconds() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", null);
        // The overlay is added synchronously inside init, before any server reply; the listener is
        // null because no callback is checked here.
        assertEquals(before + 1, decor.getChildCount());
        assertEquals(3000, decor.getChildAt(before).getAnimation().getDuration());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the overlay's removal run, so the decor view is back to its starting child
        // count.
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void welcomeOverlayNotShownAfterSetWelcomeFalse() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        Lgame.setWelcome(false);
        init();
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void exitDialogReportsExitAndCancelAndCloses() {
        ExitListener listener = new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                events.add("exit:" + msg);
            }

            @Override
            public void fail(String msg) {
                events.add("fail:" + msg);
            }
        };
        SdkManager.getInstance().exit(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit button reports ExitSuccess("exit") and the cancel button reports fail("fail");
        // each closes its dialog.
        dialog.findViewById(ResourceHelper.getId(activity, "dialog_exit")).performClick();
        assertFalse(dialog.isShowing());
        SdkManager.getInstance().exit(activity, listener);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceHelper.getId(activity, "dialog_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[exit:exit, fail:fail]", events.toString());
    }

    @Test
    public void sdkCoreFuseLoginBecomesTheLoginAndLogoutCallsListener() throws Exception {
        init();
        final List<LoginMessageInfo> logins = new ArrayList<>();
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void loginSuccess(Object data) {
                logins.add((LoginMessageInfo) data);
            }

            @Override
            public void fail(String msg) {
            }
        });
        // SdkCore.init followed by checkUpdate produces one FuseLogin request, whose result
        // reaches the login listener asynchronously.
        SdkCore.getInstance().init(activity, null);
        SdkCore.getInstance().checkUpdate(activity);
        Await.until(() -> !logins.isEmpty());
        assertEquals(1, server.requests("Basic/FuseLogin").size());
        String userCode = logins.get(0).getUserCode();
        // The user code and token given to the listener are the ones UserManager now holds.
        assertEquals(userCode, UserManager.getInstance().getUser().getUserCode());
        assertEquals(logins.get(0).getLoginToken(), UserManager.getInstance().getUser().getToken());

        SdkCore.setUserApiListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) {
                events.add("logout:" + data);
            }
        });
        // SdkCore.logout reports "exit" to the listener set just before it.
        SdkCore.logout(activity);
        assertTrue(events.contains("logout:exit"));
    }

    @Test
    public void hncyAgentIsTheManifestValue() {
        // The agent is the value declared in the manifest.
        assertEquals("hncy_default", SdkManager.getInstance().getHncyAgent(activity));
    }

    @Test
    public void loggedInAfterLoginAndNotAfterLogout() throws Exception {
        init();
        LoginDao loginDao = new LoginDao();
        loginDao.setUserCode("10001");
        loginDao.setUserName("player01");
        // Both messages are handled asynchronously, hence each wait; after the logout UserManager
        // holds no user.
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
        Await.until(() -> SdkManager.getInstance().isLoggedIn());
        SdkManager.getInstance().sendMessage(SdkManager.MSG_LOGOUT, "exit");
        Await.until(() -> !SdkManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getUser());
    }
}
