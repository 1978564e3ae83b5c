/*
 * Shows the details of one exam plan and lets the user start that exam. start puts the plan id in
 * the intent, and onCreate reads it back with -1 as the missing value. Only a real id triggers
 * examDetails, which sends a map with key id to the exam-details request and fills the labels on
 * the main thread through fillData2View. Taps on back and start-exam reach onViewClicked through
 * ButterKnife, and start-exam passes the same id to ExaminationActivity.
 */
package com.seldania.cloudplatform.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.ExamPlanDetails;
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

public class ExamDetailsActivity extends BaseNoActionBarActivity {
  private static final String EXTRA_PARAM = "extra_param";
  @BindView(R.id.exam_title)
  TextView examTitle;
  @BindView(R.id.total_score)
  TextView totalScore;
  @BindView(R.id.pass_score)
  TextView passScore;
  @BindView(R.id.total_question_num)
  TextView totalQuestionNum;
  @BindView(R.id.exam_duration)
  TextView examDuration;
  @BindView(R.id.exam_start_time)
  TextView examStartTime;
  @BindView(R.id.exam_end_time)
  TextView examEndTime;
  @BindView(R.id.exam_attend_num)
  TextView examAttendNum;
  @BindView(R.id.exam_illustration)
  TextView examIllustration;
  @BindView(R.id.bt_start_exam)
  Button btStartExam;
  @BindView(R.id.start_time)
  TextView startTime;
  @BindView(R.id.end_time)
  TextView endTime;
  /**
   * -1 means there is no plan id; it is both the intent default and the value requestData skips.
   */
  private int mExamPlanId = -1;
  
  public static void start(Context context, Integer examPlanId) {
    Intent intent = new Intent();
    intent.setClass(context, ExamDetailsActivity.class);
    // A null id adds no extra, so onCreate falls back to -1 and no request is made.
    if (null != examPlanId) {
      intent.putExtra(EXTRA_PARAM, examPlanId);
    }
    context.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exam_details);
    mExamPlanId = getIntent().getIntExtra(EXTRA_PARAM, -1);
    initView();
  }
  
  private void initView() {
    requestData(mExamPlanId);
  }
  
  private void requestData(int examPlanId) {
    if (examPlanId != -1) {
      this.examDetails(examPlanId);
    }
  }
  
  public void examDetails(int examPlanId) {
    
    Map<String, Object> params = new HashMap<>();
    params.put("id", examPlanId);
    
    RetrofitFactory.getInstance()
        .examDetails(HttpUtils.createRequestBody(params))
        .map(new HttpResultFunc<ExamPlanDetails>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ExamPlanDetails>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            disposables.add(d);
          }
        
          @Override
          public void onNext(@NonNull ExamPlanDetails rtnData) {
            // A null payload leaves the labels as they were laid out.
            if (null != rtnData) {
              fillData2View(rtnData);
            }
          }
        
          @Override
          public void onError(@NonNull Throwable e) {
            // A failure only shows the error message; the labels keep their layout values.
            ToastUtils.showToast(e.getMessage());
          }
        
          @Override
          public void onComplete() {
            Log.e("onComplete", "onComplete");
          }
        });
  }
  
  private void fillData2View(ExamPlanDetails examPlanDetails) {
    examTitle.setText(examPlanDetails.getTitle());
    // startTime and examStartTime both show the creation time, and endTime and examEndTime both
    // show the valid end time.
    startTime.setText(examPlanDetails.getCreateTime());
    endTime.setText(examPlanDetails.getValidEndTime());
    // Total score, pass score, question count and duration are dereferenced directly, so a null in
    // any of them throws NullPointerException.
    totalScore.setText(examPlanDetails.getTotalScore().toString());
    passScore.setText(examPlanDetails.getPassScore().toString());
    totalQuestionNum.setText(examPlanDetails.getTotalQuestionNum().toString());
    // Integer division by 60: for example, 5400 shows 90 and 59 shows 0.
    examDuration.setText("" + examPlanDetails.getDuration().intValue() / 60);
    examStartTime.setText(examPlanDetails.getCreateTime());
    examEndTime.setText(examPlanDetails.getValidEndTime());
    examAttendNum.setText(examPlanDetails.getAttendNum() + "人已参与");
    examIllustration.setText(examPlanDetails.getIllustration());
  }
  
  @OnClick({R.id.back_icon, R.id.bt_start_exam})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_icon:
        finish();
        break;
      case R.id.bt_start_exam:
        // mExamPlanId may still be -1 if this screen was opened without an id.
        ExaminationActivity.start(this, mExamPlanId);
        break;
    }
  }

  /**
   * Clicks on this screen are handled by onViewClicked, so this override does nothing.
   */
  @Override
  public void onClick(View v) {
  
  }
}
