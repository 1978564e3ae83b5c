/*
 * Shows the signed-in user's profile and saves an edited name and mobile number. onCreate binds
 * the views and at once calls personInfo, whose result fillData2View writes into them. The save
 * button passes the two text fields to updateInfo, and the profile the server returns is written
 * back through the same method. Both requests run on an io thread with their callbacks on the main
 * thread, and their subscriptions join the inherited disposables collection.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.PersonInfo;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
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
 * 个人信息：查看个人资料，修改姓名和手机号
 */
public class PersonalInfoActivity extends BaseNoActionBarActivity {

    private ImageView avatar;
    /**
     * Shown but not editable, unlike displayName and mobile, and never sent by updateInfo.
     */
    private TextView account;
    private EditText displayName;
    private EditText mobile;
    private TextView parentParty;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        avatar = findViewById(R.id.avatar);
        account = findViewById(R.id.account);
        displayName = findViewById(R.id.display_name);
        mobile = findViewById(R.id.mobile);
        parentParty = findViewById(R.id.parent_party);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        // Runs after every view is found, since its callback writes into them.
        personInfo();
    }

    /**
     * Loads the profile with no parameters. Unlike updateInfo it shows no loading indicator, so
     * its callbacks dismiss none.
     */
    public void personInfo() {
        RetrofitFactory.getInstance()
                .personInfo(HttpUtils.createRequestBody())
                .map(new HttpResultFunc<PersonInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonInfo personInfo) {
                        fillData2View(personInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the views keep their layout defaults and only the message is
                        // shown.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Sends both values as given, with no check, so an empty field is sent as an empty string. The
     * loading indicator shown here is closed in onNext or onError.
     */
    public void updateInfo(String displayNameStr, String mobileStr) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("displayName", displayNameStr);
        params.put("mobile", mobileStr);
        RetrofitFactory.getInstance()
                .updateInfo(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<PersonInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonInfo personInfo) {
                        dismissLoading();
                        ToastUtils.showToast("保存成功");
                        // The screen shows what the server stored.
                        fillData2View(personInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // After a failed save the edited text stays in the fields, so the user can
                        // try again.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Called only from main-thread callbacks, because it writes to views.
     */
    private void fillData2View(PersonInfo personInfo) {
        // A null or empty avatar address uses the default image directly; otherwise the loader
        // gets the address, with that same image as its second argument.
        if (!TextUtils.isEmpty(personInfo.getAvatar())) {
            GlideUtils.loadImage(personInfo.getAvatar(), R.mipmap.mrtx, avatar);
        } else {
            avatar.setImageResource(R.mipmap.mrtx);
        }
        // TextView.setText treats null as empty text, so a missing value clears its view.
        account.setText(personInfo.getAccount());
        displayName.setText(personInfo.getDisplayName());
        mobile.setText(personInfo.getMobile());
        parentParty.setText(personInfo.getParentParty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.bt_save:
                // Reads the fields at click time, so the sent values are whatever is on screen,
                // including empty fields if the profile has not loaded yet.
                updateInfo(displayName.getText().toString(), mobile.getText().toString());
                break;
        }
    }
}
