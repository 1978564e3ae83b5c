/*
 * Unchecked exception that carries a numeric error code beside its message; the code is set once
 * by the constructor and read back through getErrorCode.
 */
package com.seldania.cloudplatform.httplibrary.exception;

/**
 * Function:自定义异常类
 */
public class ApiException extends RuntimeException {
    private int mErrorCode;

    public ApiException(int errorCode, String msg) {
        super(msg);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 是否登录 Token 过期，当前始终返回 false
     *
     * @return
     */
    public boolean isTokenExpried() {
        return false;
    }
}
