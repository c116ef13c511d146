package com.BrateFen.api.request;

import org.json.JSONObject;

import com.BrateFen.net.http.response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 定义post提交的请求接口
 */

public interface ApiService {
  /**
   * 发送请求封装成json
   *
   * @param url URL路径
   * @param requestJsonParams 传入的json数据
   * @return 返回Observable
   */
  @POST
    Observable<ApiResponse<String>> postJson(@Url String url, @Body JSONObject requestJsonParams);
}
