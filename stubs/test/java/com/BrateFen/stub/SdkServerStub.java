/*
 * handle sends /Api/ paths to the synchronized answer and serves a placeholder HTML page for any
 * other path, always with HTTP status 200. answer finds the app key by Gid and builds the
 * decryption key from signSecret, or from the payer's secretToken on Pay/ paths. It records the
 * decrypted data, consumes any pending failNext message, then dispatches to account or pay. Any
 * Fail or JSON error becomes a code 400 reply. start must run before the SDK's first request,
 * because it points ApiUrlManager at this server.
 */
package com.BrateFen.stub;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.ApiUrlManager;
import com.BrateFen.net.http.client.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the SDK's account and payment server (the real one is not to be had here).
 * An HTTP server on 127.0.0.1 at a free port that answers every path of ApiUrlManager from the
 * request it gets: it decrypts Data with the same keys as the SDK and keeps accounts, verify codes,
 * tokens, roles, orders and cards in memory. Orders stay unpaid unless markPaid is called.
 * Replies: {"code":200|400,"msg":...,"data":"<JSON text of the DAO the caller parses>"}.
 */
public class SdkServerStub {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** One account. Flags as the SDK reads them: 0 = done. */
    static class User {
        String code, name, password, mobile = "", device = "", realName = "", idCard = "";
        String loginToken = "", secretToken = "";
        int oneKey;
        JSONObject role;
    }

    static class Order {
        String id, userCode, amount, subject, ext;
        long time;
        boolean paid;
    }

    /** A request's failure with the message the client shows. */
    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    private final String base;
    private final String signSecret = GlobalConfig.signSecret;
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    private final Map<String, String> failNext = new HashMap<>();
    private final Map<String, List<JSONObject>> requests = new HashMap<>();
    private final Random random = new Random();
    private int nextCode = 10001;

