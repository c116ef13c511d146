/*
 * Main entry point of the SDK, a lazily created singleton whose handler runs MessageHandler on the
 * main looper. Public calls store the caller's listener in a static field and then start the work,
 * such as InitTask, the login activity, PayManager or the exit dialog. Results come back as
 * messages with the MSG_ codes, which MessageHandler turns into listener calls on the main thread.
 * A login result arrives as MSG_USER_INFO, is applied to GlobalConfig and UserManager by
 * handleLoginInfo, and is then re-sent as MSG_LOGIN_SUCCESS. The activity saved by init is reused
 * for notices and the float service.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.BrateFen.common.ExitListener;
import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.common.PayListener;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.config.GlobalConfig;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.pay.PayManager;
import com.BrateFen.module.point.FloatManager;
import com.BrateFen.module.task.ExtraDataTask;
import com.BrateFen.module.task.InitTask;
import com.BrateFen.module.user.NoticeActivity;
import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.MetaDataUtil;
import com.BrateFen.util.PermissionManager;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.wight.ExitDialog;

public class SdkManager implements PermissionManager.PermissionCallback {

  /**
   * MessageHandler switches on these codes, so each value must stay distinct; the two 100x codes
   * sit apart from the 0 to 6 result codes.
   */
  public static final int MSG_NOTICE = 1002;
  public static final int MSG_INIT_SUCCESS = 0;
  public static final int MSG_INIT_FAIL = 1;
  public static final int MSG_LOGIN_SUCCESS = 2;
  public static final int MSG_LOGIN_FAIL = 3;
  public static final int MSG_PAY_SUCCESS = 4;
  public static final int MSG_PAY_FAIL = 5;
  public static final int MSG_LOGOUT = 6;
  public static final int MSG_USER_INFO = 1001;
  /**
   * Request code passed to PermissionManager with this object as the callback; all three callback
   * methods below have empty bodies.
   */
  private static final int INIT_REQUEST_CODE = 999;
  private static SdkManager instance = null;
  /**
   * Bound to the main looper when the instance is built, so every message sent through it is
   * handled on the main thread, whichever thread sends it.
   */
  public Handler handler = new MessageHandler(this, Looper.getMainLooper());
  /** 初始化监听 */
  static InitListener initListener;
  /** 登录监听 */
  static LoginListener loginListener;
  /** 支付监听 */
  static PayListener payListener;
  /** 游戏功能监听 */
  static UserApiListenerInfo userApiListener;
  /**
   * Starts true so the welcome overlay shows once; showWelcome clears it, and setWelcomeEnabled
   * can turn it back on.
   */
  private static boolean welcomeEnabled = true;
  /**
   * Set by init; openNotice and handleLoginInfo start activities and the float service with it.
   */
  private Activity activity;
  /**
   * Dialog from the most recent exit call; ExitDialogClickListener dismisses it.
   */
  ExitDialog dialog;

  /**
   * Off the main thread this only prints a stack trace and still returns the instance; creation is
   * double-checked under the class lock.
   */
  public static SdkManager getInstance() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      try {
        throw new Exception("The SDK must use in the main thread");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (instance == null) {
      synchronized (SdkManager.class) {
        if (instance == null) {
          instance = new SdkManager();
        }
      }
    }
    return instance;
  }

  public void sendMessage(int what) {
    // obtainMessage takes a Message from the shared pool, and sending only queues it, so
    // MessageHandler runs it in a later loop pass.
    Message msg = handler.obtainMessage();
    msg.what = what;
    handler.sendMessage(msg);
  }

  public void sendMessage(int what, Object obj) {
    Message msg = handler.obtainMessage();
    msg.what = what;
    msg.obj = obj;
    handler.sendMessage(msg);
  }

  /**
   * uptimeMillis is on the SystemClock.uptimeMillis clock, not wall time; for example,
   * uptimeMillis() + 3000 delivers the message about three seconds from now.
   */
  public void sendMessageAtTime(int what, Object obj, long uptimeMillis) {
    Message msg = handler.obtainMessage();
    msg.what = what;
    msg.obj = obj;
    handler.sendMessageAtTime(msg, uptimeMillis);
  }

  /**
   * 初始化
   *
   * @param context 上下文
   * @param appId 应用ID
   * @param appKey 应用Key
   * @param listener 初始化监听
   */
  public void init(Context context, String appId, String appKey,
      InitListener listener) {
    // A context that is not an Activity throws ClassCastException here, before the listener is
    // stored or the task starts.
    activity = (Activity) context;
    // The permission request and InitTask start together; init does not wait for the permission
    // result.
    PermissionManager.getInstance()
        .requestPermission(activity, INIT_REQUEST_CODE, this);
    // Stored before the task starts, because MessageHandler reads this static field when an init
    // message arrives.
    initListener = listener;
    InitTask initTask = new InitTask(context, appId, appKey);
    initTask.execute();
  }

  /**
   * 使用配置中的应用ID和应用Key初始化
   *
   * @param context 上下文
   * @param listener 初始化监听
   */
  public void init(Context context, InitListener listener) {
    activity = (Activity) context;
    PermissionManager.getInstance()
        .requestPermission(activity, INIT_REQUEST_CODE, this);
    initListener = listener;
    // Same as the four-argument init, with the app id and key taken from GlobalConfig.
    InitTask initTask = new InitTask(context, GlobalConfig.appId, GlobalConfig.appKey);
    initTask.execute();
  }

  @Override
  public void onGranted() {

  }

  @Override
  public void onDenied(String permission) {

  }

  @Override
  public void onCancel() {

  }

  /**
   * 登录
   *
   * @param activity 上下文
   * @param listener 登录监听
   */
  public void login(final Activity activity, final LoginListener listener) {
    Intent loginIntent = new Intent(activity, LoginAcivity.class);
    // Saved before the login screen opens; MessageHandler reads it for login success and failure,
    // and a later login or setLoginListener call replaces it.
    loginListener = listener;
    activity.startActivity(loginIntent);
  }

  public void setLoginListener(LoginListener listener) {
    loginListener = listener;
  }

  /**
   * 支付
   *
   * @param activity 上下文
   * @param paymentInfo 支付参数
   * @param listener 支付监听
   */
  public void pay(final Activity activity, final PaymentInfo paymentInfo,
      final PayListener listener) {
    PayManager payManager = new PayManager(activity);
    // The field is static, so a second pay call replaces the listener of any payment that is still
    // pending.
    payListener = listener;
    payManager.pay(activity, paymentInfo);
  }

  /**
   * 退出
   *
   * @param activity 上下文
   * @param listener 退出监听
   */
  public void exit(final Activity activity, final ExitListener listener) {
    int resourceId = ResourceHelper.getResourceId(activity, "L_MyDialog", "style");
    // Each call builds a new dialog and overwrites the field, so the click listener dismisses only
    // the latest dialog.
    dialog = new ExitDialog(activity, resourceId, new ExitDialogClickListener(this, activity, listener));
    dialog.show();
  }

  public static void setUserApiListener(UserApiListenerInfo userApiListenerInfo) {
    userApiListener = userApiListenerInfo;
  }

  public static void onCreate(Activity activity) {

  }

  public static void onDestroyed(Activity activity) {
  }

  /**
   * 停止悬浮窗服务
   *
   * @param activity 上下文
   */
  public static void stopFloatService(Activity activity) {
    FloatManager.getInstance().stopFloatService(activity);
  }

  /**
   * 显示悬浮窗
   *
   * @param activity 上下文
   */
  public static void showFloatView(Activity activity) {
    FloatManager.getInstance().showFloatView();

  }

  /**
   * 隐藏悬浮窗
   *
   * @param activity 上下文
   */
  public static void hideFloatView(Activity activity) {
    FloatManager.getInstance().hideFloatView();
  }

  public static void onRestart(Activity activity) {

  }

  public static void onNewIntent(Intent intent) {
  }

  /**
   * 设置额外数据
   *
   * @param context 上下文
   * @param dataInfo 额外数据
   */
  public static void setExtraData(final Context context, final ExtraDataInfo dataInfo) {
    // Runs ExtraDataTask with the context and data as its task parameters.
    new ExtraDataTask().execute(context, dataInfo);

  }

  /**
   * @param activity 上下文
   * @param requestCode requestCode
   * @param resultCode resultCode
   * @param data intent
   */
  public static void onActivityResult(Activity activity, int requestCode,
      int resultCode, Intent data) {

  }

  public static void setWelcomeEnabled(boolean welcomeEnabled) {
    SdkManager.welcomeEnabled = welcomeEnabled;
  }

  public static void showWelcome(Activity context) {
    // The flag is cleared after the first showing, so repeated calls add only one overlay until
    // setWelcomeEnabled(true) is called.
    if (welcomeEnabled) {
      // The overlay is added to the window's decor view, so it covers the whole screen, above the
      // activity content.
      ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
      ViewGroup welcomeView = (ViewGroup) context.getLayoutInflater()
          .inflate(ResourceHelper.getResourceId(context, "l_wecome", "layout"), null);
      decorView.addView(welcomeView);
      // A click listener makes the overlay clickable, so taps stop at the overlay and never reach
      // the views under it.
      welcomeView.setOnClickListener(new NoOpClickListener());
      // Alpha goes from 1.0 to 1.0, so nothing visibly changes; the animation acts as a 3000 ms
      // timer, and WelcomeAnimationListener removes the overlay when it ends.
      AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
      alphaAnimation.setDuration(3000L);
      alphaAnimation.setAnimationListener(new WelcomeAnimationListener(welcomeView, decorView));
      welcomeView.startAnimation(alphaAnimation);
      welcomeEnabled = false;
    }
  }

  public String getHncyAgent(Activity activity) {
    return MetaDataUtil.getMetaData(activity, "hncyAgent");
  }

  public String getVersion() {
    return GlobalConfig.versionName;
  }

  public boolean isLoggedIn() {
    return UserManager.getInstance().isLoggedIn();
  }

  void openNotice(String noticeInfo) {
    // Uses the activity saved by init, and passes the notice text in the notice_info extra.
    Intent intent = new Intent(activity, NoticeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("notice_info", noticeInfo);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  void handleLoginInfo(LoginDao loginDao) {
    if (loginDao != null) {
      // Each flag is the inverse of its field: 0 sets it to true, and any other value to false.
      if (loginDao.getIDCard() == 0) {
        GlobalConfig.realNameVerified = true;
      } else {
        GlobalConfig.realNameVerified = false;
      }
      if (loginDao.getOneKey() == 0) {
        GlobalConfig.accountBound = true;
      } else {
        GlobalConfig.accountBound = false;
      }
      if (loginDao.getMobile() == 0) {
        GlobalConfig.phoneBound = true;
      } else {
        GlobalConfig.phoneBound = false;
      }
      // Credentials are saved before MSG_LOGIN_SUCCESS is queued, so UserManager already holds
      // them when the game's loginSuccess runs.
      UserManager.getInstance()
          .saveUser(loginDao.getUserName(), loginDao.getPassword(), loginDao.getUserCode(), loginDao.getLoginToken());
      GlobalConfig.secretToken = loginDao.getSecretToken();
      // Started with the activity saved by init, not with the one that opened the login screen.
      FloatManager.getInstance().startFloatService(activity);
      // Only the user code, name and login token reach the game; the password and secret token
      // stay inside the SDK.
      LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
      loginMessageInfo.setUserCode(loginDao.getUserCode());
      loginMessageInfo.setUserName(loginDao.getUserName());
      loginMessageInfo.setLoginToken(loginDao.getLoginToken());
      // The message is queued rather than delivered inline, so loginSuccess runs in a later
      // handler pass on the main thread.
      sendMessage(SdkManager.MSG_LOGIN_SUCCESS, loginMessageInfo);
    }
  }
}
