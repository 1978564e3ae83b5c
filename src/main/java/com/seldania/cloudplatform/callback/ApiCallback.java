/*
 * Adapts a Reactive Streams Subscriber to four request callbacks, each an empty default for
 * subclasses to override. onSubscribe requests every item, each onNext goes to onRequestResponse,
 * and onComplete goes to onRequestCompleted. onError turns the failure into an ApiException,
 * choosing a numeric code by the type of exception it classifies. It sends codes 600 and 601 from
 * an ApiException to onRequestPermissionError and everything else to onRequestError. An error
 * never reaches onRequestCompleted here.
 */
package com.seldania.cloudplatform.callback;

import com.seldania.cloudplatform.httplibrary.exception.ApiException;
import com.seldania.cloudplatform.exception.ResultException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * 使用RxJava的Subscriber作为回调
 * 统一管理类
 */
public class ApiCallback<T> implements AbsCallback<T>, Subscriber<T> {
    @Override
    public void onRequestCompleted() {
        //do nothing
    }

    @Override
    public void onRequestError(ApiException ex) {
        //do nothing
    }

    @Override
    public void onRequestResponse(T t) {
        //do nothing
    }

    @Override
    public void onRequestPermissionError(ApiException ex) {
        //do nothing
    }

    /**
     * 以下是RxJava Subscriber的实现
     */
    @Override
    public void onSubscribe(Subscription subscription) {
        // Asks for every item: a Flowable emits nothing until it is requested.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onRequestResponse(t);
    }

    /**
     * @param e 返回的异常
     */
    @Override
    public void onError(Throwable e) {
        // Example: for A caused by B caused by C, the loop ends with throwable = B and cause = C;
        // an exception with no cause leaves throwable = e.
        Throwable throwable = e;
        Throwable cause = e;
        while (cause.getCause() != null) {
            throwable = cause;
            cause = cause.getCause();
        }

        /**
         * 如上代码中，这一段代码是为了层层剥除嵌套的异常，
         * 取到最内层异常的上一层（没有嵌套时即为 e 本身）
         */

        if (throwable instanceof SocketTimeoutException) {
            // Network failures map to fixed codes: timeout 1004, failed connection 1005,
            // unresolved host 1006.
            ApiException exception = new ApiException(1004, throwable.getMessage());
            onRequestError(exception);
        } else if (throwable instanceof ConnectException) {
            ApiException exception = new ApiException(1005, throwable.getMessage());
            onRequestError(exception);
        } else if (throwable instanceof UnknownHostException) {
            ApiException exception = new ApiException(1006, throwable.getMessage());
            onRequestError(exception);
        } else if (throwable instanceof HttpException) {    //HTTP ERROR
            // An HTTP error keeps the response status as its code, so a 404 response becomes
            // ApiException(404, message).
            ApiException exception = new ApiException(((HttpException) throwable).code(), throwable.getMessage());
            onRequestError(exception);
        } else if (throwable instanceof ResultException) {    //服务器返回的错误
            // A result error keeps the code from its own getErrorCode.
            ApiException exception = new ApiException(((ResultException) throwable).getErrorCode(), throwable.getMessage());
            onRequestError(exception);
        } else if (throwable instanceof ApiException) {
            int errorCode = ((ApiException) throwable).getErrorCode();
            // A new ApiException is built with the same code and message instead of passing the
            // original on.
            ApiException exception = new ApiException(errorCode, throwable.getMessage());
            if (errorCode == 601 || errorCode == 600) { //错误码 600、601 通过 onRequestPermissionError 回调
                onRequestPermissionError(exception);
            } else {
                onRequestError(exception);
            }
        } else if (throwable instanceof SecurityException) {
            ApiException exception = new ApiException(1003, throwable.getMessage());
            onRequestError(exception);
        } else {
            // Any other type, such as a plain RuntimeException, maps to code 1000 with a fixed
            // message, dropping the original message.
            ApiException exception = new ApiException(1000, "未知错误");
            onRequestError(exception);
        }
    }

    @Override
    public void onComplete() {
        onRequestCompleted();
    }
}
