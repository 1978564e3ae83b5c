/*
 * Converts a Retrofit response body to the requested type in two passes: the text is first parsed
 * as a BaseEntity envelope, then only its data part is turned back into JSON and read by the
 * type's TypeAdapter. Before parsing, unescaped empty string literals are rewritten to null. A
 * non-success envelope closes the body and is thrown as an ApiException. Code 300 also calls
 * LoginActivity.start with the application context and replaces the message first.
 */
package com.seldania.cloudplatform.httplibrary.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.seldania.cloudplatform.activity.login.LoginActivity;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.httplibrary.entity.BaseEntity;
import com.seldania.cloudplatform.httplibrary.exception.ApiException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 基本上和GsonResponseBodyConverter类是一样的。主要做了两个工作，
 * 第一个就是将返回数据中的空字符串""转为null。
 * 第二个就是根据项目的返回值的格式，抛出一个自定义的ApiException异常。
 * 里面还做了判断登录失效的操作。
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so instances are made only from within this package; gson parses the
     * envelope and adapter reads the data part.
     */
    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory, so later steps work on this copy and the
        // stream only needs closing.
        String response = value.string();
        Log.e("response", response);

        // An empty string becomes null; an escaped quote that closes a string is not one.
        response = response.replaceAll("(?<!\\\\)\"\"", "null");
        // Example: {"msg":""} arrives here as {"msg":null}, so the envelope and the data both see
        // null, not empty text.
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        if (!baseEntity.isSuccess()) {
            value.close();
            if (baseEntity.getCode() == 300) {
                //登录失效
                LoginActivity.start(DJApplication.getInstance().getApplicationContext());
                //统一处理
                baseEntity.setMsg("登录失效，请重新登录！");
            }
            // Thrown for every non-success code, with the envelope's code and message; the message
            // is replaced only for 300.
            throw new ApiException(baseEntity.getCode(), baseEntity.getMsg());
        }
        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        // Only the data part is passed on, re-serialized to JSON text so the adapter for T reads
        // it like a fresh stream.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(gson.toJson(baseEntity.getData()).getBytes());
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

    /**
     * Fallback used when the body has no content type or its type names no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
}
