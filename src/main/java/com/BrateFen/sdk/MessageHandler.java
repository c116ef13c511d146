/*
 * Runs SdkManager messages on the looper it is given, which is the main looper in SdkManager. Each
 * message code is mapped to the matching static listener in SdkManager, and msg.obj is passed
 * along. Each listener call has its own try block, so an exception is swallowed there, including
 * the one thrown when that listener was never set. The user-info and notice cases rely only on the
 * outer catch, which prints the stack trace.
 */
package com.BrateFen.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.user.UserManager;

class MessageHandler extends Handler {
  final SdkManager sdkManager;

  MessageHandler(SdkManager sdkManager, Looper looper) {
    super(looper);
    this.sdkManager = sdkManager;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case SdkManager.MSG_INIT_SUCCESS:
          try {
            // The cast requires msg.obj to be a String or null; any other type throws here and is
            // swallowed.
            sdkManager.initListener.initSuccess((String) msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_INIT_FAIL:
          try {
            sdkManager.initListener.fail((String) msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_LOGIN_SUCCESS:
          try {
            // msg.obj is passed uncast; handleLoginInfo sends a LoginMessageInfo with this code.
            sdkManager.loginListener.loginSuccess(msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_LOGIN_FAIL:
          try {
            sdkManager.loginListener.fail((String) msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_PAY_SUCCESS:
          try {
            sdkManager.payListener.paySuccess((String) msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_PAY_FAIL:
          try {
            sdkManager.payListener.fail((String) msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_LOGOUT:
          try {
            // Local user state is cleared before the game's logout callback runs, so the user
            // stays logged out even if the callback throws.
            UserManager.getInstance().logout();
            sdkManager.userApiListener.onLogout(msg.obj);
          } catch (Exception e) {
            // 回调异常时静默忽略
          }
          break;
        case SdkManager.MSG_USER_INFO:
          // A null or non-LoginDao payload fails this check and is dropped without any callback.
          if (msg.obj instanceof LoginDao) {
            sdkManager.handleLoginInfo((LoginDao) msg.obj);
          }
          break;
        case SdkManager.MSG_NOTICE:
          sdkManager.openNotice((String) msg.obj);
          break;
        default:
          break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
