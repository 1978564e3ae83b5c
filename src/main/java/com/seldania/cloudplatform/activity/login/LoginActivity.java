/*
 * Signs a user in: the button handler checks that account and password are both non-empty, then
 * login posts them, and on success caches the returned user, opens the main screen and closes this
 * one. The request runs on an io thread and its callbacks return on the main thread, so they can
 * touch views and the loading indicator that login shows first. Each subscription is added to the
 * inherited disposables collection.
 */
package com.seldania.cloudplatform.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseNoActionBarActivity {

    /**
     * Set once in onCreate and read only when the login button is clicked.
     */
    private EditText account;
    private EditText password;

    /**
     * Called by the response converter on code 300 with the application context from a background
     * thread, so the screen opens in a new task and the old screens are cleared.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        // This activity is the click listener, and onClick tells the login button apart by its id.
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    /**
     * Expects both strings to be non-empty, which onClick checks. The loading indicator shown here
     * is dismissed in onNext or in onError, whichever runs.
     */
    public void login(String accountStr, String passwordStr) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("account", accountStr);
        params.put("password", passwordStr);
        // No token is sent: the user has none before logging in.
        RetrofitFactory.getInstance()
                .login(HttpUtils.createRequestBody(params, true))
                .map(new HttpResultFunc<UserInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Handed to the inherited disposables collection, as is every other
                        // request of this screen.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull UserInfo userInfo) {
                        dismissLoading();
                        // The cached user carries the token of every later request.
                        DJApplication.getInstance().putCachedRuntimeData(Constants.CACHED_USER_INFO, userInfo);
                        // Starting the main screen and then finishing this one removes login from
                        // the back stack, so pressing back on the main screen does not return
                        // here.
                        MainActivity.start(LoginActivity.this, null);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // The error's message is shown as it is, and the fields keep their text so
                        // the user can correct it and try again.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                String accountStr = account.getText().toString();
                String passwordStr = password.getText().toString();
                // TextUtils.isEmpty tests length only, so an account made only of spaces passes
                // this check and is sent.
                if (TextUtils.isEmpty(accountStr)) {
                    ToastUtils.showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(passwordStr)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                login(accountStr, passwordStr);
                break;
        }
    }
}
