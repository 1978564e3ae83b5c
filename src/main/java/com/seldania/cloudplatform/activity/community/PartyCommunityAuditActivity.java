/*
 * Shows the details of one post that is waiting for audit and sends a pass or fail decision for
 * it. The static start method puts the post id into the intent, and onCreate reads it back and,
 * when an id is present, requests the post details. Those details fill the bound views on the main
 * thread. Clicks on the pass and no-pass buttons go through forumAuditCheck, which requires a
 * reason only for a failing decision, and then forumAudit posts the decision and closes the screen
 * on success. Both requests add their subscriptions to the inherited disposables collection.
 */
package com.seldania.cloudplatform.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.PostAuditDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PartyCommunityAuditActivity extends BaseNoActionBarActivity {

    @BindView(R.id.publisher_avatar)
    ImageView publisherAvatar;
    @BindView(R.id.post_publisher)
    TextView postPublisher;
    @BindView(R.id.publish_party)
    TextView publishParty;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.post_content)
    TextView postContent;
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.no_pass_reason)
    EditText noPassReason;

    /**
     * 帖子Id
     */
    private int mAuditId = -1;
    /**
     * Intent extra key that start writes and onCreate reads back as the audit id.
     */
    private static final String EXTRA_PARAM = "extra_param";

    /**
     * A null auditId adds no extra, so onCreate falls back to -1 and no details request is made.
     */
    public static void start(Context context, Integer auditId) {
        Intent intent = new Intent();
        intent.setClass(context, PartyCommunityAuditActivity.class);
        if (auditId != null) {
            intent.putExtra(EXTRA_PARAM, auditId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_community_audit);
        // Binding has to come after setContentView so the views exist, and before requestData so
        // onNext can fill non-null fields.
        ButterKnife.bind(this);
        // -1 is the default when the extra is missing, and requestData treats it as "no id".
        mAuditId = getIntent().getIntExtra(EXTRA_PARAM, -1);

        initView();

    }

    private void initView() {

        requestData();
    }

    private void requestData() {
        if (mAuditId != -1) {
            forumAuditDetails(mAuditId);
        }
    }

    public void forumAuditDetails(int id) {
        /**
         *入参
         */
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The map is sent as the request body and HttpResultFunc unwraps the response into
        // PostAuditDetails. The request runs on the io scheduler and its result arrives on the
        // main thread, so onNext can set view text directly.
        RetrofitFactory.getInstance()
                .forumAuditDetails(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<PostAuditDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostAuditDetails>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // The subscription is kept in the inherited disposables collection, so it
                        // can be disposed together with the activity's other requests.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PostAuditDetails postAuditDetails) {

                        // An empty avatar URL skips the load and leaves the layout's image in
                        // place. Otherwise GlideUtils gets the URL, the mipmap resource and the
                        // target view.
                        if (!TextUtils.isEmpty(postAuditDetails.getPublisherAvatar())) {
                            GlideUtils.loadImage(postAuditDetails.getPublisherAvatar(), R.mipmap.mrtx, publisherAvatar);
                        }
                        postPublisher.setText(postAuditDetails.getPublisher());
                        publishParty.setText(postAuditDetails.getPublishParty());
                        publishTime.setText(postAuditDetails.getPublishTime());
                        postContent.setText(postAuditDetails.getPostContent());


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only a toast is shown and the screen stays open, so the user
                        // can press a button again.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Sends the three decision fields as a request body; a successful reply of any string counts
     * as accepted.
     */
    public void forumAudit(int postId, int auditStatus, String auditReply) {
        /**
         *入参
         */
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        params.put("auditStatus", auditStatus);
        params.put("auditReply", auditReply);
        RetrofitFactory.getInstance()
                .forumAudit(HttpUtils.createRequestBody(params))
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

                        ToastUtils.showToast("提交成功");
                        // After a successful submit the activity closes and returns to the
                        // previous screen.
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

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.post_pass, R.id.post_no_pass, R.id.back_icon})
    public void onViewClicked(View view) {
        // Pass maps to audit status 1 and no-pass maps to status 2; back just closes the screen.
        switch (view.getId()) {
            case R.id.post_pass:
                forumAuditCheck(1);
                break;
            case R.id.post_no_pass:
                //不通过
                forumAuditCheck(2);
                break;
            case R.id.back_icon:
                finish();
                break;
        }
    }

    private void forumAuditCheck(int status) {
        // The reason text is read for both statuses, so a pass also sends whatever is in the
        // field, possibly an empty string.
        String reason = noPassReason.getText().toString();
        // Only status 2 needs a reason. For example, pressing no-pass with an empty field shows a
        // toast and returns without sending a request.
        if (status == 2) {
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast("请填写不通过原因");
                return;
            }
        }
        forumAudit(mAuditId, status, reason);
    }
}
