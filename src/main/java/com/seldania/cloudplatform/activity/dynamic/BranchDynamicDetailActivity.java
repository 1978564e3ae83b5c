/*
 * Shows one notice. start puts the id in the intent, and onCreate reads it and, unless it is the
 * -1 default, requests the notice while the loading indicator shows. On success fillData2View
 * writes the title, sending organ and time into text views and renders the body HTML in the
 * WebView. It also keeps the attachment address, which a tap on the attachment line opens in
 * WebViewActivity. The two header buttons either close this screen or return to MainActivity.
 */
package com.seldania.cloudplatform.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.base.WebViewActivity;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.Notice;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HtmlFormat;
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
 * 党建快讯详情：一条通知的标题、发布组织、时间、正文和附件
 */
public class BranchDynamicDetailActivity extends BaseNoActionBarActivity {

    /**
     * Key shared by start, which writes the id, and onCreate, which reads it.
     */
    private static final String EXTRA_PARAM = "extra_param";

    /**
     * These must already be bound when setContentView returns, because onCreate uses backIcon,
     * backHome and mWebView right after it.
     */
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.back_home)
    TextView backHome;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.publish_organ)
    TextView publishOrgan;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.attachment)
    TextView attachment;

    /**
     * -1 means no notice id was passed, and nothing is requested.
     */
    private int mNoticeId = -1;
    /**
     * Set only when the notice has an attachment address; opened when the attachment is tapped.
     */
    private String mAttachmentUrl;

    /**
     * A null id adds no extra, so onCreate sees -1 and requests nothing. An id that is itself -1
     * is treated the same way.
     */
    public static void start(Context context, Integer id) {
        Intent intent = new Intent();
        intent.setClass(context, BranchDynamicDetailActivity.class);
        if (null != id) {
            intent.putExtra(EXTRA_PARAM, id);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_dynamic_detail);
        mNoticeId = getIntent().getIntExtra(EXTRA_PARAM, -1);
        backIcon.setOnClickListener(this);
        backHome.setOnClickListener(this);
        // The WebView decodes text as UTF-8 by default.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        if (mNoticeId != -1) {
            noticeDetails(mNoticeId);
        }
    }

    public void noticeDetails(int id) {
        // Both ways the request can end, onNext and onError, call dismissLoading.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The body is a map with the single key "id"; HttpResultFunc maps the response to a
        // Notice.
        RetrofitFactory.getInstance()
                .noticeDetails(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<Notice>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Notice>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Notice notice) {
                        dismissLoading();
                        fillData2View(notice);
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

    private void fillData2View(Notice notice) {
        newsTitle.setText(notice.getTitle());
        publishOrgan.setText(notice.getSendOrgan());
        publishTime.setText(notice.getSendTime());
        // The MIME string names UTF-8 as the charset of the formatted body.
        mWebView.loadData(HtmlFormat.getNewContent(notice.getContent()), "text/html; charset=UTF-8", null);
        // The attachment line shows only when there is an address to open.
        if (!TextUtils.isEmpty(notice.getAttachmentUrl())) {
            // The address is stored only here, in the same branch that makes the attachment line
            // visible.
            mAttachmentUrl = notice.getAttachmentUrl();
            attachment.setText(notice.getAttachmentName());
            attachment.setVisibility(View.VISIBLE);
        } else {
            attachment.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.attachment)
    public void onViewClicked() {
        // Opens the stored attachment address in WebViewActivity with a fixed title.
        WebViewActivity.start(this, mAttachmentUrl, "预览");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.back_home:
                // Back to the home screen already in the task, closing the screens above it.
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP delivers the intent to the existing
                // MainActivity instance through onNewIntent instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }
}
