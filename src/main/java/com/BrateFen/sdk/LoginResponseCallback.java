/*
 * Receives the result of the request that SdkCore sends: an error is shown as a short toast, while
 * a successful JSON body is parsed into a LoginDao with Gson and queued to the SdkManager handler
 * as MSG_USER_INFO.
 */
package com.BrateFen.sdk;

import android.content.Context;
import android.widget.Toast;

import com.BrateFen.net.dao.LoginDao;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class LoginResponseCallback implements HttpCallback<String> {
  final SdkCore sdkCore;
  final Context context;

  LoginResponseCallback(SdkCore sdkCore, Context context) {
    this.sdkCore = sdkCore;
    this.context = context;
  }

  @Override
  public void onError(String errorMsg) {
    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(String data) {
    LoginDao loginDao = new Gson().fromJson(data, LoginDao.class);
    // Posting instead of calling handleLoginInfo directly means the login data is applied on the
    // main looper.
    SdkManager.getInstance().sendMessage(SdkManager.MSG_USER_INFO, loginDao);
  }
}
