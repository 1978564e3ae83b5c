/*
 * Gson deserializer for UserInfo that parses a JSON object normally and yields null for anything
 * else, such as an array, a primitive or JSON null.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserInfoTypeAdapter implements JsonDeserializer<UserInfo> {
    @Override
    public UserInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A new Gson is used, so adapters registered on the caller's Gson, this one included, do
        // not apply inside UserInfo.
        if (json.isJsonObject()) {
            //如果是一个对象，正常解析
            return new Gson().fromJson(json, UserInfo.class);
        } else {
            //不是对象（如数组）时返回null
            return null;
        }
    }
}
