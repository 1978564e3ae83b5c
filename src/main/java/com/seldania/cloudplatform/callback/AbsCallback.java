/*
 * Package-private set of four request callbacks, for completion, a general error, a normal
 * response and a permission error, implemented by ApiCallback.
 */
package com.seldania.cloudplatform.callback;

import com.seldania.cloudplatform.httplibrary.exception.ApiException;

/**
 * 接口回调  统一管理类
 */
interface AbsCallback<T> {
    void onRequestCompleted();//请求完成

    void onRequestError(ApiException ex);//请求错误

    void onRequestResponse(T t);//请求正常响应

    void onRequestPermissionError(ApiException ex);//请求权限类错误
}