    private SdkServerStub() throws IOException {
        apps.put(APP_ID, APP_KEY);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port and points ApiUrlManager at it. */
    public static SdkServerStub start() {
        SdkServerStub stub;
        try {
            stub = new SdkServerStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ApiUrlManager.getInstance().setHosts(Collections.singletonList(stub.host()));
        return stub;
    }

    public String host() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** An account that can log in with this plain password; returns its user code. */
    public synchronized String addUser(String name, String password) {
        User user = newUser(name, sha1(password + signSecret + password));
        return user.code;
    }

    /** The last code "sent" to this phone, or null. */
    public synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** The next request to path (as "Pay/AlipayNative") gets an error reply with this message. */
    public synchronized void failNext(String path, String message) {
        failNext.put(path, message);
    }

    /** The decrypted Data of each request received on path. */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> list = requests.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    // ==================== HTTP ====================

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=UTF-8";
        String body;
        if (path.startsWith("/Api/")) {
            body = answer(path.substring(5), read(exchange.getRequestBody()));
        } else {
            type = "text/html; charset=UTF-8";
            body = "<html><body><h3>SDK stand-in</h3><p>" + path + "</p></body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private synchronized String answer(String path, String text) {
        JSONObject reply = new JSONObject();
        try {
            try {
                JSONObject request = new JSONObject(text);
                String appKey = apps.get(request.optString("Gid"));
                if (appKey == null) {
                    throw new Fail("应用不存在");
                }
                User payer = null;
                String key = signSecret + appKey;
                if (path.startsWith("Pay/")) {
                    payer = findUser(request.optString("Uid"));
                    key = payer.secretToken + appKey;
                }
                JSONObject data;
                try {
                    data = new JSONObject(CipherUtils.decrypt(request.getString("Data"), key));
                } catch (IllegalArgumentException | JSONException e) {
                    throw new Fail("数据解密失败");
                }
                if (!requests.containsKey(path)) {
                    requests.put(path, new ArrayList<JSONObject>());
                }
                requests.get(path).add(data);
                String message = failNext.remove(path);
                if (message != null) {
                    throw new Fail(message);
                }
                JSONObject dao = payer == null ? account(path, data, request) : pay(path, data, payer);
                reply.put("code", 200).put("msg", dao.optString("Msg")).put("data", dao.toString());
            } catch (Fail | JSONException e) {
                reply.put("code", 400).put("msg", e.getMessage()).put("data", "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    // ==================== 账号 ====================

    private JSONObject account(String path, JSONObject d, JSONObject request) throws Fail, JSONException {
        switch (path) {
            case "Basic/Init":
                return msg("初始化成功").put("Phone", "4001234567").put("QQ", "800012345")
                        .put("Agreement", base + "/agreement.html").put("Privacy", base + "/privacy.html")
                        .put("Login", "").put("Channel", "")
                        .put("Update", new JSONObject().put("Update", "0").put("Path", "").put("Content", "")
                                .put("Ver", request.optString("Version")))
                        .put("Notice", new JSONObject().put("Notice", 0).put("Content", ""));
            case "Basic/Login": {
                User user = byName(d.optString("UserName"));
                if (user == null) {
                    throw new Fail("账号不存在");
                }
                checkPassword(user, d.optString("Password"), "密码错误");
                return login(user, "登录成功");
            }
            case "Basic/FuseLogin": {
                String device = d.optString("Uuid");
                for (User user : users.values()) {
                    if (!device.isEmpty() && device.equals(user.device)) {
                        return login(user, "登录成功");
                    }
                }
                User user = newUser(null, "");
                user.device = device;
                user.oneKey = 1;
                return login(user, "登录成功");
            }
            case "Basic/AccountRegister": {
                String name = d.optString("UserName");
                if (name.isEmpty() || byName(name) != null) {
                    throw new Fail(name.isEmpty() ? "账号不能为空" : "账号已存在");
                }
                User user = newUser(name, d.optString("Password"));
                user.oneKey = d.optInt("Flag") == 1 ? 0 : 1;
                return login(user, "注册成功");
            }
            case "Basic/MobileRegister": {
                String phone = d.optString("Mobile");
                checkCode(phone, d.optString("Code"));
                if (byMobile(phone) != null || byName(phone) != null) {
                    throw new Fail("该手机号已注册");
                }
                User user = newUser(phone, d.optString("Password"));
                user.mobile = phone;
                return login(user, "注册成功");
            }
            case "General/MobileCode": {
                String phone = d.optString("Mobile");
                if (!phone.matches("1\\d{10}")) {
                    throw new Fail("手机号格式错误");
                }
                if ("1".equals(d.optString("Type")) && byMobile(phone) != null) {
                    throw new Fail("该手机号已注册");
                }
                if ("4".equals(d.optString("Type")) && byMobile(phone) == null) {
                    throw new Fail("该手机号未注册");
                }
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SdkServerStub] SMS to " + phone + ": verify code " + code);
                return msg("验证码已发送");
            }
            case "General/MobilePassword": {
                String phone = d.optString("Mobile");
                checkCode(phone, d.optString("Code"));
                User user = byMobile(phone);
                if (user == null) {
                    throw new Fail("该手机号未注册");
                }
                user.password = d.optString("Password");
                return msg("密码重置成功");
            }
            case "Basic/Role": {
                User user = byCode(d.optString("UserCode"));
                user.role = d;
                return msg("角色信息已上报");
            }
            case "General/RealName": {
                User user = byCode(d.optString("UserCode"));
                String idCard = d.optString("IDCard");
                if (d.optString("Name").isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                    throw new Fail("姓名或身份证号格式错误");
                }
                user.realName = d.optString("Name");
                user.idCard = idCard;
                return msg("实名认证成功").put("IDCard", 0);
            }
            case "General/BindUser": {
                User user = byCode(d.optString("UserCode"));
                String name = d.optString("UserName");
                User other = byName(name);
                if (name.isEmpty() || (other != null && other != user)) {
                    throw new Fail(name.isEmpty() ? "账号不能为空" : "账号已存在");
                }
                user.name = name;
                user.password = d.optString("Password");
                user.oneKey = 0;
                return msg("账号绑定成功").put("OneKey", 0);
            }
            case "General/BindMobile": {
                User user = byCode(d.optString("UserCode"));
                String phone = d.optString("Mobile");
                checkCode(phone, d.optString("Code"));
                User other = byMobile(phone);
                if (other != null && other != user) {
                    throw new Fail("该手机号已被其他账号绑定");
                }
                user.mobile = phone;
                return msg("手机绑定成功").put("Mobile", 0);
            }
            case "General/UnbindMobile": {
                User user = byCode(d.optString("UserCode"));
                String phone = d.optString("Mobile");
                checkCode(phone, d.optString("Code"));
                if (user.mobile.isEmpty() || !user.mobile.equals(phone)) {
                    throw new Fail("手机号与绑定的手机号不一致");
                }
                user.mobile = "";
                return msg("手机解绑成功").put("Mobile", 1).put("OneKey", user.oneKey);
            }
            case "General/AccountPassword": {
                User user = byCode(d.optString("UserCode"));
                checkPassword(user, d.optString("OldPassword"), "原密码错误");
                user.password = d.optString("Password");
                return msg("密码修改成功");
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    // ==================== 支付 ====================

    private JSONObject pay(String path, JSONObject d, User user) throws Fail, JSONException {
        switch (path) {
            case "Pay/Order": {
                Order order = new Order();
                order.id = "P" + System.currentTimeMillis() + (orders.size() + 1);
                order.userCode = user.code;
                order.time = System.currentTimeMillis();
                String product = d.optString("ProductId");
                Matcher gold = Pattern.compile("gold(\\d+)").matcher(product);
                if (gold.find()) {
                    int count = Integer.parseInt(gold.group(1));
                    order.amount = String.format(Locale.US, "%.2f", count / 10.0);
                    order.subject = count + "元宝";
                } else {
                    order.amount = "0.00";
                    order.subject = product;
                }
                order.ext = d.optString("ExtraInfo");
                orders.put(order.id, order);
                JSONArray types = new JSONArray();
                String[] names = {"支付宝", "微信", "银联", "银联二维码"};
                for (int i = 0; i < names.length; i++) {
                    types.put(new JSONObject().put("Id", i + 1).put("Close", 1).put("Name", names[i]));
                }
                return msg("下单成功").put("OrderId", order.id).put("Channel", "official")
                        .put("Amount", order.amount).put("Subject", order.subject).put("Ext", order.ext)
                        .put("PayType", types);
            }
            case "Pay/Log": {
                List<Order> mine = new ArrayList<>();
                for (Order order : orders.values()) {
                    if (order.userCode.equals(user.code)) {
                        mine.add(0, order);
                    }
                }
                JSONArray records = new JSONArray();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                for (int i = 0; i < mine.size() && i < d.optInt("Page"); i++) {
                    Order order = mine.get(i);
                    records.put(new JSONObject().put("orderId", order.id).put("amount", order.amount)
                            .put("time", format.format(new Date(order.time))).put("status", order.paid ? 0 : 1));
                }
                return msg("查询成功").put("Data", records);
            }
            case "Pay/AlipayNative":
            case "Pay/WeixinPayNative":
            case "Pay/PayNative": {
                Order order = unpaidOrder(d, user);
                return msg("获取支付二维码成功").put("CodeUrl", base + "/qrcode/" + path.substring(4) + "/" + order.id);
            }
            case "Pay/CheckUnionPayCard":
                return msg("查询成功").put("Card", new JSONArray(cardsOf(user)));
            case "Pay/AddUnionPayCard": {
                String number = d.optString("Card");
                if (!number.matches("\\d{12,19}")) {
                    throw new Fail("银行卡号格式错误");
                }
                for (JSONObject card : cardsOf(user)) {
                    if (number.equals(card.optString("Card"))) {
                        throw new Fail("该银行卡已绑定");
                    }
                }
                cardsOf(user).add(new JSONObject().put("Type", d.optInt("Type")).put("Card", number)
                        .put("Mobile", d.optString("Mobile")).put("Name", d.optString("Name"))
                        .put("IDCard", d.optString("IDCard")).put("expDate", d.optString("ExpDate")));
                return msg("银行卡绑定成功");
            }
            case "Pay/UnionPayNative": {
                Order order = order(d, user);
                String cid = d.optString("Cid");
                if (!cid.isEmpty()) {
                    boolean found = false;
                    for (JSONObject card : cardsOf(user)) {
                        found |= cid.equals(card.optString("Card"));
                    }
                    if (!found) {
                        throw new Fail("银行卡不存在");
                    }
                }
                return msg(order.paid ? "订单已支付" : "订单未支付");
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    // ==================== 数据 ====================

    private static JSONObject msg(String message) throws JSONException {
        return new JSONObject().put("Msg", message);
    }

    private User newUser(String name, String password) {
        User user = new User();
        user.code = String.valueOf(nextCode++);
        user.name = name == null ? "u" + user.code : name;
        user.password = password;
        users.put(user.code, user);
        return user;
    }

    private JSONObject login(User user, String message) throws JSONException {
        user.loginToken = UUID.randomUUID().toString().replace("-", "");
        user.secretToken = UUID.randomUUID().toString().replace("-", "");
        return msg(message).put("UserCode", user.code).put("UserName", user.name)
                .put("LoginToken", user.loginToken).put("SecretToken", user.secretToken)
                .put("Mobile", user.mobile.isEmpty() ? 1 : 0).put("IDCard", user.idCard.isEmpty() ? 1 : 0)
                .put("OneKey", user.oneKey);
    }

    private User byName(String name) {
        for (User user : users.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    private User byMobile(String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && user.mobile.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private User byCode(String code) throws Fail {
        User user = users.get(code);
        if (user == null) {
            throw new Fail("用户不存在");
        }
        return user;
    }

    /** The pay side's Uid: a user code or a login token. */
    private User findUser(String uid) throws Fail {
        for (User user : users.values()) {
            if (!uid.isEmpty() && (uid.equals(user.code) || uid.equals(user.loginToken)) && !user.secretToken.isEmpty()) {
                return user;
            }
        }
        throw new Fail("用户不存在或登录已失效");
    }

    private void checkPassword(User user, String hash, String message) throws Fail {
        if (!user.password.equalsIgnoreCase(hash)) {
            throw new Fail(message);
        }
    }

    private void checkCode(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    private Order order(JSONObject d, User user) throws Fail {
        Order order = orders.get(d.optString("OrderId"));
        if (order == null || !order.userCode.equals(user.code)) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private Order unpaidOrder(JSONObject d, User user) throws Fail {
        Order order = order(d, user);
        if (order.paid) {
            throw new Fail("订单已支付");
        }
        return order;
    }

    private List<JSONObject> cardsOf(User user) {
        if (!cards.containsKey(user.code)) {
            cards.put(user.code, new ArrayList<JSONObject>());
        }
        return cards.get(user.code);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
