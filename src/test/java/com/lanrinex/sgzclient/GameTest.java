/*
 * Drives MainActivity under Robolectric against a local SDK server that setUp starts fresh for
 * each test and tearDown stops. launch builds the activity and returns the first intent it starts.
 * logIn feeds that intent to the login screen and signs in. Tests check two things: the decrypted
 * requests the server recorded per path, and the log lines under ServiceProvider.GAME_TAG, which
 * gameMessages collects as strings such as "1001|" plus a user code.
 */
package com.lanrinex.sgzclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.pay.PayCenterPagerFragmentActivity;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.util.ResourceHelper;
import com.lanrinex.sgzclient.sp.MCYLSYXZJ.PushActivity;
import com.lanrinex.sgzclient.sp.core.GameSP;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private SdkServerStub server;
    /**
     * Only launch sets this, so any test that reads game must call launch or logIn first.
     */
    private ActivityController<MainActivity> game;

    @Before
    public void setUp() {
        server = SdkServerStub.start();
        SdkHost.provideFloatService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new list on every call from all GAME_TAG log lines so far, in log order. A contains
     * check therefore sees every message since the test began, not just the latest one.
     */
    static List<String> gameMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ServiceProvider.GAME_TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Launches the game and waits for the SDK's login screen that it asks for. */
    private Intent launch() throws Exception {
        // setup() runs the whole create-start-resume sequence, so the game's startup code has run
        // before the wait begins.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Peek, not get, so the intent stays queued for the get on the next line.
        Await.until(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
        return shadowOf(game.get()).getNextStartedActivity();
    }

    private String logIn() throws Exception {
        // The server stores this password in the hashed form the SDK sends, so typing the plain
        // password below logs in; its return value is the account's user code.
        String userCode = server.addUser("player01", "secret01");
        // The login screen is started with the exact intent the game sent, extras included.
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class, launch()).setup().get();
        ((EditText) login.findViewById(ResourceHelper.getId(login, "userNameET"))).setText("player01");
        ((EditText) login.findViewById(ResourceHelper.getId(login, "passwordET"))).setText("secret01");
        login.findViewById(ResourceHelper.getId(login, "loginBtn")).performClick();
        // Waiting for this account's own code ties the message to this login and not to any other.
        Await.until(() -> gameMessages().contains("1001|" + userCode));
        return userCode;
    }

    @Test
    public void startInitsTheSdkThenOpensTheLoginScreen() throws Exception {
        Intent next = launch();
        // A single Basic/Init request: the game initialised the SDK once before asking for login.
        assertEquals(1, server.requests("Basic/Init").size());
        assertEquals(LoginAcivity.class.getName(), next.getComponent().getClassName());
        // Empty because nobody has logged in yet.
        assertTrue(gameMessages().isEmpty());
    }

    @Test
    public void loginReachesTheGameAndLogoutAsksAgain() throws Exception {
        logIn();
        SdkManager.getInstance().sendMessage(SdkManager.MSG_LOGOUT, "exit");
        Await.until(() -> gameMessages().contains("1002|null"));
        // launch already took the first login intent, so the next queued intent is the one that
        // logout started.
        Intent again = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(LoginAcivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void roleDataReachesTheServer() throws Exception {
        launch();
        // launch is what sets the static provider; before it, sp is not set up by this test.
        ServiceProvider sp = GameSP.sp;
        // Set before the calls so the server name can appear in the role data they send.
        sp.m_ServerName = "S1";
        sp.userEnterGame(1, "hero", "1311768464867721217", 10);
        sp.userCreateChar(1, "hero", "1311768464867721217", 1);
        sp.charLevelUp("1311768464867721217", "hero", 11);
        // One Basic/Role request is expected per call: enter game, create character and level up.
        Await.until(() -> server.requests("Basic/Role").size() == 3);
        // Despite its name, this holds the text of all three requests, so each part below may be
        // found in any of them.
        String levelUp = server.requests("Basic/Role").toString();
        for (String part : new String[] {"enterServer", "createRole", "levelUp", "305419896", "hero", "S1", "11"}) {
            assertTrue(part, levelUp.contains(part));
        }
    }

    @Test
    public void rechargeCreatesTheOrderAndOpensThePayCenter() throws Exception {
        logIn();
        GameSP.sp.recharge(1, 6, 3, "1311768464867721217", "hero", "60 gold", "", "");
        // The wait ends only when the next started activity is the pay center; the order request
        // has been recorded by then.
        Await.until(() -> shadowOf(game.get()).peekNextStartedActivity() != null
                && PayCenterPagerFragmentActivity.class.getName().equals(
                shadowOf(game.get()).peekNextStartedActivity().getComponent().getClassName()));
        // Only the first recorded order is checked, and only for this product id.
        assertTrue(server.requests("Pay/Order").get(0).toString().contains("com.hncy.lsyxzj.gold60.id3"));
    }

    /**
     * Fakes a push by broadcasting the intent. Every broadcast carries the same JSON in
     * EXTRA_EXTRA. Integer values go in as int extras, and anything else is cast to String, so
     * other types throw ClassCastException.
     */
    private static void push(String action, String extraKey, Object value) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}");
        if (value instanceof Integer) {
            intent.putExtra(extraKey, (Integer) value);
        } else {
            intent.putExtra(extraKey, (String) value);
        }
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(intent);
        // Idling the main looper runs the registered receivers before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushIsForwardedToTheGame() throws Exception {
        // With no provider set, the notification pushed next must not reach the game.
        GameSP.sp = null;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        assertTrue(gameMessages().isEmpty());

        launch();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hi");
        // The forwarded payload is the EXTRA_EXTRA JSON, not the message text "hi".
        assertTrue(gameMessages().contains("3102|{\"k\":\"v\"}"));
        game.pause();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "later");
        // Still one message: the message pushed while paused was not forwarded.
        assertEquals(1, gameMessages().size());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // Notifications are still forwarded while paused, carrying their id (7 here).
        assertTrue(gameMessages().contains("3103|7"));
        push(JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.EXTRA_RICHPUSH_FILE_PATH, "/p");
        assertTrue(gameMessages().contains("3105|{\"k\":\"v\"}"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "m1");
        // PushActivity is started from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), opened.getComponent().getClassName());
    }
}
