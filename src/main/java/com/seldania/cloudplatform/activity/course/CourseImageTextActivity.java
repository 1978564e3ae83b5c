/*
 * Shows one course's image-and-text lesson and lets the user collect it, upvote it, mark it
 * complete or open its attachment. start puts a course id in the intent, and onCreate reads it,
 * finishing at once if none is present. Otherwise onCreate requests the course details, whose
 * onNext fills the name, points, collection icon, upvote count, attachment link, completion button
 * and a WebView with the HTML content. Taps go through onViewClicked, and the collection toggle
 * depends on mLearnDetails' collectId, which collect and collectDelete update after each
 * successful call. Every request adds its Disposable to the inherited disposables collection and
 * delivers results on the main thread.
 */
package com.seldania.cloudplatform.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.WebViewActivity;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.config.HttpConfig;
import com.seldania.cloudplatform.httplibrary.entity.Collect;
import com.seldania.cloudplatform.httplibrary.entity.LearnDetails;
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
 * 课程图文信息
 */
public class CourseImageTextActivity extends BaseNoActionBarActivity {

    /**
     * Intent extra key under which start stores the course id and onCreate reads it back.
     */
    public static final String EXTRA_VIDEO = "EXTRA_VIDEO";

    /**
     * -1 means no course id; onCreate closes the screen when the value is still -1 after reading
     * the intent.
     */
    private int mCourseId = -1;
    /**
     * Null until courseLearn delivers details; taps on the collection view are ignored while it is
     * null.
     */
    private LearnDetails mLearnDetails;
    /**
     * Local upvote count, seeded from the loaded details and raised by one after each successful
     * upvote, so the label updates without reloading.
     */
    private int mCurrentUpvoteNum = 0;

