/*
 * Shows a full-screen splash while it asks the server for the latest version and waits two
 * seconds. It then opens the main screen for a cached user with a token, or the login screen
 * otherwise. Navigation needs showComplete set and needUpdate cleared. Because needUpdate starts
 * true, whichever of the timer and the version outcome comes last triggers it. An older installed
 * version shows a dialog that either opens a store page and closes the splash, or lets the user
 * continue.
 */
package com.seldania.cloudplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.login.LoginActivity;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.dialog.PromptUpdateMsgDialog;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.entity.VersionInfo;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;

public class SplashActivity extends AppCompatActivity {

    private PromptUpdateMsgDialog mPromptMsgDialog;

    private boolean needUpdate = true;

    /**
     * Set only by the timer, so until then a version answer alone does not navigate.
     */
    private boolean showComplete = false;

    /**
     * Created on the main thread, so the timer runs there, as do the observed version callbacks.
     */
    private Handler handler;

    //声明一个监听集合
    protected CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables =  new CompositeDisposable();
        // requestWindowFeature must come before setContentView, and Android throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        systemVersion();
        handler = new Handler();
        handler.postDelayed(new splashHandler(), 2000);//2秒后跳转
    }

    /**
     * 更新信息
     */
    public void systemVersion() {

        Observable<VersionInfo> observable = RetrofitFactory
                .getInstance()
                .systemVersion(HttpUtils.createRequestBody())
                .map(new HttpResultFunc<VersionInfo>());
        // The request runs on an io thread, while its results arrive on the main thread, where the
        // flags and the dialog are used.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionInfo>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Registering the disposable lets onDestroy cancel a request that is still in
                // flight.
                Log.e("onSubscribe", "onSubscribe");
                //添加请求的队列
                disposables.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull VersionInfo info) {
                String version = DJApplication.getAppVersionName(SplashActivity.this);
                final String dataValue = info.getDataValue();
                // With either version missing, no prompt is shown and the flow continues.
                if (dataValue != null && version != null) {

                    // This compares the versions part by part. For example, "1.2" against "1.3" is
                    // negative, so the prompt is shown, and "1.10" against "1.9" is positive.
                    if (compareVersions(version, dataValue) < 0) {
                        needUpdate = true;
                        // needUpdate stays true, so navigation waits for the dialog's cancel
                        // button.
                        showPromptMsgDialog("请及时到应用市场更新！", dataValue, version);

                    } else {
                        needUpdate = false;
                    }
                } else {
                    needUpdate = false;
                }

                nextPage();

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                ToastUtils.showToast(e.getMessage());
                // Without an answer there is nothing to update to: the timer alone moves on.
                needUpdate = false;
                nextPage();
            }

            @Override
            public void onComplete() {
                Log.e("onComplete", "onComplete");
            }
        });


    }

    /**
     * Compares dotted versions part by part, numbers as numbers and a missing part as 0, so "1.10"
     * is newer than "1.9" and "1.0" equals "1.0.0". Parts that are not numbers compare as text.
     */
    private static int compareVersions(String a, String b) {
        String[] aParts = a.split("\\."), bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            String p = i < aParts.length ? aParts[i] : "0", q = i < bParts.length ? bParts[i] : "0";
            // BigInteger keeps long runs of digits from overflowing. For example, "1.2.1" against
            // "1.2" reaches a third part, "1" against the padded "0", and returns a positive
            // result.
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void showPromptMsgDialog(String msg, String newVersion, String nowVersion) {
        // The dialog is built once and reused. setCancelable(false) stops the back key and outside
        // taps from dismissing it, which leaves only its two buttons.
        if (mPromptMsgDialog == null) {
            mPromptMsgDialog = new PromptUpdateMsgDialog(this, new PromptUpdateMsgDialog.OnSubmitTempleListener() {
                @Override
                public void OnSubmit() {
                    Uri uri = Uri.parse("https://m.pp.cn/detail.html?appid=YOUR_APP_ID&ch_src=pp_dev&ch=default");
                    // Opens the store page in any app that handles ACTION_VIEW, then finishes
                    // without going on to the next page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void OnCancel() {
                    // Declining clears needUpdate and continues as though no update had been
                    // found.
                    needUpdate = false;
                    nextPage();
                }
            });
            mPromptMsgDialog.setCancelable(false);
        }
        mPromptMsgDialog.setShowMsg(msg, newVersion, nowVersion);
        mPromptMsgDialog.show();
    }

    //页面跳转
    private void nextPage() {
        // Only the later of the timer and the version outcome passes this check, while the earlier
        // one just sets its flag.
        if (!needUpdate && showComplete) {
            UserInfo userInfo = (UserInfo) DJApplication.getInstance().getCachedRuntimeData(
                    Constants.CACHED_USER_INFO);
            // A cached user counts as logged in only when it has a non-empty token.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
                MainActivity.start(this, null);
            } else {
                Intent intent = new Intent(getApplication(), LoginActivity.class);
                startActivity(intent);
            }
            // Finishing removes the splash from the back stack, so pressing back does not return
            // here.
            finish();
        }
    }

    /**
     * 处理跳转的Handler类
     */
    class splashHandler implements Runnable {
        @Override
        public void run() {
            // The flag is set before nextPage so the check sees the timer as done.
            showComplete = true;
            nextPage();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending version request and drops the timer so their callbacks do not run
        // after the activity is destroyed.
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
