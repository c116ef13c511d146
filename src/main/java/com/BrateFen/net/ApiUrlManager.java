/*
 * Turns a numeric endpoint type into a full request URL on the current API host, and lets callers
 * move on to another host. One lazily created instance owns the host list and an index. getUrl
 * reads the host at index / 2, and rotateHost advances the index so each host serves two
 * consecutive index values. setHosts swaps the list and restarts at the first host. Callers must
 * go through getInstance, since the constructor is private.
 */
package com.BrateFen.net;

import java.util.ArrayList;
import java.util.List;

/**
 * API 接口地址管理器
 * 支持多域名轮换
 *
 */
public class ApiUrlManager {

    // API 基础主机
    public static final String API_HOST = "https://api.sdkhost.example";
    // HTTPS 协议前缀
    public static final String HTTPS_SCHEME = "https://";
    // 域名分隔符
    public static final String DOT_SEPARATOR = ".";
    // API 路径前缀
    public static final String API_PREFIX = "/Api/";

    // 默认域名
    private static String defaultHost = "api.sdkhost.example";
    // 单例实例
    private static ApiUrlManager instance = null;

    // API 主机列表（支持多个域名轮询）
    private List<String> hosts = null;
    // 当前主机索引（每个主机占两次尝试）
    private int hostIndex = 0;

    /**
     * Seeds the list with the default host so getUrl works before setHosts is ever called.
     */
    private ApiUrlManager() {
        hosts = new ArrayList<>();
        // 添加默认主机
        hosts.add(defaultHost);
    }

    public static ApiUrlManager getInstance() {
        // Created on first use; later calls return the same object, so the host list and index are
        // shared by every caller.
        if (instance == null) {
            instance = new ApiUrlManager();
        }
        return instance;
    }

    /**
     * 获取指定接口的完整 URL
     *
     * @param apiType 接口类型
     * @return 完整的 API 地址，未知类型返回空字符串
     */
    public String getUrl(int apiType) {
        // Integer division pairs index values with hosts: with hosts [a, b], index 0 or 1 gives a
        // and 2 or 3 gives b.
        String host = hosts.get(hostIndex / 2);
        String url = "";

        // Each case joins API_PREFIX with a controller and action path; for example, type 1 yields
        // the scheme and host followed by /Api/Basic/Init.
        switch (apiType) {
            case 1:                   // 初始化
                url = buildUrl(host, API_PREFIX + "Basic/Init");
                break;
            case 2:                   // 登录
                url = buildUrl(host, API_PREFIX + "Basic/Login");
                break;
            case 3:                   // 快速登录
                url = buildUrl(host, API_PREFIX + "Basic/FuseLogin");
                break;
            case 4:                   // 账号注册
                url = buildUrl(host, API_PREFIX + "Basic/AccountRegister");
                break;
            case 5:                   // 手机注册
                url = buildUrl(host, API_PREFIX + "Basic/MobileRegister");
                break;
            case 6:                   // 实名认证
                url = buildUrl(host, API_PREFIX + "General/RealName");
                break;
            case 7:                   // 绑定账号
                url = buildUrl(host, API_PREFIX + "General/BindUser");
                break;
            case 8:                   // 绑定手机
                url = buildUrl(host, API_PREFIX + "General/BindMobile");
                break;
            case 9:                   // 解绑手机
                url = buildUrl(host, API_PREFIX + "General/UnbindMobile");
                break;
            case 10:                  // 发送短信验证码
                url = buildUrl(host, API_PREFIX + "General/MobileCode");
                break;
            case 11:                  // 修改手机账号密码
                url = buildUrl(host, API_PREFIX + "General/MobilePassword");
                break;
            case 12:                  // 修改密码
                url = buildUrl(host, API_PREFIX + "General/AccountPassword");
                break;
            case 13:                  // 创建订单
                url = buildUrl(host, API_PREFIX + "Pay/Order");
                break;
            case 14:                  // 充值记录
                url = buildUrl(host, API_PREFIX + "Pay/Log");
                break;
            case 15:                  // 角色信息
                url = buildUrl(host, API_PREFIX + "Basic/Role");
                break;
            case 16:                  // 支付宝二维码
                url = buildUrl(host, API_PREFIX + "Pay/AlipayNative");
                break;
            case 17:                  // 微信二维码
                url = buildUrl(host, API_PREFIX + "Pay/WeixinPayNative");
                break;
            case 18:                  // 聚合支付二维码
                url = buildUrl(host, API_PREFIX + "Pay/PayNative");
                break;
            case 19:                  // 检查银联卡
                url = buildUrl(host, API_PREFIX + "Pay/CheckUnionPayCard");
                break;
            case 20:                  // 添加银联卡
                url = buildUrl(host, API_PREFIX + "Pay/AddUnionPayCard");
                break;
            case 21:                  // 银联支付
                url = buildUrl(host, API_PREFIX + "Pay/UnionPayNative");
                break;
            case 22:                  // 支付接口前缀
                // Unlike the other cases, this yields only the Pay/ prefix ending in a slash, not
                // a complete endpoint.
                url = buildUrl(host, API_PREFIX + "Pay/");
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 构建完整的 URL，主机自带协议时（如本机的 http 服务）用它自带的协议
     */
    private String buildUrl(String host, String path) {
        return (host.contains("://") ? host : HTTPS_SCHEME + host) + path;
    }

    /**
     * 切换域名：索引递增，每个域名对应两个索引值，
     * 到达最后一个域名后回到第一个
     */
    public void rotateHost() {
        // The last valid index is hosts.size() * 2 - 1; with two hosts the index runs 0, 1, 2, 3
        // and then back to 0, and with one host it toggles between 0 and 1.
        if (hostIndex < hosts.size() * 2 - 1) {
            hostIndex++;
        } else {
            hostIndex = 0;
        }
    }

    /**
     * 设置 API 主机列表，空列表时不做修改；主机可带协议，如 "http://127.0.0.1:8080"
     *
     * @param hosts 新的主机列表
     */
    public void setHosts(List<String> hosts) {
        // Null or empty input is ignored, so the list never becomes empty and hosts.get in getUrl
        // always has a slot to read.
        if (hosts != null && hosts.size() > 0) {
            this.hosts.clear();
            this.hosts.addAll(hosts);
            // Resetting the index keeps it within range when the new list is shorter than the old
            // one.
            this.hostIndex = 0;
        }
    }
}
