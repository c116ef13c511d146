/*
 * Builds the plain JSON text for each endpoint, which callers then encrypt and send. Every builder
 * is a single call to json with keys and values alternating, so adding a field means adding one
 * key and one value to that call. Values are placed as given, and any hashing or encryption
 * happens in the callers.
 */
package com.BrateFen.net.params;

import android.content.Context;
import android.os.Build;

import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.dao.UnionCardDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各接口的请求参数，返回 JSON 文本（加密后作为请求的 Data）
 */
public class ApiService {

    /**
     * 由键值对组成 JSON 文本
     */
    private static String json(Object... pairs) {
        // Pairs run key, value, key, value: json("Mobile", "123", "Type", "4") gives
        // {"Mobile":"123","Type":"4"}. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a repeated key keeps its last value.
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // A null value is sent as "" so the key is still present; numbers such as Flag and
                // Page stay JSON numbers.
                object.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, for example from a NaN number, is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }

    // ==================== 账号 ====================

    /** 账号注册（flag 1）或一键注册（flag 0） */
    public static String accountParams(Context context, String userName, String password, int flag) {
        // flag is written as a number, so 1 gives "Flag":1.
        return json("UserName", userName, "Password", password, "Flag", flag);
    }

    /** 账号登录 */
    public static String loginParams(Context context, String userName, String password) {
        return json("UserName", userName, "Password", password);
    }

    /** 手机注册 */
    public static String phoneRegisterParams(Context context, String phone, String password, String code) {
        return json("Mobile", phone, "Password", password, "Code", code);
    }

    /** 短信验证码，type：1 注册，4 找回密码 */
    public static String verifyCodeParams(Context context, String phone, String type) {
        // type is sent as a string, so "4" gives "Type":"4"; the presenters pass "2", "3" or "4".
        return json("Mobile", phone, "Type", type);
    }

    /** 手机号重置密码 */
    public static String resetPasswordParams(Context context, String phone, String code, String password) {
        return json("Mobile", phone, "Code", code, "Password", password);
    }

    /** 初始化 */
    public static String initParams(Context context) {
        // The only builder that reads context; Model and Os come from android.os.Build for the
        // running device.
        return json("Package", context.getPackageName(), "Model", Build.MODEL, "Os", Build.VERSION.RELEASE);
    }

    /** 角色信息 */
    public static String roleParams(Context context, ExtraDataInfo info) {
        // UserCode comes from GlobalConfig.userCode, not from an argument, so it must be set
        // before roles are sent; a null getter result is sent as "".
        return json("UserCode", GlobalConfig.userCode, "SceneId", info.getScene_Id(), "RoleId", info.getRoleId(),
                "RoleName", info.getRoleName(), "RoleTime", info.getRoleTime(), "Level", info.getLevel(),
                "ServerId", info.getServerId(), "ServerName", info.getServerName(), "Balance", info.getBalance(),
                "Vip", info.getVip(), "Power", info.getPower());
    }

    // ==================== 用户中心 ====================

    /** 实名认证 */
    public static String realNameParams(Context context, String userCode, String name, String idCard) {
        // The ID number goes under the key IDCard.
        return json("UserCode", userCode, "Name", name, "IDCard", idCard);
    }

    /** 绑定账号 */
    public static String bindUserParams(Context context, String userCode, String userName, String password) {
        return json("UserCode", userCode, "UserName", userName, "Password", password);
    }

    /** 绑定手机 */
    public static String bindMobileParams(Context context, String userCode, String phone, String code) {
        return json("UserCode", userCode, "Mobile", phone, "Code", code);
    }

    /** 解绑手机 */
    public static String unbindMobileParams(Context context, String userCode, String phone, String code) {
        // Same keys as bindMobileParams; only the endpoint tells the two requests apart.
        return json("UserCode", userCode, "Mobile", phone, "Code", code);
    }

    /** 修改密码 */
    public static String accountPasswordParams(Context context, String userCode, String oldPassword, String newPassword) {
        // Both passwords arrive already encoded by the caller, and this builder only places them.
        return json("UserCode", userCode, "OldPassword", oldPassword, "Password", newPassword);
    }

    // ==================== 支付 ====================

    /** 创建订单 */
    public static String buildPayRequest(Context context, PaymentInfo info, String token) {
        // LoginToken is the token argument; every other value comes from a PaymentInfo getter, and
        // nulls become "".
        return json("LoginToken", token, "BillNo", info.getBillNo(), "ProductId", info.getProductId(),
                "ExtraInfo", info.getExtraInfo(), "ServerId", info.getServerId(), "ServerName", info.getServerName(),
                "RoleId", info.getRoleId(), "RoleName", info.getRoleName(), "Level", info.getLevel(),
                "Balance", info.getBalance(), "Vip", info.getVip(), "PartyName", info.getPartyName(),
                "Currency", info.getCurrency());
    }

    /** 充值记录，page 为要取的记录总数 */
    public static String recordsRequest(Context context, String userCode, int page) {
        return json("UserCode", userCode, "Page", page);
    }

    /** 添加银联卡 */
    public static String bindCardRequest(Context context, String userCode, UnionCardDao card) {
        // The card type goes under Type and the card number under Card; a null getter result is
        // sent as "".
        return json("UserCode", userCode, "Type", card.getCardType(), "Card", card.getCardNumber(),
                "Mobile", card.getMobile(), "Name", card.getName(), "IDCard", card.getIDCard(),
                "ExpDate", card.getExpDate());
    }

    /** 已绑定的银联卡 */
    public static String unionCardsRequest(Context context, String userCode) {
        return json("UserCode", userCode);
    }

    /** 银联支付 */
    public static String submitOrderRequest(Context context, String userCode, String orderId) {
        return json("UserCode", userCode, "OrderId", orderId);
    }

    /** 银联支付（指定银行卡 cid） */
    public static String orderWithIdRequest(Context context, String userCode, String orderId, String cid) {
        // Adds Cid to the keys of submitOrderRequest.
        return json("UserCode", userCode, "OrderId", orderId, "Cid", cid);
    }

    /** 支付宝二维码 */
    public static String alipayRequest(Context context, String userCode, String orderId) {
        // The Alipay, WeChat and union-pay bodies have the same keys; only the endpoint they are
        // posted to differs.
        return json("UserCode", userCode, "OrderId", orderId);
    }

    /** 微信二维码 */
    public static String wechatRequest(Context context, String userCode, String orderId) {
        return json("UserCode", userCode, "OrderId", orderId);
    }

    /** 聚合支付二维码 */
    public static String unionPayRequest(Context context, String userCode, String orderId) {
        return json("UserCode", userCode, "OrderId", orderId);
    }
}
