/*
 * Robolectric tests for the floating window the SDK shows after a login. setUp starts
 * SdkServerStub, runs SdkHost.init on a bare activity and sends a user-info message through
 * SdkManager. It then waits until FloatManager holds the very service returned by
 * SdkHost.provideFloatService, and reads the window view from that service. The tests drive the
 * window through Lgame lifecycle calls, synthetic touches on its root child and clicks on its menu
 * items, and also run a chunked HTTP download through FloatUtils. tearDown destroys the activity
 * and the service, stops the server and restores the GlobalConfig flags that the menu test clears.
 */
package com.BrateFen.module.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.common.Lgame;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.user.NoticeActivity;
import com.BrateFen.module.user.UserCenterPagerFragmentActivity;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private SdkServerStub server;
    private Activity activity;
    private ShadowApplication app;
    private ServiceController<FloatViewService> service;
    private FloatWindowView view;

    /** SDK init, then a login as the login screens deliver it; the test hands over the service's binder. */
    @Before
    public void setUp() throws Exception {
        server = SdkServerStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = shadowOf(activity.getApplication());
        service = SdkHost.provideFloatService();
        SdkHost.init(activity);
        LoginDao login = new LoginDao();
        login.setUserName("player1");
        login.setUserCode("U1");
        SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, login);
        // The float service appears only after the login message is handled, so the view field is
        // valid only once FloatManager points at this same service instance.
        Await.until(() -> FloatManager.getInstance().floatService == service.get());
        view = service.get().floatView;
    }

    @After
    public void tearDown() {
        Lgame.onDestroy(activity);
        service.destroy();
        server.stop();
        // The menu test sets both flags to false, and static config outlives a test, so they are
        // reset here for whichever test runs next.
        GlobalConfig.phoneBound = true;
        GlobalConfig.realNameVerified = true;
    }

    @Test
    public void loginStartsFloatAndLifecycleHidesShowsStops() {
        // The login in setUp is what started this service, so it must be the first started service
        // recorded.
        assertEquals(FloatViewService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertTrue(view.isAttachedToWindow());
        assertEquals(0, lp.x);
        // The window starts at the left edge (x 0), halfway down the display.
        assertEquals(wm.getDefaultDisplay().getHeight() / 2, lp.y);

        // A pause hides the window with GONE and leaves it attached; a resume makes it visible
        // again.
        Lgame.onPause(activity);
        assertEquals(View.GONE, view.getVisibility());
        Lgame.onResume(activity);
        assertEquals(View.VISIBLE, view.getVisibility());
        Lgame.onDestroy(activity);
        // Lgame.onDestroy only asks for the stop; Robolectric records the request but does not
        // tear the service down by itself.
        assertEquals(FloatViewService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        service.destroy(); // stopped and unbound: the system destroys it
        // Idling runs any work the destroy posted to the main looper, before the detach is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void dragDocksTimerShrinksTapTogglesMenu() throws Exception {
        View root = view.getChildAt(0);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The grab point is (10,10); the move to (width/2+20, 300) shifts the window by the
        // finger's offset, giving x = width/2+10 and y = 300-10 = 290.
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_MOVE, width / 2 + 20, 300);
        assertEquals(width / 2 + 10, lp.x);
        assertEquals(290, lp.y);
        // Released right of the middle, the window docks to the right edge (x = width) and stays
        // fully opaque for now.
        touch(root, MotionEvent.ACTION_UP, width / 2 + 20, 300);
        assertEquals(width, lp.x);
        assertEquals(1f, lp.alpha, 0f);

        Await.until(() -> lp.alpha == 0.7f); // the hide timer, 4 s after the release
        // Once the timer has fired, the icon has also shrunk to a layout width of 50.
        assertEquals(50, view.floatIcon.getLayoutParams().width);

        // DOWN and UP at the same point count as a tap, not a drag, so the menu opens and the
        // docked x is unchanged; a second tap closes it.
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.menuLayout.getVisibility());
        assertEquals(width, lp.x);
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.menuLayout.getVisibility());
    }

    @Test
    public void menuItemsOpenUserCenterNoticesAndLogout() {
        // Empties the queue of started activities, so each later read sees only what a menu click
        // started.
        while (app.getNextStartedActivity() != null) {
        }
        click("l_float_menu_img_first");
        assertEquals(UserCenterPagerFragmentActivity.class.getName(),
                app.getNextStartedActivity().getComponent().getClassName());
        // With no bound phone, the first item opens the BindPhone notice instead of the user
        // center.
        GlobalConfig.phoneBound = false;
        click("l_float_menu_img_first");
        assertNotice("BindPhone");

        click("l_float_menu_img_second");
        assertEquals("您已实名认证成功！", ShadowToast.getTextOfLatestToast());
        // A verified user gets only a toast from the second item; an unverified one gets the
        // IDCard notice.
        GlobalConfig.realNameVerified = false;
        click("l_float_menu_img_second");
        assertNotice("IDCard");

        // A one-element array lets the lambda store what the listener receives.
        final Object[] logout = {null};
        SdkManager.setUserApiListener(data -> logout[0] = data);
        click("l_float_menu_img_third");
        // The third item logs the user out, reports "exit" to the listener and closes the menu.
        assertEquals("exit", logout[0]);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(View.GONE, view.menuLayout.getVisibility());
    }

    @Test
    public void bitmapThatArrivesInPartsIsDecoded() throws Exception {
        // A 120x120 image of seeded random pixels, which hardly compresses, so the PNG stays
        // large.
        BufferedImage noise = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(noise, "png", png); // about 40 KB, more than one stream buffer
        byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port; the URL below reads it back from getAddress.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body of unknown length.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            // The body arrives in two parts with a 300 ms pause between them, so only a decode
            // that waits for the rest yields the full 120-wide bitmap.
            out.write(bytes, 0, 16);
            out.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            out.write(bytes, 16, bytes.length - 16);
            out.close();
        });
        images.start();
        try {
            Bitmap bitmap = FloatUtils.downloadBitmap("http://127.0.0.1:" + images.getAddress().getPort() + "/menu.png",
                    new ImageView(activity));
            assertNotNull(bitmap);
            assertEquals(120, bitmap.getWidth());
        } finally {
            images.stop(0);
        }
    }

    /**
     * Builds an event whose down time and event time are both now, with no meta state, dispatches
     * it and returns it to the pool that obtain draws from.
     */
    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The menu is forced visible before every click, whatever state earlier clicks left it in.
     * Idling afterwards records posted work such as toasts and started activities.
     */
    private void click(String id) {
        view.menuLayout.setVisibility(View.VISIBLE);
        view.findViewById(ResourceHelper.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the next started activity and checks that it is NoticeActivity carrying the given
     * notice_info type.
     */
    private void assertNotice(String notice) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(notice, intent.getStringExtra("notice_info"));
    }
}
