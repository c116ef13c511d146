/*
 * Builds one Retrofit service over OkHttp and funnels every endpoint into a single postJson call.
 * Each public method passes an endpoint type that ApiUrlManager maps to a URL. The encrypted
 * content is wrapped by RequestJsonBuilder with the app id and version, plus a uid for the payment
 * calls. Requests run on the IO scheduler, the ApiSubscriber is called back on the main thread,
 * and the returned Subscription lets presenters cancel the request.
 */
package com.BrateFen.net.http.client;

import android.os.Handler;
import android.os.Looper;

import com.BrateFen.api.request.ApiService;
import com.BrateFen.api.request.RequestJsonBuilder;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.net.ApiUrlManager;
import com.BrateFen.net.http.callback.ApiSubscriber;
import com.BrateFen.net.http.response.ApiResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 网络请求客户端：每个接口一个方法，IO 线程发送，主线程回调
 */
public class ApiClient {

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static ApiClient instance;

    private final ApiService apiService;
    /**
     * Scheduler that posts work to the main looper; observeOn uses it so callbacks can touch
     * views.
     */
    private final Scheduler mainThread;

    private ApiClient() {
        // 10 seconds to connect and 15 seconds to read; a timeout fails as an IOException, which
        // ApiSubscriber answers by rotating the host.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Retrofit tries converters in order, so JsonObjectConverterFactory must stay ahead of
        // Gson to claim JSONObject bodies. The base URL is taken from API_HOST once, when the
        // singleton is built.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrlManager.API_HOST + "/")
                .client(client)
                .addConverterFactory(new JsonObjectConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each task is posted to the main Handler, so it runs after the current main-thread work
        // and never inline.
        mainThread = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    /**
     * synchronized keeps two threads from building two clients on first use; later calls only take
     * the lock.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private Subscription post(int type, JSONObject body, ApiSubscriber subscriber) {
        // getUrl is asked on every call; the URL is not cached here.
        Observable<ApiResponse<String>> observable = apiService.postJson(ApiUrlManager.getInstance().getUrl(type), body);
        // subscribeOn moves the request to the IO pool, and observeOn delivers onNext, onError and
        // onCompleted on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(subscriber);
    }

    private Subscription post(int type, String content, ApiSubscriber subscriber) {
        // Account form: the content goes inside a request built with appId and versionName,
        // without a uid.
        return post(type, RequestJsonBuilder.buildRequest(GlobalConfig.appId, content, GlobalConfig.versionName), subscriber);
    }

    private Subscription post(int type, String content, String uid, ApiSubscriber subscriber) {
        // Payment form: the same request with uid added.
        return post(type, RequestJsonBuilder.buildRequestWithUid(GlobalConfig.appId, content, GlobalConfig.versionName, uid), subscriber);
    }

    // ==================== 账号 ====================

    /** 初始化 */
    public Subscription init(String content, ApiSubscriber subscriber) {
        // Every endpoint method passes a fixed type to getUrl, and changing a number sends the
        // call to a different endpoint.
        return post(1, content, subscriber);
    }

    /** 账号登录 */
    public Subscription login(String content, ApiSubscriber subscriber) {
        return post(2, content, subscriber);
    }

    /** 快速登录 */
    public Subscription quickLogin(String content, ApiSubscriber subscriber) {
        return post(3, content, subscriber);
    }

    /** 账号注册 / 一键注册 */
    public Subscription submitAccount(String content, ApiSubscriber subscriber) {
        return post(4, content, subscriber);
    }

    /** 手机注册 */
    public Subscription phoneRegister(String content, ApiSubscriber subscriber) {
        return post(5, content, subscriber);
    }

    /** 实名认证 */
    public Subscription realName(String content, ApiSubscriber subscriber) {
        return post(6, content, subscriber);
    }

    /** 绑定账号 */
    public Subscription bindUser(String content, ApiSubscriber subscriber) {
        return post(7, content, subscriber);
    }

    /** 绑定手机 */
    public Subscription bindMobile(String content, ApiSubscriber subscriber) {
        return post(8, content, subscriber);
    }

    /** 解绑手机 */
    public Subscription unbindMobile(String content, ApiSubscriber subscriber) {
        return post(9, content, subscriber);
    }

    /** 发送短信验证码 */
    public Subscription sendVerifyCode(String content, ApiSubscriber subscriber) {
        return post(10, content, subscriber);
    }

    /** 手机号重置密码 */
    public Subscription resetPassword(String content, ApiSubscriber subscriber) {
        return post(11, content, subscriber);
    }

    /** 修改密码 */
    public Subscription changePassword(String content, ApiSubscriber subscriber) {
        return post(12, content, subscriber);
    }

    /** 角色信息 */
    public Subscription sendRole(String content, ApiSubscriber subscriber) {
        // The type numbers do not follow method order, so look an endpoint up by its number, not
        // by its position here.
        return post(15, content, subscriber);
    }

    // ==================== 支付 ====================

    /** 创建订单，uid 为登录令牌 */
    public Subscription createPayOrder(String content, String uid, ApiSubscriber subscriber) {
        // All payment methods take uid and use the three-argument post.
        return post(13, content, uid, subscriber);
    }

    /** 充值记录 */
    public Subscription getPayRecords(String content, String uid, ApiSubscriber subscriber) {
        return post(14, content, uid, subscriber);
    }

    /** 支付宝二维码 */
    public Subscription payByAlipay(String content, String uid, ApiSubscriber subscriber) {
        return post(16, content, uid, subscriber);
    }

    /** 微信二维码 */
    public Subscription payByWechat(String content, String uid, ApiSubscriber subscriber) {
        return post(17, content, uid, subscriber);
    }

    /** 聚合支付二维码 */
    public Subscription payByUnionPay(String content, String uid, ApiSubscriber subscriber) {
        return post(18, content, uid, subscriber);
    }

    /** 检查银联卡 */
    public Subscription loadUnionCards(String content, String uid, ApiSubscriber subscriber) {
        return post(19, content, uid, subscriber);
    }

    /** 添加银联卡 */
    public Subscription bindUnionCard(String content, String uid, ApiSubscriber subscriber) {
        return post(20, content, uid, subscriber);
    }

    /** 银联支付 */
    public Subscription submitOrder(String content, String uid, ApiSubscriber subscriber) {
        return post(21, content, uid, subscriber);
    }

    /** 银联支付（指定银行卡） */
    public Subscription submitOrderWithId(String content, String uid, ApiSubscriber subscriber) {
        return post(21, content, uid, subscriber);
    }
}
