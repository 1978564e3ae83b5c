/*
 * Lets the user write a forum post and submit it for review by a chosen auditor. The title and
 * content come from two text fields. The auditor is picked on a separate list screen and comes
 * back through onActivityResult into mAuditPerson. checkedPost only calls forumWritePost when all
 * three are present. A successful submit shows a prompt dialog whose finish callback closes the
 * screen, and a failure only shows the error message.
 */
package com.seldania.cloudplatform.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.dictionary.AuditPersonListActivity;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.dialog.PromptMsgDialog;
import com.seldania.cloudplatform.httplibrary.entity.AuditPerson;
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
 * 发布帖子
 */
public class PartyCreatePostActivity extends BaseNoActionBarActivity {

    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.publish_topic_icon)
    TextView publishTopicIcon;
    @BindView(R.id.topic_title)
    EditText topicTitle;
    @BindView(R.id.topic_content)
    EditText topicContent;
    @BindView(R.id.display_name)
    TextView displayName;
    @BindView(R.id.parent_party)
    TextView parentParty;

    /**
     * Set by onActivityResult; checkedPost refuses to submit while it is null.
     */
    private AuditPerson mAuditPerson;
    /**
     * Created the first time it is needed and reused afterwards.
     */
    private PromptMsgDialog mPromptMsgDialog;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PartyCreatePostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_create_post);
        // Fills the @BindView fields and the click handlers declared in this class.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.back_icon, R.id.publish_topic_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.publish_topic_icon:
                checkedPost();
                break;
        }
    }

    private void checkedPost() {
        // The checks run in order: title, then content, then auditor. The first one missing shows
        // its message and stops. Text made only of spaces is not empty to TextUtils.isEmpty, so it
        // passes.
        String title = topicTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写标题");
            return;
        }

        String content = topicContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请填写帖子内容");
            return;
        }

        if (mAuditPerson == null) {
            ToastUtils.showToast("请选择审核员");
            return;
        }

        forumWritePost(mAuditPerson.getId(), title, content);
    }

    /**
     * 发布贴子
     */
    public void forumWritePost(int auditorId, String title, String content) {
        // The body carries the auditor id and the two texts, for example {auditorId: 7, postTopic:
        // ..., postContent: ...}.
        Map<String, Object> map = new HashMap<>();
        map.put("auditorId", auditorId);
        map.put("postTopic", title);
        map.put("postContent", content);

        RetrofitFactory.getInstance().forumWritePost(HttpUtils.createRequestBody(map))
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
                        // true is passed to the dialog together with the message. The dialog's
                        // finish callback is what closes this screen.
                        showPromptMsgDialog("你的贴子已提交\n管理员审核", true);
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

    private void showPromptMsgDialog(String msg, boolean finish) {
        // The dialog cannot be cancelled, so the user has to use its own buttons. Of its
        // callbacks, only OnFinish does anything, and it finishes the activity.
        if (mPromptMsgDialog == null) {
            mPromptMsgDialog = new PromptMsgDialog(this);
            mPromptMsgDialog.setCancelable(false);
            mPromptMsgDialog.setListener(new PromptMsgDialog.OnSubmitTempleListener() {
                @Override
                public void OnFinish() {
                    finish();
                }

                @Override
                public void OnSubmit() {

                }

                @Override
                public void OnCancle() {

                }
            });
        }
        mPromptMsgDialog.setShowMsg(msg, finish);
        mPromptMsgDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result is read whatever its request and result codes. If data is null, the lookup
        // throws and the error is caught, so mAuditPerson keeps its earlier value. A result
        // without the extra sets mAuditPerson to null.
        try {
            mAuditPerson = (AuditPerson) data.getSerializableExtra("auditPerson");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name and parent party labels are only updated when an auditor is present.
        if (mAuditPerson != null) {
            displayName.setText(mAuditPerson.getDisplayName());
            parentParty.setText(mAuditPerson.getParentParty());
        }
    }

    /**
     * Clicking R.id.select_auditor opens the auditor list.
     */
    @OnClick(R.id.select_auditor)
    public void onViewClicked() {
        AuditPersonListActivity.start(this);
    }
}
