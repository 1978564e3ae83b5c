/*
 * An ApiException subtype for bad returned results; INVALID_RESPONSE holds a ready message for
 * wrongly formatted response data.
 */
package com.seldania.cloudplatform.exception;

import com.seldania.cloudplatform.httplibrary.exception.ApiException;

/**
 * 返回结果异常
 */

public class ResultException extends ApiException {
    public static final String INVALID_RESPONSE = "返回数据格式错误";

    public ResultException(int errorCode, String message) {
        super(errorCode, message);
    }
}
