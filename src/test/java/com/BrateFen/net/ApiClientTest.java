/*
 * Tests the network layer against SdkServerStub. Payloads are built with the ApiService builders,
 * encrypted with CipherUtils under signSecret plus appKey (secretToken plus appKey for payment),
 * and sent through the ApiClient singleton, whose ApiSubscriber forwards to a Reply recorder. The
 * tests then check what the server decoded, what Gson parses from the reply data, how errors are
 * delivered, how ApiUrlManager rotates hosts, the loading dialog, and the cipher on its own. setUp
 * copies the server's app id and key into GlobalConfig before any request is built.
 */
package com.BrateFen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.BrateFen.Await;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.net.dao.PayOrderDao;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.http.client.ApiClient;
import com.BrateFen.net.http.client.CipherUtils;
import com.BrateFen.net.params.ApiService;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.util.EncodeUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Records what the network layer delivers, and on which thread. */
    static class Reply implements HttpCallback<String> {
        /**
         * data and error stay null until the matching callback runs; onMainThread is recorded only
         * on success.
         */
        String data;
        String error;
        boolean onMainThread;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }

        @Override
        public void onError(String message) {
            error = message;
        }

        boolean done() {
            // Either callback ends the wait in Await.until.
            return data != null || error != null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private SdkServerStub server;

    @Before
    public void setUp() throws Exception {
        server = SdkServerStub.start();
        // Requests are keyed with appKey, so it must hold the server's key before any content is
        // encrypted.
        GlobalConfig.appId = SdkServerStub.APP_ID;
        GlobalConfig.appKey = SdkServerStub.APP_KEY;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Reply login(String name, String password) throws Exception {
        // The password is hashed as password, signSecret and password joined, then passed to
        // loginParams in place of the plain password.
        String sha1 = EncodeUtils.encode(password + GlobalConfig.signSecret + password);
        String content = CipherUtils.encrypt(ApiService.loginParams(context, name, sha1),
                GlobalConfig.signSecret + GlobalConfig.appKey);
        Reply reply = new Reply();
        ApiClient.getInstance().login(content, new ApiSubscriber<String>(true, context, reply));
        Await.until(reply::done);
        return reply;
    }

    @Test
    public void loginReachesServerDecryptedAndLoginDaoReachesOnSuccess() throws Exception {
        String code = server.addUser("alice", "pass123");

        Reply reply = login("alice", "pass123");

        assertEquals("alice", server.requests("Basic/Login").get(0).getString("UserName"));
        assertNull(reply.error);
        // onSuccess runs on the main looper, as the Reply recorder checks.
        assertTrue(reply.onMainThread);
        LoginDao dao = new Gson().fromJson(reply.data, LoginDao.class);
        assertEquals(code, dao.getUserCode());
        assertFalse(dao.getSecretToken().isEmpty());
    }

    @Test
    public void payOrderGoesWithUidAndSecretTokenKey() throws Exception {
        server.addUser("bob", "pass123");
        LoginDao user = new Gson().fromJson(login("bob", "pass123").data, LoginDao.class);
        // The payment payload is keyed with the secretToken returned by the login, so that token
        // is stored before encrypting.
        GlobalConfig.secretToken = user.getSecretToken();
        PaymentInfo info = new PaymentInfo();
        info.setProductId("com.hncy.lsyxzj.gold60.id3");
        String content = CipherUtils.encrypt(ApiService.buildPayRequest(context, info, user.getLoginToken()),
                GlobalConfig.secretToken + GlobalConfig.appKey);
        Reply reply = new Reply();

        ApiClient.getInstance().createPayOrder(content, user.getLoginToken(), new ApiSubscriber<String>(true, context, reply));
        Await.until(reply::done);

        assertNull(reply.error);
        assertEquals("com.hncy.lsyxzj.gold60.id3", server.requests("Pay/Order").get(0).getString("ProductId"));
        PayOrderDao order = new Gson().fromJson(reply.data, PayOrderDao.class);
        // The amount and the four pay types come from the server's order reply for this product.
        assertEquals("6.00", order.getAmount());
        assertEquals(4, order.getPayTypes().length);
    }

    @Test
    public void errorReplyReachesOnErrorWithServerMessage() throws Exception {
        server.addUser("carol", "pass123");

        Reply reply = login("carol", "wrong");

        assertNull(reply.data);
        assertEquals("密码错误", reply.error);
    }

    @Test
    public void noServerGivesOnErrorAndRotatesToNextHost() throws Exception {
        int deadPort;
        // Binding port 0 and closing the socket yields a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        server.addUser("dave", "pass123");
        // The dead host comes first, so the first logins go to it.
        ApiUrlManager.getInstance().setHosts(Arrays.asList("127.0.0.1:" + deadPort, server.host()));
        // a host without its own scheme goes over https
        assertEquals("https://127.0.0.1:" + deadPort + "/Api/Basic/Login", ApiUrlManager.getInstance().getUrl(2));

        // each host is tried twice before the next one
        assertEquals(ApiSubscriber.NETWORK_ERROR, login("dave", "pass123").error);
        assertEquals(ApiSubscriber.NETWORK_ERROR, login("dave", "pass123").error);

        // After two failures the URL points at the live host, and the third login succeeds.
        assertTrue(ApiUrlManager.getInstance().getUrl(2).contains(server.host()));
        assertNull(login("dave", "pass123").error);
    }

    @Test
    public void loadingDialogShowsWhileRequestRunsOnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.addUser("erin", "pass123");
        Reply reply = new Reply();

        // An Activity context lets ApiSubscriber show its loading dialog; the password does not
        // matter because only the dialog's timing is checked.
        ApiClient.getInstance().login(CipherUtils.encrypt(ApiService.loginParams(activity, "erin", "x"),
                GlobalConfig.signSecret + GlobalConfig.appKey), new ApiSubscriber<String>(true, activity, reply));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is already showing when login returns, before any reply.
        assertTrue(loading.isShowing());
        Await.until(reply::done);

        // The dialog is dismissed by the time the reply has been delivered.
        assertFalse(loading.isShowing());
    }

    @Test
    public void cipherRoundTripsAndRefusesOtherKey() {
        String text = "{\"UserName\":\"张三\",\"Password\":\"x\"}";
        String sealed = CipherUtils.encrypt(text, "key-a");

        assertEquals(text, CipherUtils.decrypt(sealed, "key-a"));
        // Two encryptions of the same text differ, so encryption is not deterministic.
        assertNotEquals(sealed, CipherUtils.encrypt(text, "key-a"));
        try {
            // A wrong key must either give different text or throw IllegalArgumentException; both
            // outcomes pass.
            assertNotEquals(text, CipherUtils.decrypt(sealed, "key-b"));
        } catch (IllegalArgumentException expected) {
            // a wrong key fails the padding check
        }
    }
}