    @BindView(R.id.course_collection)
    TextView courseCollection;
    @BindView(R.id.course_point)
    TextView coursePoint;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.course_upvote)
    TextView courseUpvote;
    @BindView(R.id.course_learn_complete)
    Button courseLearnComplete;
    @BindView(R.id.attachment)
    TextView attachment;
    /**
     * Set only when the loaded details have a non-empty attachment URL; read when the attachment
     * view is tapped.
     */
    private String attachmentUrl;

    /**
     * When courseId is null the extra is left out, so the started activity reads -1 and finishes
     * immediately.
     */
    public static void start(Context context, Integer courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseImageTextActivity.class);
        if (courseId != null) {
            intent.putExtra(EXTRA_VIDEO, courseId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_image_text);
        if (getIntent() != null) {
            // getIntExtra falls back to -1 when the extra is missing, which keeps the check below
            // meaningful.
            mCourseId = getIntent().getIntExtra(EXTRA_VIDEO, -1);
        }
        // With no valid id there is nothing to load; the return stops the WebView setup and the
        // request from running.
        if (mCourseId == -1) {
            finish();
            return;
        }

        initWebView();
        requestData();
    }

    /**
     * Hides both scroll bars, enables JavaScript, sets UTF-8 as the default text encoding and
     * installs a client that keeps link loading in this WebView.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * Only loads the course details for mCourseId.
     */
    private void requestData() {
        courseLearn(mCourseId);
    }

    /**
     * One handler for all five clickable views, chosen by the tapped view's id.
     */
    @OnClick({R.id.back_icon, R.id.course_collection, R.id.course_learn_complete, R.id.course_upvote, R.id.attachment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.course_collection:
                // course details not loaded yet
                if (mLearnDetails == null) {
                    break;
                }
                // A null collectId means the course is not collected yet, so the tap collects it
                // by course id; otherwise it deletes the existing collect record, for example
                // collectId 57 leads to collectDelete(57).
                if (mLearnDetails.getCollectId() == null) {
                    collect(mLearnDetails.getCourseId());
                } else {
                    collectDelete(mLearnDetails.getCollectId());
                }
                break;
            case R.id.course_learn_complete:
                // Uses the id from the intent, so this works even before the details have loaded.
                courseLearnComplete(mCourseId);
                break;
            case R.id.course_upvote:
                courseUpvote(mCourseId);
                break;
            case R.id.attachment:
                // Opens the stored attachment URL in the viewer page, passing it encoded as the file
                // parameter.
                WebViewActivity.start(this,HttpConfig.BASE_URL + "assets/lib/pdfjs/web/viewer.html?file=" + Uri.encode(attachmentUrl), "预览");
                break;
            default:
                break;
        }
    }
    /**
     * Shows the loading indicator, posts {"id": courseId}, unwraps the reply with HttpResultFunc
     * on an IO thread and handles it on the main thread; both onError and onComplete dismiss the
     * indicator.
     */
    public void courseLearn(int courseId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        RetrofitFactory.getInstance()
                .courseLearn(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<LearnDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Tracking the subscription here keeps it with the activity's other
                        // requests in disposables.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull LearnDetails learnDetails) {
                        mLearnDetails = learnDetails;
                        if (mLearnDetails != null) {
                            // The icon follows the collect state: xwscoff when collectId is null,
                            // grwdsc when it is set, matching the icons that collect and
                            // collectDelete swap in later.
                            Drawable drawable = getResources().getDrawable(R.mipmap.xwscoff);
                            if(mLearnDetails.getCollectId() != null){
                                drawable = getResources().getDrawable( R.mipmap.grwdsc);
                            }
                            // setCompoundDrawables draws a drawable only within bounds already set
                            // on it, so the bounds are set to its minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            courseCollection.setCompoundDrawables(drawable, null, null, null);
                            coursePoint.setText(mLearnDetails.getPoint().toString());
                            courseName.setText(mLearnDetails.getCourseName());
                            // The attachment link is shown only for a non-empty URL; otherwise the
                            // view is removed from the layout with GONE.
                            if(!TextUtils.isEmpty(mLearnDetails.getAttachmentUrl())){
                                attachmentUrl = mLearnDetails.getAttachmentUrl();
                                attachment.setText(mLearnDetails.getAttachmentName());
                                attachment.setVisibility(View.VISIBLE);
                            } else {
                                attachment.setVisibility(View.GONE);
                            }
                            // The course HTML is passed through HtmlFormat.getNewContent and
                            // loaded as inline text/html with a UTF-8 charset.
                            mWebView.loadData(HtmlFormat.getNewContent(learnDetails.getCourseContent()), "text/html; charset=UTF-8", null);
                            // A null count shows "0" and leaves mCurrentUpvoteNum at its current
                            // value; a count of 12 shows "12" and makes the next successful upvote
                            // show 13.
                            if (mLearnDetails.getUpvoteNum() != null) {
                                courseUpvote.setText(mLearnDetails.getUpvoteNum().toString());
                                mCurrentUpvoteNum = mLearnDetails.getUpvoteNum();
                            } else {
                                courseUpvote.setText("0" );
                            }
                            // Only an isComplete value of exactly 1 hides the complete button;
                            // null or any other value shows it.
                            if(learnDetails.getIsComplete() != null && learnDetails.getIsComplete() == 1){
                                courseLearnComplete.setVisibility(View.GONE);
                            } else {
                                courseLearnComplete.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Follows the same request pattern as courseLearn, posting the course id, then sets the
     * button's visibility from the details the server returns.
     */
    public void courseLearnComplete(int courseId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        RetrofitFactory.getInstance()
                .courseLearnComplete(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<LearnDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull LearnDetails learnDetails) {
                        // The toast appears for every successful reply, before isComplete in that
                        // reply is checked.
                        ToastUtils.showToast("完成课程学习");
                        if(learnDetails != null && learnDetails.getIsComplete() != null && learnDetails.getIsComplete() == 1){
                            courseLearnComplete.setVisibility(View.GONE);
                        } else {
                            courseLearnComplete.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        Log.e("onComplete", "onComplete");
                    }
                });
    }
    /**
     * Runs without a loading indicator; on success it adds one to the local count rather than
     * fetching the details again and puts the dzon icon above the label.
     */
    public void courseUpvote(int courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        RetrofitFactory.getInstance()
                .courseUpvote(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        ToastUtils.showToast("点赞成功");
                        // Each successful reply adds exactly one, so a count of 12 becomes 13 on
                        // screen; a failed request leaves the count and icon unchanged.
                        mCurrentUpvoteNum += 1;
                        courseUpvote.setText(mCurrentUpvoteNum + "");
                        Drawable drawable = getResources().getDrawable(R.mipmap.dzon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        courseUpvote.setCompoundDrawables(null, drawable, null, null);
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
     * Left empty: taps on this screen's views are handled by onViewClicked.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress returns true, the player has consumed the back press and
        // the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback once the screen is no longer in the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Posts collectType 11 with the course id as collectRow; on success it switches to the
     * collected icon and stores the new record's id.
     */
    public void collect(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("collectType", 11);
        params.put("collectRow", id);
        RetrofitFactory.getInstance()
                .collect(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<Collect>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Collect>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Collect collect) {
                        ToastUtils.showToast("收藏成功");
                        Drawable drawable = getResources().getDrawable( R.mipmap.grwdsc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        courseCollection.setCompoundDrawables(drawable, null, null, null);
                        // Storing the returned id flips the toggle in onViewClicked, so the next
                        // tap deletes this record.
                        mLearnDetails.setCollectId(collect.getId());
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
     * Deletes the collect record by its own id; on success it restores the uncollected icon and
     * clears collectId, while an error leaves both unchanged.
     */
    public void collectDelete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitFactory.getInstance()
                .collectDelete(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        ToastUtils.showToast("取消收藏");
                        Drawable drawable = getResources().getDrawable(R.mipmap.xwscoff);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        courseCollection.setCompoundDrawables(drawable, null, null, null);
                        // Clearing collectId makes the next collection tap call collect again.
                        mLearnDetails.setCollectId(null);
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
}
