/*
 * When the class is first loaded, it builds the one OkHttp client and Retrofit service that every
 * caller shares through getInstance. Each outgoing request first passes an interceptor that parses
 * the JSON body and moves a non-empty header.token value into an HTTP "token" header. It strips
 * that value from the body and resends the rest as a POST. The request then passes a logging
 * interceptor at BASIC level. Responses are parsed by the custom Gson converter, and service calls
 * are adapted to RxJava 2 types.
 */
package com.seldania.cloudplatform.httplibrary.retrofit.factory;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.seldania.cloudplatform.httplibrary.api.RetrofitService;
import com.seldania.cloudplatform.httplibrary.config.HttpConfig;
import com.seldania.cloudplatform.httplibrary.converter.CustomGsonConverterFactory;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.entity.UserInfoTypeAdapter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Function: http单例构建工厂方法
 * Desc:
 * 1.client全局拦截器，用于处理公共请求处理以及网络请求的log
 * 2.将请求体 header 中的 token 移至 http 请求头
 */
public class RetrofitFactory {

    /**
     * Interceptors run in the order added, so the logger sees the request after the token has been
     * moved; both timeouts read HttpConfig.TIMEOUT as milliseconds.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    Request request = chain.request();
                    try {
                        //设置请求头信息{"token":{"token对应值"}}
                        RequestBody body = request.body();
                        Buffer buffer = new Buffer();
                        // The whole body is read into memory; a request with no body throws here,
                        // and the catch below lets it go on with only the extra headers.
                        body.writeTo(buffer);
                        String json = buffer.readUtf8();
                        Gson gson = new Gson();
                        //只转换一层: a JSON tree keeps the numbers and strings as they were sent
                        JsonObject payload = gson.fromJson(json, JsonObject.class);
                        JsonObject header = payload.getAsJsonObject("header");
                        //处理header
                        String token = header.has("token") ? header.get("token").getAsString() : null;
                        if (!TextUtils.isEmpty(token)) {
                            // This token header is normally filled from the cached UserInfo that
                            // HttpUtils.createRequestBody put into the JSON header.
                            builder.addHeader("token", token);
                            //去除header token一项
                            header.remove("token");
                            //更新请求header后，再将其放至payload
                            payload.add("header", header);
                        }
                        String payloadjson = gson.toJson(payload);
                        // builder.post replaces the body and sets the method to POST whatever the
                        // original method was.
                        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payloadjson));

                    } catch (Exception e) {
                        // Any failure above keeps the original body and method, because
                        // builder.post was never reached.
                        e.printStackTrace();
                    }

                    builder.addHeader("Content-Type", "application/json;" + "UTF-8");
                    builder.addHeader("Accept", "application/json;" + "UTF-8");
                    request = builder.build();
                    // The rebuilt request, with the JSON Content-Type and Accept headers added,
                    // goes on down the chain.
                    return chain.proceed(request);
                }
            })
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 开启Log
                    Log.i("system-log", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(HttpConfig.TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(HttpConfig.TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
    /**
     * The service is created once from the shared client; RxJava2CallAdapterFactory lets its
     * methods return RxJava types such as Observable.
     */
    private static RetrofitService retrofitService = new Retrofit.Builder()
            .baseUrl(HttpConfig.BASE_URL)
            .addConverterFactory(CustomGsonConverterFactory.create())//使用自定义GSON解析
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
            .create(RetrofitService.class);


    public static RetrofitService getInstance() {
        return retrofitService;
    }

    /**
     * 1.对空字段进行序列化，这样当值为空时其为null，而不是空字符串，可以通过判断简单实现提示信息。
     * 2.注册自定义 UserInfo 解析类
     *
     * @return
     */
    private static Gson buildGson() {
        // IDENTITY keeps each Java field name as its JSON key unchanged.
        Gson gson = new GsonBuilder()
                .serializeNulls() //支持空字段序列化
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(UserInfo.class, new UserInfoTypeAdapter())
                .create();
        return gson;
    }
}
