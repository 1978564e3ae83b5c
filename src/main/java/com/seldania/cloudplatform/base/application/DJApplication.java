/*
 * Keeps a static reference to the running Application and a private SharedPreferences file named
 * after the package, and caches Serializable objects in that file as Base64 text.
 * putCachedRuntimeData turns an object into bytes with Java serialization, encodes them with
 * NO_PADDING and commits the string. getCachedRuntimeData reverses those steps for the same key.
 * Both need onCreate to have run first, since it sets the instance and the preferences. Two static
 * helpers read the version code and name from the package manager.
 */
package com.seldania.cloudplatform.base.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用初始化
 */
public class DJApplication extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static DJApplication app;
    private SharedPreferences mSharedPreferences;

    public static DJApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    /**
     * @param key String |  存储的key
     *
     * @return Serializable | 通过key获取对应的value，并转换为对象
     */
    public Serializable getCachedRuntimeData(String key) {
        Serializable object = null;
        // A missing key yields null, and an empty string is also treated as absent, so both return
        // null without decoding.
        String string = mSharedPreferences.getString(key, null);
        if (string != null && string.length() > 0) {
            try {
                object = deserializeObject(string);
            } catch (Exception e) {
                // Any decoding or class-loading failure is printed and swallowed, so the caller
                // gets null just as for a missing key.
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * @param key   数据保存主键
     * @param value 可以序列化的对象
     */
    public boolean putCachedRuntimeData(String key, Serializable value) {
        boolean result = false;
        try {
            String values = serializeObject(value);

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(key, values);
            // commit writes synchronously and reports success; an exception while serializing,
            // such as a non-serializable member in the object graph, leaves result false and
            // stores nothing.
            result = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析数据
     *
     * @param str 要解析的字符串
     *
     * @return 解析之后的对象
     */
    private Serializable deserializeObject(String str) throws Exception {
        // Decodes with the same NO_PADDING flag that serializeObject used to encode.
        byte bytes[] = Base64.decode(str, Base64.NO_PADDING);

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

        ObjectInputStream ois = new ObjectInputStream(bis);
        Object object = ois.readObject();
        ois.close();
        bis.close();

        return (Serializable) object;
    }

    /**
     * 转化数据
     *
     * @param obj 要转化的对象
     */
    private String serializeObject(Serializable obj) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        byte[] bytes = bos.toByteArray();
        oos.close();
        bos.close();
        return Base64.encodeToString(bytes, Base64.NO_PADDING);
    }

    /**
     * 返回app的版本号
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionCode + "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // Falls back to the string "0" when the package lookup fails.
        return 0 + "";
    }

    /**
     * 返回app的版本名
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // Unlike getAppVersionCode, returns null when the lookup fails.
        return versionName;
    }
}
