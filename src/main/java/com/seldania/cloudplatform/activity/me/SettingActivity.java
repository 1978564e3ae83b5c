/*
 * Changes the user's password. The submit button checks that the old and new passwords are
 * non-empty and calls updatePassword, which posts both and, on success, clears the fields and
 * shows a confirmation. The request runs on an io thread and its callbacks on the main thread,
 * where they touch the views and the loading indicator. The subscription joins the inherited
 * disposables collection.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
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
 * 设置：修改密码
 */
public class SettingActivity extends BaseNoActionBarActivity {

    /**
     * Both fields are read at click time and cleared only after a successful change.
     */
    private EditText oldPassword;
    private EditText newPassword;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        oldPassword = findViewById(R.id.old_password);
        newPassword = findViewById(R.id.new_password);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    /**
     * Expects both values to be non-empty, as onClick ensures. The loading indicator shown first
     * is closed by onNext or onError.
     */
    public void updatePassword(String oldPasswordStr, String newPasswordStr) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPasswordStr);
        params.put("newPassword", newPasswordStr);
        RetrofitFactory.getInstance()
                .updatePassword(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        dismissLoading();
                        // Clearing both fields keeps a second tap from sending the same pair
                        // again.
                        oldPassword.setText("");
                        newPassword.setText("");
                        ToastUtils.showToast("密码修改成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // On failure the fields keep their text, so a wrong old password can be
                        // corrected and sent again.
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
            case R.id.back_icon:
                finish();
                break;
            case R.id.bt_submit:
                String oldPasswordStr = oldPassword.getText().toString();
                String newPasswordStr = newPassword.getText().toString();
                // The old password is checked first, so when both fields are empty only its prompt
                // shows. isEmpty tests length only, so a value made of spaces passes.
                if (TextUtils.isEmpty(oldPasswordStr)) {
                    ToastUtils.showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPasswordStr)) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                // The two values are sent exactly as typed; this code makes no comparison between
                // them.
                updatePassword(oldPasswordStr, newPasswordStr);
                break;
        }
    }
}
