/*
 * Tests the two envelopes the HTTP layer wraps around every call, without any backend. The
 * response side feeds JSON through CustomGsonConverterFactory's converter: a code of 0 yields the
 * data field as the requested type, and any other code raises ApiException. The request side
 * builds bodies with HttpUtils.createRequestBody, reads them back as JSON and checks the header
 * fields that come from the cached user and the page number.
 */
package com.seldania.cloudplatform.httplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.httplibrary.converter.CustomGsonConverterFactory;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Course;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.exception.ApiException;
import com.seldania.cloudplatform.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The rules the HTTP layer gives every call: the answer's envelope and the request's envelope. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static Object convert(Type type, String json) throws Exception {
        // The converter is built with null annotations and retrofit, so it depends only on the
        // target type and the body text.
        return CustomGsonConverterFactory.create().responseBodyConverter(type, null, null)
                .convert(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    @Test
    public void answerDataBecomesTheDeclaredType() throws Exception {
        UserInfo user = (UserInfo) convert(UserInfo.class,
                "{\"code\":0,\"msg\":\"成功\",\"data\":{\"token\":\"tk1\",\"isAdmin\":1}}");
        assertEquals("tk1", user.getToken());
        assertEquals(Integer.valueOf(1), user.getIsAdmin());

        // A TypeToken keeps the generic argument, so the page's list is built as Course objects
        // and not as maps.
        Type pageOfCourses = new TypeToken<BasePageEntity<Course>>() { }.getType();
        @SuppressWarnings("unchecked")
        BasePageEntity<Course> page = (BasePageEntity<Course>) convert(pageOfCourses, "{\"code\":0,\"msg\":\"成功\","
                + "\"data\":{\"dataList\":[{\"id\":7,\"courseName\":\"党章学习\",\"point\":5}],"
                + "\"page\":{\"totalPage\":2,\"totalRecord\":11}}}");
        assertEquals("党章学习", page.getDataList().get(0).getCourseName());
        assertEquals(Integer.valueOf(7), page.getDataList().get(0).getId());
        assertEquals(Integer.valueOf(2), page.getPage().getTotalPage());

        // The data field can be a plain string, returned as is.
        assertEquals("ok", convert(String.class, "{\"code\":0,\"msg\":\"成功\",\"data\":\"ok\"}"));
    }

    @Test
    public void nonZeroCodeIsAnErrorWithTheBackendsMessage() throws Exception {
        try {
            convert(String.class, "{\"code\":1,\"msg\":\"账号或密码错误\"}");
            fail();
        } catch (ApiException e) {
            assertEquals("账号或密码错误", e.getMessage());
            // The backend's msg becomes the exception message and the code becomes its error code,
            // here 1.
            assertEquals(1, e.getErrorCode());
        }
    }

    @Test
    public void requestCarriesTheCachedTokenAndThePageInItsHeader() throws Exception {
        UserInfo user = new UserInfo();
        user.setToken("tkABC");
        // The token is taken from the user cached under CACHED_USER_INFO.
        DJApplication.getInstance().putCachedRuntimeData(Constants.CACHED_USER_INFO, user);
        // Map.of is immutable, so its entry is copied into a HashMap before being passed on.
        JSONObject sent = read(HttpUtils.createRequestBody(new java.util.HashMap<>(java.util.Map.of("id", 5)), 3));
        assertEquals("tkABC", sent.getJSONObject("header").getString("token"));
        assertEquals("android", sent.getJSONObject("header").getString("os"));
        assertEquals(3, sent.getJSONObject("header").getInt("nowPage"));
        // The page size is fixed at 10; nowPage is the 3 passed in.
        assertEquals(10, sent.getJSONObject("header").getInt("pagesize"));
        assertEquals(5, sent.getJSONObject("body").getInt("id"));

        // Built with true as the second argument, the header carries no token field.
        assertFalse(read(HttpUtils.createRequestBody(new java.util.HashMap<>(), true)).getJSONObject("header").has("token"));
    }

    private static JSONObject read(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        // Writes the body into an okio Buffer so its bytes can be read back as UTF-8 JSON.
        body.writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }
}
