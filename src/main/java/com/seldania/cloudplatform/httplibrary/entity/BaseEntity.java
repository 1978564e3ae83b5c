/*
 * Generic reply envelope: Gson fills code, msg and a data payload of type T, and isSuccess tells
 * callers whether code equals HttpConfig.SUCCESS.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import com.seldania.cloudplatform.httplibrary.config.HttpConfig;

/**
 * 接口返回数据的统一格式 {"code":0,"msg":"","data":{}}
 */
public class BaseEntity<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * code is a primitive int, so a reply without it reads as 0 and is compared with SUCCESS as 0.
     */
    public boolean isSuccess() {
        return code == HttpConfig.SUCCESS;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public T getData() {
        return data;
    }
    public void setData(T data) {
        this.data = data;
    }
}
