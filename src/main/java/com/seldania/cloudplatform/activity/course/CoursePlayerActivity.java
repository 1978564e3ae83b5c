/*
 * Plays a course video and tracks the learner's progress against a server. The course id arrives
 * as an int intent extra. onCreate looks up the views and requests the course details, and the
 * details callback fills the views and then sets up the player. Every server call follows one
 * pattern: a map becomes a request body, HttpResultFunc unwraps the response, work runs on the io
 * scheduler, results arrive on the main thread, and each Disposable goes into disposables.
 * mLearnDetails is the shared state that the collect toggle and the player setup read, so the
 * details must load first.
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
import android.widget.TextView;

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
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.video.MyJZVideoPlayerStandard;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CoursePlayerActivity extends BaseNoActionBarActivity {

    /**
     * Course id read from the launching intent; -1 means no id was given, and onCreate then
     * finishes the activity.
     */
    private int mCourseId = -1;

    public static final String EXTRA_VIDEO = "EXTRA_VIDEO";

    /**
     * A null courseId leaves the extra out, so onCreate reads the -1 default and closes at once.
     */
    public static void start(Context context, Integer courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CoursePlayerActivity.class);
        if (courseId != null) {
            intent.putExtra(EXTRA_VIDEO, courseId);
        }
        context.startActivity(intent);
    }


    private TextView courseCollection;
    private TextView coursePoint;
    private TextView courseLearnedProgress;
    private TextView courseName;
    private MyJZVideoPlayerStandard myJZVideoPlayerStandard;
    private TextView courseUpvote;
    /**
     * Highest learned position, in seconds, already sent to the server. It is seeded from the
     * server's learned time and raised by the progress listener, so each report is larger than the
     * one before.
     */
    private int mCurrentProcess = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        if (null != getIntent()) {
            mCourseId = getIntent().getIntExtra(EXTRA_VIDEO, -1);
        }
        // The return matters as much as finish(): finish() alone would not stop the view lookups
        // and the request below from running with id -1.
        if (-1 == mCourseId) {
            finish();
            return;
        }
        courseCollection = findViewById(R.id.course_collection);
        coursePoint = findViewById(R.id.course_point);
        courseLearnedProgress = findViewById(R.id.course_learned_progress);
        courseName = findViewById(R.id.course_name);
        myJZVideoPlayerStandard = findViewById(R.id.jz_video);
        courseUpvote = findViewById(R.id.course_upvote);
        attachment = findViewById(R.id.attachment);
        requestData();
    }

    private void requestData() {
        courseLearn(mCourseId);
    }


    /**
     * Loads the details and fills the views. The loading indicator is dismissed in onError or
     * onComplete.
     */
    public void courseLearn(int courseId) {
        showLoading();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", courseId);
        Observable<LearnDetails> observable = RetrofitFactory.getInstance().courseLearn(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<LearnDetails>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LearnDetails>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                // Each subscription is added to the disposables collection held by the base
                // activity.
                disposables.add(d);
            }


            @Override
            public void onNext(@NonNull LearnDetails learnDetails) {
                mLearnDetails = learnDetails;
                if (null != mLearnDetails) {
                    Drawable drawable = null;
                    // A non-null collect id means the course is already collected, which selects
                    // the filled icon; collect and collectDelete later swap between these same two
                    // icons.
                    if (mLearnDetails.getCollectId() != null) {
                        drawable = getResources().getDrawable(R.mipmap.grwdsc);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.xwscoff);
                    }
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                    // minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    courseCollection.setCompoundDrawables(drawable, null, null, null);

                    coursePoint.setText(mLearnDetails.getPoint().toString());

                    int percentage = 0;
                    // Missing or zero durations skip the division and leave 0%. The calculation
                    // uses integer arithmetic; for example, 95 s learned of a 300 s video gives
                    // 95*100/300 = 31%. mCurrentProcess is seeded only when this branch runs.
                    if (mLearnDetails.getVedioDuration() != null && mLearnDetails.getLearnedTime() != null
                            && mLearnDetails.getVedioDuration() > 0) {
                        percentage = mLearnDetails.getLearnedTime() * 100 / mLearnDetails.getVedioDuration();
                        mCurrentProcess = mLearnDetails.getLearnedTime();

                    }
                    courseLearnedProgress.setText(percentage + "%");
                    courseName.setText(mLearnDetails.getCourseName());
                    // attachmentUrl is assigned only when the details carry a non-empty URL;
                    // otherwise the attachment view is hidden, so its click handler cannot fire.
                    if (!TextUtils.isEmpty(mLearnDetails.getAttachmentUrl())) {
                        attachmentUrl = mLearnDetails.getAttachmentUrl();
                        attachment.setText(mLearnDetails.getAttachmentName());
                        attachment.setVisibility(View.VISIBLE);
                    } else {
                        attachment.setVisibility(View.GONE);
                    }

                    // Runs last because initPlayer reads the mLearnDetails that was just stored.
                    initPlayer();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The loading indicator is dismissed on both terminal paths (error and
                // completion), because only one of them is delivered.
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
     * Tells the server the course is finished; it is called from the player listener's completion
     * callback. On success it shows 100% and a toast, but the returned details are not stored, so
     * mLearnDetails keeps its earlier completion flag.
     */
    public void courseLearnComplete(int courseId) {
        showLoading();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", courseId);
        Observable<LearnDetails> observable = RetrofitFactory.getInstance().courseLearnComplete(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<LearnDetails>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LearnDetails>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }


            @Override
            public void onNext(@NonNull LearnDetails learnDetails) {
                courseLearnedProgress.setText("100%");
                ToastUtils.showToast("完成课程学习");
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
     * Sends a like for the course without a loading indicator. On success it switches the top
     * compound icon to the liked one; the loaded details never set this icon.
     */
    public void courseUpvote(int courseId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", courseId);
        Observable<String> observable = RetrofitFactory.getInstance().courseUpvote(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<String>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull String result) {
                ToastUtils.showToast("点赞成功");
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
     * Reports learned seconds for the course. A successful result is ignored, and only an error
     * surfaces, as a toast.
     */
    public void courseRecordLearnTime(int courseId, int duration) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("courseId", courseId);
        requestMap.put("duration", duration);
        Observable<String> observable = RetrofitFactory.getInstance().courseRecordLearnTime(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<String>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull String result) {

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
     * Must run after mLearnDetails is set. For a completed course (isComplete == 1) the seek bar
     * stays usable and no listener is attached, so nothing is reported. Otherwise seeking is
     * disabled, and the listener reports both progress and completion.
     */
    private void initPlayer() {
        if (mLearnDetails.getIsComplete() != null && mLearnDetails.getIsComplete() == 1) {
            courseLearnedProgress.setText("100%");
            myJZVideoPlayerStandard.setSeekBarClickable(true);
        } else {
            myJZVideoPlayerStandard.setSeekBarClickable(false);
            myJZVideoPlayerStandard.setListener(new MyJZVideoPlayerStandard.OnPlayProcessChangedListener() {
                @Override
                public void onPlayProcessChanged(int progress, long position, long duration) {
                    Log.e("currentPosition", "progress:" + progress + " position : " + position + " duration:" + duration);
                    // learned seconds, rounded down to a multiple of 10
                    int process = (int) (position / 1000) / 10 * 10;
                    // The on-screen percentage comes from the player's own progress value, not
                    // from the seconds sent to the server.
                    courseLearnedProgress.setText(progress + "%");
                    // Only forward steps are sent. For example, position 37500 ms gives 37/10*10 =
                    // 30; if mCurrentProcess is 20, a report of 30 is sent and 30 becomes the new
                    // mark, and callbacks between 31 and 39 s then send nothing.
                    if (process > mCurrentProcess) {
                        courseRecordLearnTime(mCourseId, process);
                        Log.e("courseRecordLearnTime", "process : " + process);
                        mCurrentProcess = process;
                    }
                }

                @Override
                public void onCourseLearnComplete() {
                    courseLearnComplete(mCourseId);
                }
            });
        }
        // The first non-empty source wins, with the Aliyun URL checked before the plain video URL.
        // With neither, the player is left unset and no cover image is loaded.
        if (!TextUtils.isEmpty(mLearnDetails.getAliyunVideoUrl())) {
            myJZVideoPlayerStandard.setUp(mLearnDetails.getAliyunVideoUrl()
                    , 0
                    , "");
        } else if (!TextUtils.isEmpty(mLearnDetails.getVedioUrl())) {
            myJZVideoPlayerStandard.setUp(mLearnDetails.getVedioUrl()
                    , 0
                    , "");
        } else {
            return;
        }
        if (!TextUtils.isEmpty(mLearnDetails.getCourseCover())) {
            GlideUtils.loadImage(mLearnDetails.getCourseCover()
                    , myJZVideoPlayerStandard.thumbImageView);
        }
    }

    private LearnDetails mLearnDetails;


    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and in that case the
        // activity does not go back.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all JZVideoPlayer videos on every pause, not only when the activity is closing.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Wired through CoursePlayerActivity_ViewBinding, which forwards clicks on these four ids
     * here.
     */
    @OnClick({R.id.back_icon, R.id.course_collection, R.id.course_upvote,R.id.attachment})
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
                // Toggle: with no collect id the course is collected; otherwise the existing
                // record is deleted by its id. The success callbacks update the collect id, so the
                // next click takes the other branch.
                if (null == mLearnDetails.getCollectId()) {
                    collect(mLearnDetails.getCourseId());
                } else {
                    collectDelete(mLearnDetails.getCollectId());
                }
                break;
            case R.id.course_upvote:
                // Uses the intent's id rather than the loaded details, so liking works before the
                // details arrive.
                courseUpvote(mCourseId);
                break;
            case R.id.attachment:
                // The attachment URL, encoded, is passed as the file parameter of a PDF viewer page
                // shown in a web view.
                WebViewActivity.start(this,HttpConfig.BASE_URL + "assets/lib/pdfjs/web/viewer.html?file="+Uri.encode(attachmentUrl),"预览");
                break;
            default:
        }
    }


    /**
     * Creates a collect record with collectType 12 and the course id as collectRow. On success it
     * stores the returned record id in mLearnDetails, so the next click deletes that record.
     */
    public void collect(int courseId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("collectType", 12);
        requestMap.put("collectRow", courseId);
        Observable<Collect> observable = RetrofitFactory.getInstance().collect(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<Collect>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Collect>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull Collect collect) {
                ToastUtils.showToast("收藏成功");
                Drawable drawable = getResources().getDrawable(R.mipmap.grwdsc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                courseCollection.setCompoundDrawables(drawable, null, null, null);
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
     * Deletes a collect record by its id. On success it restores the empty icon and clears the
     * collect id, so the next click collects again.
     */
    public void collectDelete(int collectId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", collectId);
        Observable<String> observable = RetrofitFactory.getInstance().collectDelete(HttpUtils.createRequestBody(requestMap))
                .map(new HttpResultFunc<String>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e("onSubscribe", "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                ToastUtils.showToast("取消收藏");
                Drawable drawable = getResources().getDrawable(R.mipmap.xwscoff);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                courseCollection.setCompoundDrawables(drawable, null, null, null);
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



    /**
     * Package-private and assigned in onCreate; it is visible only when the loaded details carry
     * an attachment URL.
     */
    TextView attachment;
    /**
     * Set only from non-empty details, then encoded into the viewer page URL when the attachment
     * is clicked.
     */
    private String attachmentUrl;
}
