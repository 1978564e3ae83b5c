/*
 * Base RxJava 2 Observer for request results: onNext passes each item to onHandleSuccess, an empty
 * hook a subclass can override, while errors and completion are only written to the log.
 */
package com.seldania.cloudplatform.httplibrary.observer;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    private Context mContext;

    public BaseObserver(){}

    /**
     * Only the application context is kept, so the observer holds no Activity; the no-argument
     * constructor leaves mContext null.
     */
    public BaseObserver(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T servicerResult) {
        onHandleSuccess(servicerResult);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, "error:" + e.toString());
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
    }

    private void onHandleError(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void onHandleSuccess(T result){

    }
}
