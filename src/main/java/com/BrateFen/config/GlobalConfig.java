/*
 * Holds process-wide static state for the SDK: fixed version strings and notice texts, a signing
 * secret, session values such as tokens, user code and status flags, and contact and policy links.
 * Every value is a plain static field, so any code can read or overwrite it. The one method,
 * applyInit, fills the Init-derived fields from an InitDao and then marks the config as
 * initialized.
 */
package com.BrateFen.config;

import com.BrateFen.net.dao.InitDao;

/**
 * 全局配置类
 * 集中管理SDK的全局常量和初始化数据
 */
public class GlobalConfig {

    /** SDK 版本名称 */
    public static final String versionName = "1.0.4";
    /** SDK 版本号 */
    public static final String versionCode = "1";

    // ==================== 提示文案 ====================

    /** 实名认证提示 */
    public static final String realNameNotice = "        尊敬的玩家，根据《网络游戏管理暂行办法》规定，为了保障您的权益，请登记本人实名信息，未完成实名登记，将无法享受部分游戏服务，我们建议您尽快前往登记";
    /** 账号安全提示 */
    public static final String accountSafetyNotice = "        尊敬的玩家，为了保障您的虚拟财产安全，以及让您有更完善的游戏体验，我们将免费提供一次修改账号和密码的机会，我们建议您尽快前往修改。";
    /** 绑定手机提示 */
    public static final String bindPhoneNotice = "        尊敬的玩家，由于您尚未绑定手机，账号可能造成丢失，为了保障您的虚拟财产安全，以及让您有更完善的游戏体验，我们建议您尽快绑定手机号码。";
    /** 密钥 */
    public static String signSecret = "YOUR_SIGN_SECRET";
    // ==================== SDK初始化数据 ====================
    /** 登录返回的密钥令牌 */
    public static String secretToken = "";
    /** 应用ID（请求的Gid） */
    public static String appId = "";
    /** 应用Key */
    public static String appKey = "";
    /** 交给SdkCore支付的渠道 */
    public static String sdkCoreChannel = "";
    /** 用户编码 */
    public static String userCode = "";
    /** 用户昵称 */
    public static String userName = "";
    /** 是否为调试模式 */
    public static boolean isDebug = false;
    /** 是否已应用Init接口数据 */
    public static boolean initialized = false;
    /** 是否已登录 */
    public static boolean loggedIn = false;
    /** 是否已实名认证 */
    public static boolean realNameVerified = true;
    /** 账号是否无需绑定 */
    public static boolean accountBound = true;
    /** 是否已绑定手机 */
    public static boolean phoneBound = true;
    // ==================== Init接口返回数据 ====================
    /** 客服电话（从Init接口返回） */
    public static String phone = "";
    /** 客服QQ（从Init接口返回） */
    public static String qq = "";
    /** 用户协议URL（从Init接口返回） */
    public static String agreementUrl = "";
    /** 隐私政策URL（从Init接口返回） */
    public static String privacyUrl = "";

    /**
     * 应用Init接口返回的数据到全局配置
     */
    public static void applyInit(InitDao initDao) {
        // A null initDao throws NullPointerException here, before any field changes; null values
        // inside the DAO are copied as they are and replace the empty-string defaults.
        phone = initDao.getPhone();
        qq = initDao.getQq();
        agreementUrl = initDao.getAgreement();
        privacyUrl = initDao.getPrivacy();
        // Set only after the four copies, so a true value means all four came from one response.
        initialized = true;
    }

}
