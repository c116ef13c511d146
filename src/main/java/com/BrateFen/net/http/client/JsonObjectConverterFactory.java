/*
 * Registers a request-body converter for org.json JSONObject only. It returns null for every other
 * type so that Retrofit tries the next factory, and it sends value.toString() as UTF-8 JSON.
 */
package com.BrateFen.net.http.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.json.JSONObject;

/**
 * 把 @Body JSONObject 写成它自己的 JSON 文本（Gson 会写成 nameValuePairs）
 */
public class JsonObjectConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // An exact class match, so a subclass of JSONObject falls through to the next factory.
        if (type != JSONObject.class) {
            return null;
        }
        return new Converter<JSONObject, RequestBody>() {
            @Override
            public RequestBody convert(JSONObject value) {
                return RequestBody.create(JSON, value.toString());
            }
        };
    }
}
