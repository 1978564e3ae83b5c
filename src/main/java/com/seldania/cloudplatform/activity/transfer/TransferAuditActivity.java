/*
 * Shows one organization-relationship transfer-in application and lets the reviewer pass or reject
 * it. start passes the application id as an intent extra, and onCreate reads it back with -1
 * meaning absent. Only a real id triggers the detail request that fills the text views. The pass
 * and reject buttons go through onViewClicked to applyAuditCheck, which checks the rejection
 * reason and then calls applyAudit. Both requests run on the io scheduler, deliver on the main
 * thread and add their Disposable to the inherited disposables collection, and a successful
 * submission closes the page.
 */
package com.seldania.cloudplatform.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.TransferAuditDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织关系转入审核页面
 *
 */
public class TransferAuditActivity extends BaseNoActionBarActivity {

    /**
     * Key for the application id extra; start writes it and onCreate reads it, so both must use
     * this constant.
     */
    private final static String EXTRA_PARAM = "extra_param";    //转入申请ID
    /**
     * -1 marks a missing id; requestData and applyAuditCheck both skip their request while it
     * holds.
     */
    private int mTransferId = -1;

    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.proposer)
    TextView proposer;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.target_organ)
    TextView targetOrgan;
    @BindView(R.id.original_organ)
    TextView originalOrgan;
    @BindView(R.id.apply_time)
    TextView applyTime;
    @BindView(R.id.no_pass_reason)
    EditText noPassReason;

    /**
     * A null id adds no extra, so onCreate falls back to -1 and the page neither loads details nor
     * submits.
     */
    public static void start(Context context, Integer id) {
        Intent intent = new Intent();
        intent.setClass(context, TransferAuditActivity.class);
        if (id != null)
            intent.putExtra(EXTRA_PARAM, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_audit);
        // Must be read before initView, because requestData checks it.
        mTransferId = getIntent().getIntExtra(EXTRA_PARAM, -1);
        initView();
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        requestData();
    }

    /**
     * 调用组织关系转入申请详情（组织关系转入审核）接口
     */
    private void requestData() {
        if (mTransferId != -1)
        applyAuditdetails(mTransferId);
    }

    /**
     * 调用组织关系转入申请详情（组织关系转入审核）接口
     */
    public void applyAuditdetails(int applyId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The detail endpoint takes the id under the key "id", while applyAudit sends it as
        // "applyId".
        map.put("id", applyId);
        // The response passes through HttpResultFunc to become a TransferAuditDetails; any error
        // along the chain reaches onError, which shows the exception message as a toast.
        RetrofitFactory.getInstance().applyAuditdetails(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<TransferAuditDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransferAuditDetails>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull TransferAuditDetails transferAuditDetails) {
                        // Runs on the main thread because of observeOn, so the views can be set
                        // directly here.
                        proposer.setText(transferAuditDetails.getProposer());
                        gender.setText(transferAuditDetails.getGender());
                        mobile.setText(transferAuditDetails.getMobile());
                        targetOrgan.setText(transferAuditDetails.getTargetOrgan());
                        originalOrgan.setText(transferAuditDetails.getOriginalOrgan());
                        applyTime.setText(transferAuditDetails.getApplyTime());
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
     * 调用组织关系转入申请（组织关系转入审核）接口
     */
    public void applyAudit(int applyId, int auditStatus, String auditReply) {
        // The loading indicator is dismissed in onNext or in onError, whichever ends the request.
        showLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("applyId", applyId);
        map.put("auditStatus", auditStatus);
        // The reason text is sent for both outcomes; on a pass it is whatever the field holds,
        // possibly empty.
        map.put("auditReply", auditReply);
        RetrofitFactory.getInstance().applyAudit(HttpUtils.createRequestBody(map))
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
                    public void onNext(@NonNull String s) {
                        dismissLoading();
                        ToastUtils.showToast("提交成功");
                        // After a successful submission the page closes and returns to the
                        // previous screen.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    @OnClick({R.id.back_icon, R.id.post_pass, R.id.post_no_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:    //返回
                finish();
                break;
            case R.id.post_pass:    //通过
                // Status 1 means pass and 2 means reject; applyAuditCheck relies on 2 to require a
                // reason.
                applyAuditCheck(1);
                break;
            case R.id.post_no_pass: //不通过
                applyAuditCheck(2);
                break;
        }
    }

    /**
     * 转入审核校验
     */
    private void applyAuditCheck(int auditStatus) {
        String auditReply = noPassReason.getText().toString();
        // Only a rejection needs a reason: tapping 不通过 with an empty field shows 请填写不通过原因 and
        // sends nothing.
        if (auditStatus == 2 && TextUtils.isEmpty(auditReply)) {
            ToastUtils.showToast("请填写不通过原因");
            return;
        }
        // As for the details, nothing is sent without an application id.
        if (mTransferId != -1) {
            applyAudit(mTransferId, auditStatus, auditReply);
        }
    }

}
