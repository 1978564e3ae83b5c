/*
 * Identity RxJava mapping step that hands each server result on unchanged, so a stream keeps its
 * type.
 */
package com.seldania.cloudplatform.httplibrary.func;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Function:服务器返回数据处理类，原样返回结果
 */
public class HttpResultFunc<T> implements Function<T, T> {
    @Override
    public T apply(@NonNull T servicerResult) throws Exception {
        return servicerResult;
    }
}
