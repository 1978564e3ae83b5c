/*
 * Builds OkHttp JSON request bodies for the API. Every createRequestBody overload ends in the
 * four-argument form. Unless a parameter says otherwise, that form uses page 1,
 * Constants.PAGE_SIZE and a token lookup. The result has the shape
 * {"header":{"token"?,"os","nowPage","pagesize"},"body":{map entries}}, and RetrofitFactory's
 * interceptor later moves that token into an HTTP header. createRequestBodySimple sends the map
 * alone, with no header object.
 */
package com.seldania.cloudplatform.utils;

import android.text.TextUtils;
import android.util.Log;

import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * An empty map gives a body of {}, with only the header fields filled.
     */
    public static RequestBody createRequestBody() {
        Map<String, Object> maps = new HashMap<>();
        return createRequestBody(maps);
    }

    public static RequestBody createRequestBody(Map<String, Object> maps) {
        return createRequestBody(maps, 1, Constants.PAGE_SIZE, false);
    }

    public static RequestBody createRequestBody(int nowpage) {
        Map<String, Object> maps = new HashMap<>();
        return createRequestBody(maps, nowpage, Constants.PAGE_SIZE, false);
    }

    public static RequestBody createRequestBody(Map<String, Object> maps, int nowpage) {
        return createRequestBody(maps, nowpage, Constants.PAGE_SIZE, false);
    }

    public static RequestBody createRequestBody(Map<String, Object> maps, int nowpage, int pageSize) {
        return createRequestBody(maps, nowpage, pageSize, false);
    }

    /**
     * Pass true for calls that must go out without a login token; the header then carries only os
     * and paging.
     */
    public static RequestBody createRequestBody(Map<String, Object> maps, boolean noRequestToken) {
        return createRequestBody(maps, 1, Constants.PAGE_SIZE, noRequestToken);
    }

    public static RequestBody createRequestBody(Map<String, Object> maps, int nowpage, int pageSize, boolean noRequestToken) {
        JSONObject jsonBody = new JSONObject(maps);
        JSONObject jsonHeader = new JSONObject();
        try {
            if (!noRequestToken) {
                // The token comes from the cached UserInfo; with no cached user or an empty token
                // the "token" key is left out, and the interceptor adds no HTTP token header.
                UserInfo user = (UserInfo) DJApplication.getInstance().getCachedRuntimeData(Constants.CACHED_USER_INFO);
                if (user != null && !TextUtils.isEmpty(user.getToken())) {
                    jsonHeader.put("token", user.getToken());
                }
            }
            jsonHeader.put("os", Constants.OS);
            jsonHeader.put("nowPage", nowpage);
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
        // the header carries the login token, so only the body is logged
        Log.e("app", "jsonRequest body:" + jsonBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest.toString());
    }

    /**
     * Sends the map as the whole JSON document; a null map becomes an empty object {}, and no
     * token or paging is added.
     */
    public static RequestBody createRequestBodySimple(Map<String, Object> maps) {
        if (maps == null) {
            maps = new HashMap<>();
        }
        JSONObject jsonBody = new JSONObject(maps);
        Log.e("app", "jsonRequest:" + jsonBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
    }
}
