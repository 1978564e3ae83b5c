/*
 * Shows the user's own transfer-in details and lets them either submit a transfer request or urge
 * one already filed. personalApplyDetails loads the profile and any existing application, and
 * whether mApply is null decides which panel is shown and what bt_login does. The user picks a
 * target organ and then an auditor in two picker activities, whose results arrive in
 * onActivityResult and set mTargetOrganId and mAuditorId. applyTransferCheck requires both before
 * applyTransfer posts them; applyUrge instead posts the existing application's id.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.dictionary.ApplyAuditPersonListActivity;
import com.seldania.cloudplatform.activity.dictionary.PartyOptionListActivity;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.Apply;
import com.seldania.cloudplatform.httplibrary.entity.AuditPerson;
import com.seldania.cloudplatform.httplibrary.entity.PartyEntityOption;
import com.seldania.cloudplatform.httplibrary.entity.PersonalTransferApply;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 我的转入
 */
public class MyTransferActivity extends BaseNoActionBarActivity {

    @BindView(R.id.personal_avatar)
    CircleImageView personalAvatar;
    @BindView(R.id.display_name)
    TextView displayName;
    @BindView(R.id.parent_party)
    TextView parentParty;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.apply_result_view)
    LinearLayout applyResultView;
    @BindView(R.id.target_organ)
    TextView targetOrgan;
    @BindView(R.id.audit_name)
    TextView auditName;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.apply_select_auditor)
    View applySelectAuditor;
    @BindView(R.id.apply_audit_name)
    TextView applyAuditName;
    @BindView(R.id.apply_audit_party)
    TextView applyAuditParty;
    @BindView(R.id.apply_target_organ)
    TextView applyTargetOrgan;
    @BindView(R.id.submit_apply_view)
    LinearLayout submitApplyView;

    /**
     * The application already filed, or null when there is none. It is set only by
     * personalApplyDetails, and null makes bt_login take the submit path.
     */
    private Apply mApply;

    //刚进来 则 -1
    private int mAuditorId = -1;
    /**
     * As with mAuditorId, -1 means nothing has been picked yet. Picking a different organ resets
     * the auditor back to -1.
     */
    private int mTargetOrganId = -1;

    /**
     * param is not read and no extras are added to the Intent.
     */
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, MyTransferActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transfer);

        initView();
    }

    private void initView() {
        // Only the detail request is started here; the buttons and pickers are wired through the
        // @OnClick method.
        personalApplyDetails();
    }

    /**
     * 我的转入界面
     */
    public void personalApplyDetails() {
        final Observable<PersonalTransferApply> observable =
                RetrofitFactory.getInstance()
                        .personalApplyDetails(HttpUtils.createRequestBody());
        observable.map(new HttpResultFunc<PersonalTransferApply>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonalTransferApply>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonalTransferApply item) {
                        // The avatar is loaded only for a non-empty URL; otherwise the image view
                        // keeps what the layout gives it.
                        if (!TextUtils.isEmpty(item.getAvatar())) {
                            GlideUtils.loadImage(item.getAvatar(), R.mipmap.mrtx, personalAvatar);
                        }
                        displayName.setText(item.getDisplayName());
                        parentParty.setText(item.getParentParty());
                        mobile.setText(item.getMobile());

                        mApply = item.getApply();

                        // With no application, the form for picking organ and auditor is shown and
                        // the button is labelled for submitting. Otherwise the filed target organ
                        // and auditor are shown and the button is labelled for urging.
                        if (mApply == null) {
                            submitApplyView.setVisibility(View.VISIBLE);
                            applyResultView.setVisibility(View.GONE);
                            btLogin.setText("提交");
                        } else {
                            submitApplyView.setVisibility(View.GONE);
                            applyResultView.setVisibility(View.VISIBLE);

                            // 目标组织
                            targetOrgan.setText(mApply.getTargetOrgan());
                            //审核人
                            auditName.setText(mApply.getAuditor());

                            btLogin.setText("催办");
                        }
                        // The button is made visible only once details arrive, so its label
                        // matches the mApply branch it triggers in onViewClicked.
                        btLogin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the panels and button keep their layout state and mApply
                        // stays null.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 提交申请
     *
     * @param targetOrganId 组织部ID
     * @param auditorId     审核人ID
     */
    public void applyTransfer(int targetOrganId, int auditorId) {
        // Both ids are sent as given. The click path reaches this method only through
        // applyTransferCheck, which rejects -1.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("targetOrganId", targetOrganId);
        queryMap.put("auditorId", auditorId);
        final Observable<String> observable =
                RetrofitFactory.getInstance()
                        .applyTransfer(HttpUtils.createRequestBody(queryMap));
        observable.map(new HttpResultFunc<String>())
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
                    public void onNext(@NonNull String item) {
                        // Success closes the screen, so seeing the new application means reopening
                        // it, which loads the details again.
                        ToastUtils.showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }


    /**
     * 催办审核
     *
     * @param applyId 申请ID
     */
    public void applyUrge(int applyId) {
        Map<String, Object> queryMap = new HashMap<>();
        // Only the application id is sent, under the key id.
        queryMap.put("id", applyId);
        final Observable<String> observable =
                RetrofitFactory.getInstance()
                        .applyUrge(HttpUtils.createRequestBody(queryMap));
        observable.map(new HttpResultFunc<String>())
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
                    public void onNext(@NonNull String item) {
                        // Unlike a submission, an urge keeps the screen open and does not reload
                        // the details.
                        ToastUtils.showToast("提交成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Six ids are bound, but the switch acts only on back_icon, bt_login, select_target_organ
     * and apply_select_auditor. Any other bound view does nothing.
     */
    @OnClick({R.id.back_icon, R.id.select_target_organ, R.id.apply_select_auditor, R.id.submit_apply_view, R.id.apply_result_view, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.bt_login:
                // bt_login submits when no application exists and urges otherwise. An application
                // without an id makes the tap do nothing.
                if (mApply == null) {
                    applyTransferCheck();
                } else {
                    if (mApply.getApplyId() != null) {
                        applyUrge(mApply.getApplyId());
                    }
                }
                break;
            case R.id.select_target_organ:
                PartyOptionListActivity.start(this);
                break;
            case R.id.apply_select_auditor:
                // The auditor list is fetched for one organ, so it opens only after an organ was
                // picked. On first entry mTargetOrganId is -1 and only a toast appears.
                if (mTargetOrganId != -1) {
                    ApplyAuditPersonListActivity.start(this, mTargetOrganId);
                } else {
                    ToastUtils.showToast("请先选择目标组织");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择审核人
        if (requestCode == ApplyAuditPersonListActivity.REQUEST_CODE && resultCode == ApplyAuditPersonListActivity.RESULT_CODE) {
            // If data is null or holds another type, the call or the cast throws inside the try
            // and auditPerson stays null, so the current choice is unchanged.
            AuditPerson auditPerson = null;
            try {
                auditPerson = (AuditPerson) data.getSerializableExtra("auditPerson");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (auditPerson != null) {
                mAuditorId = auditPerson.getId();
                applyAuditName.setText(auditPerson.getDisplayName());
                applyAuditParty.setText(auditPerson.getParentParty());
            }
        }

        // 选择目标组织
        if (requestCode == PartyOptionListActivity.REQUEST_CODE && resultCode == PartyOptionListActivity.RESULT_CODE) {
            // Same guard as for the auditor: a missing or mismatched extra changes nothing.
            PartyEntityOption partyEntityOption = null;
            try {
                partyEntityOption = (PartyEntityOption) data.getSerializableExtra("partyEntityOption");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (partyEntityOption != null) {
                // An auditor of another organ does not audit for this one: the choice starts over.
                if (partyEntityOption.getId() != mTargetOrganId) {
                    mAuditorId = -1;
                    applyAuditName.setText("");
                    applyAuditParty.setText("");
                }
                // The new id is stored after the comparison, so picking the same organ again keeps
                // the auditor already chosen.
                mTargetOrganId = partyEntityOption.getId();
                applyTargetOrgan.setText(partyEntityOption.getName());

                // The auditor row appears only once an organ is known, which matches the check in
                // onViewClicked.
                applySelectAuditor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 检查
     */
    private void applyTransferCheck() {
        // The auditor is checked first, so with nothing chosen the toast asks for an auditor.
        // Because a new organ resets the auditor, changing the organ also lands here until an
        // auditor is picked again.
        if (mAuditorId == -1) {
            ToastUtils.showToast("请选择审核员");
            return;
        }
        if (mTargetOrganId == -1) {
            ToastUtils.showToast("请选择转入组织");
            return;
        }
        applyTransfer(mTargetOrganId, mAuditorId);
    }
}
