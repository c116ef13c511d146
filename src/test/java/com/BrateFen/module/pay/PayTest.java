/*
 * Tests the payment flow while logged in. setUp runs the SDK's one-tap login and waits for it, so
 * a user token exists before any order. order() calls Lgame.payment and returns the intent the SDK
 * starts once the server answers Pay/Order. open() builds the target activity from that intent, so
 * each test can reopen the pay center as often as it needs. The tests cover the pay-type list, the
 * code-page pay types, adding and choosing a bank card, and the records list. The server keeps
 * every request by path and can fail the next call or mark an order paid.
 */
package com.BrateFen.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BrateFen.Await;
import com.BrateFen.SdkHost;
import com.BrateFen.common.Lgame;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.PayRecordDataDao;
import com.BrateFen.net.dao.PayTypeDao;
import com.BrateFen.sdk.SdkCore;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.stub.SdkServerStub;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.PullToRefresh.RefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Lgame.payment as MCYServiceProvider.recharge calls it, logged in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private SdkServerStub server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = SdkServerStub.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHost.provideFloatService();
        // The callback runs away from the test's own flow; the final local list lets the wait
        // below see that the login finished.
        final List<String> done = new ArrayList<>();
        SdkHost.init(game);
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            public void loginSuccess(Object data) { done.add("login"); }
            public void fail(String msg) { }
        });
        // The one-tap login (Basic/FuseLogin) that SdkCore runs; its reply goes through SdkManager.
        SdkCore.getInstance().init(game, null);
        SdkCore.getInstance().checkUpdate(game);
        // Orders need the logged-in user, so setUp does not return until exactly one loginSuccess
        // has arrived.
        Await.until(() -> done.size() == 1);
    }

    @After
    public void tearDown() {
        Lgame.onDestroy(game);
        server.stop();
    }

    /** Lgame.payment with the PaymentInfo recharge builds (6 yuan, product 3): the pay center's intent. */
    private Intent order() throws Exception {
        PaymentInfo pif = new PaymentInfo();
        // nanoTime makes each bill number differ, so several orders in one test are separate
        // orders on the server.
        pif.setBillNo("bill-" + System.nanoTime());
        pif.setProductId("com.hncy.lsyxzj.gold60.id3");
        pif.setExtraInfo("1/hero/u1/3/0");
        pif.setServerName("s1");
        pif.setServerId("1");
        pif.setRoleName("hero");
        pif.setRoleId("r1");
        pif.setLevel("9");
        pif.setBalance("");
        pif.setVip("");
        pif.setPartyName("");
        Lgame.payment(game, pif, null);
        // The pay center starts only after the Pay/Order reply. peek leaves the intent in place
        // until it appears, and getNextStartedActivity then removes it so the next order() waits
        // again.
        Await.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        return shadowOf(game).getNextStartedActivity();
    }

    private static String orderId(Intent center) throws Exception {
        return new JSONObject(center.getStringExtra("pay_info")).getString("OrderId");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first makes an intent for the wrong screen fail here, not
        // later on a missing view. Looper idling runs work the activity posts while starting.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity activity, String name) {
        // The cast is unchecked, so a view of the wrong type fails where the caller assigns the
        // result.
        return (T) activity.findViewById(ResourceHelper.getId(activity, name));
    }

    private static String text(View row, String name) {
        return ((TextView) row.findViewById(ResourceHelper.getId(row.getContext(), name))).getText().toString();
    }

    @Test
    public void orderOpensPayCenterWithAmountProductAndOpenTypes() throws Exception {
        Intent intent = order();
        JSONObject sent = server.requests("Pay/Order").get(0);
        assertEquals("com.hncy.lsyxzj.gold60.id3", sent.getString("ProductId"));
        assertEquals(UserManager.getInstance().getUser().getToken(), sent.getString("LoginToken"));
        Activity center = open(PayCenterPagerFragmentActivity.class, intent);
        // Amount and product name come from the order reply carried in pay_info: "6.00" and "60元宝"
        // for this product.
        assertEquals("6.00", text(center.getWindow().getDecorView(), "amountTV"));
        assertEquals("60元宝", text(center.getWindow().getDecorView(), "productNameTV"));
        ListAdapter types = ((ListView) view(center, "typeLV")).getAdapter();
        // The reply lists four types. The first is enabled and the second is not, so isEnabled
        // reflects each type's own flag.
        assertEquals(4, types.getCount());
        assertTrue(((PayTypeDao) types.getItem(0)).isEnabled());
        assertFalse(((PayTypeDao) types.getItem(1)).isEnabled());
        // Starting an intent nothing resolves now throws, so the tip's chat-number span falls back
        // to its toast.
        shadowOf(center.getApplication()).checkActivities(true); // no app for the service chat's scheme
        TextView tip = view(center, "tipTV");
        Spanned tipText = (Spanned) tip.getText();
        int at = tipText.toString().indexOf(GlobalConfig.qq);
        tipText.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tip);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // A type whose Close flag is 0 is left out; the first open one is selected.
        JSONObject info = new JSONObject(intent.getStringExtra("pay_info"));
        // putExtra replaces pay_info on this same intent. With the first type's Close set to 0,
        // three types remain, and the one with id 2 comes first and is selected.
        info.getJSONArray("PayType").getJSONObject(0).put("Close", 0);
        center = open(PayCenterPagerFragmentActivity.class, intent.putExtra("pay_info", info.toString()));
        types = ((ListView) view(center, "typeLV")).getAdapter();
        assertEquals(3, types.getCount());
        assertEquals(2, ((PayTypeDao) types.getItem(0)).getId());
        assertTrue(((PayTypeDao) types.getItem(0)).isEnabled());
    }

    @Test
    public void qrPayOpensCodeUrlAndErrorReplyStays() throws Exception {
        Intent intent = order();
        // Indexed by list position. Position 2 is the card type, which has no code page and is
        // skipped here.
        String[] paths = {"Pay/AlipayNative", "Pay/WeixinPayNative", "", "Pay/PayNative"};
        for (int position : new int[]{0, 1, 3}) {
            final Activity center = open(PayCenterPagerFragmentActivity.class, intent);
            ListView types = view(center, "typeLV");
            // Clicking a row selects that type for PayBtn; the row itself must be enabled.
            types.performItemClick(null, position, position);
            assertTrue(((PayTypeDao) types.getAdapter().getItem(position)).isEnabled());

            // failNext makes only the next request to this path fail, so the first PayBtn click
            // gets the error toast and the center stays open. The second click succeeds.
            server.failNext(paths[position], "通道维护中");
            view(center, "PayBtn").performClick();
            Await.until(() -> "通道维护中".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(center.isFinishing());

            view(center, "PayBtn").performClick();
            Await.until(center::isFinishing);
            Intent web = shadowOf(center).getNextStartedActivity();
            // The page URL is the server host, "/qrcode/", the path without its "Pay/" prefix
            // (substring(4) turns "Pay/PayNative" into "PayNative"), then the order id.
            assertEquals(server.host() + "/qrcode/" + paths[position].substring(4) + "/" + orderId(intent),
                    web.getStringExtra("url"));
            // Two requests per path: the failed one and the successful one.
            assertEquals(2, server.requests(paths[position]).size());
            if (position == 0) {
                // Only the first type's page is opened; its close image finishes the page.
                PayWebActivity page = open(PayWebActivity.class, web);
                assertEquals(web.getStringExtra("url"), shadowOf(page.mWebView).getLastLoadedUrl());
                page.mImageview.performClick();
                assertTrue(page.isFinishing());
            }
        }
    }

    @Test
    public void unionPayCardsListAddAndPay() throws Exception {
        Intent intent = order();
        Activity center = open(PayCenterPagerFragmentActivity.class, intent);
        ((ListView) view(center, "typeLV")).performItemClick(null, 2, 2);
        view(center, "PayBtn").performClick();
        // The card type starts the card screen with the order id as an extra; opening it fetches
        // the saved cards once.
        Intent unionIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(orderId(intent), unionIntent.getStringExtra("orderId"));
        Activity union = open(UnionPayActivity.class, unionIntent);
        Await.until(() -> server.requests("Pay/CheckUnionPayCard").size() == 1);

        view(union, "addImgBtn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] fields = {"unioncardET", "userNameET", "idcardET", "timeET", "phoneET"};
        String[] values = {"6222020200112233445", "张三", "110101199003071234", "12/28", "13800138000"};
        String[] refusals = {"银行卡不能为空", "持卡人姓名不能为空", "身份证不能为空", "有效期不能为空", "手机号码不能为空"};
        // Each AddBtn click is refused with the toast for the first empty field, in field order.
        // The field is then filled with spaces around the value; the sent request shows them
        // trimmed.
        for (int i = 0; i < fields.length; i++) {
            view(union, "AddBtn").performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((EditText) view(union, fields[i])).setText(" " + values[i] + " ");
        }
        assertEquals(0, server.requests("Pay/AddUnionPayCard").size());
        // Credit, then back to debit: the card goes out as type 1.
        RadioGroup typeGroup = view(union, "typeRG");
        // Choosing the second type and then cardRB leaves the last choice in force, so the card
        // goes out as Type 1.
        typeGroup.check(typeGroup.getChildAt(1).getId());
        typeGroup.check(ResourceHelper.getId(union, "cardRB"));
        view(union, "AddBtn").performClick();
        // A successful add fetches the card list again, which gives the second CheckUnionPayCard
        // request.
        Await.until(() -> server.requests("Pay/CheckUnionPayCard").size() == 2);
        JSONObject card = server.requests("Pay/AddUnionPayCard").get(0);
        assertEquals("6222020200112233445|张三|110101199003071234|12/28|13800138000|1", card.getString("Card") + "|"
                + card.getString("Name") + "|" + card.getString("IDCard") + "|" + card.getString("ExpDate") + "|"
                + card.getString("Mobile") + "|" + card.getInt("Type"));

        final ListView cards = view(union, "unionInfoLV");
        Await.until(() -> cards.getAdapter().getCount() == 1);
        // The new row shows the card-type label and a number ending in the card's last four
        // digits.
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("储蓄卡", text(row, "unionNameTV"));
        assertTrue(text(row, "unionNumberTV").endsWith("3445"));
        // Choosing a card finishes the screen and opens a page whose URL holds the user code, the
        // card number and the order id.
        cards.performItemClick(row, 0, 0);
        assertTrue(union.isFinishing());
        assertEquals("https://sdk.example/Api/Pay/UnionPayNative/userCode/" + UserManager.getInstance().getUser().getUserCode()
                        + "/card/6222020200112233445/orderId/" + orderId(intent),
                shadowOf(union).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void recordsListRefreshLoadMoreAndCopy() throws Exception {
        // The first order is marked paid and a second stays unpaid, so the list shows both states.
        String paid = orderId(order());
        server.markPaid(paid);
        Intent intent = order();
        Activity center = open(PayCenterPagerFragmentActivity.class, intent);
        final RefreshListView list = view(center, "payRecordListView");
        final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Await.until(() -> records.getCount() == 2);
        // The first Pay/Log request sends Page 10.
        assertEquals(10, server.requests("Pay/Log").get(0).getInt("Page"));
        String[] icons = {"pay_fail", "pay_success"};
        for (int i = 0; i < 2; i++) {
            ImageView status = (ImageView) records.getView(i, null, list).findViewById(ResourceHelper.getId(center, "status"));
            // Row 0 is the newer, unpaid order and shows pay_fail; row 1 is the paid one and shows
            // pay_success.
            assertEquals(ResourceHelper.getDrawableId(center, icons[i]), shadowOf(status.getDrawable()).getCreatedFromResId());
        }

        // Pull down past the header and let go: the list reloads and shows the new order.
        order();
        // A 2000-pixel drag pulls past the header, and releasing starts a reload, which picks up
        // the order just made.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 2000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
        Await.until(() -> records.getCount() == 3);

        // Scrolled to the end: five more are asked for.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Await.until(() -> server.requests("Pay/Log").size() == 3);
        assertEquals(15, server.requests("Pay/Log").get(2).getInt("Page"));

        // Positions count the two header rows: position 2 is the newest record.
        list.performItemClick(null, 2, 2);
        // The item click copies the record's order id to the clipboard and confirms it with a
        // toast.
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((PayRecordDataDao) records.getItem(0)).getOrderId(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号复制成功", ShadowToast.getTextOfLatestToast());
    }
}
