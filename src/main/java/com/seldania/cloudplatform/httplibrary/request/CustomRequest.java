/*
 * Builds an OkHttp JSON request body shaped as {"header":{"os","nowPage","pagesize"},"body":{map
 * entries}} from a map of body fields and the paging values.
 */
package com.seldania.cloudplatform.httplibrary.request;

import android.util.Log;

import com.seldania.cloudplatform.base.Constants;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:自定义请求类
 * <p>
 * 描述：根据项目情况请封装自己的请求类
 */

public class CustomRequest {

    /**
     * Unlike HttpUtils.createRequestBody, no token is placed in the header, so RetrofitFactory's
     * interceptor has none to move; a JSONException in either step is printed and the keys already
     * put are still sent.
     */
    public static RequestBody CreateRequestBody(Map<String, Object> maps,int nowpage, int pageSize) {
        JSONObject jsonBody = new JSONObject(maps);
        JSONObject jsonHeader = new JSONObject();
        try {
            jsonHeader.put("os", Constants.OS);
            jsonHeader.put("nowPage",nowpage);
            jsonHeader.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("header", jsonHeader);
            jsonRequest.put("body", jsonBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole request, header included, is logged at error level.
        Log.e("app", "jsonRequest:" + jsonRequest);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest.toString());
    }



    public static void login(final Map<String, Object> maps) {

    }
}
