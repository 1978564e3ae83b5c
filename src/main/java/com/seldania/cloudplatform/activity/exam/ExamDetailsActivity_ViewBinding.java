/*
 * Binds the exam detail layout's views to ExamDetailsActivity's fields through ButterKnife, and
 * sends taps on the start-exam button and the back icon to its onViewClicked. The constructor
 * throws if a required id is missing or has the wrong type, and it keeps the two clickable views
 * so unbind can remove their listeners. unbind may run only once: it nulls the activity's view
 * fields, then detaches and drops both listeners.
 */
package com.seldania.cloudplatform.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class ExamDetailsActivity_ViewBinding implements Unbinder {
  private ExamDetailsActivity target;

  /**
   * Held so unbind can clear the start button's listener after target.btStartExam has been nulled.
   */
  private View btStartExamView;

  /**
   * The back icon has no activity field, so this is the only reference that can be used to remove
   * its listener.
   */
  private View backIconView;

  @UiThread
  public ExamDetailsActivity_ViewBinding(ExamDetailsActivity target) {
    // Looks views up from the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailsActivity_ViewBinding(final ExamDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.examTitle = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'examTitle'", TextView.class);
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'totalScore'", TextView.class);
    target.passScore = Utils.findRequiredViewAsType(source, R.id.pass_score, "field 'passScore'", TextView.class);
    target.totalQuestionNum = Utils.findRequiredViewAsType(source, R.id.total_question_num, "field 'totalQuestionNum'", TextView.class);
    target.examDuration = Utils.findRequiredViewAsType(source, R.id.exam_duration, "field 'examDuration'", TextView.class);
    target.examStartTime = Utils.findRequiredViewAsType(source, R.id.exam_start_time, "field 'examStartTime'", TextView.class);
    target.examEndTime = Utils.findRequiredViewAsType(source, R.id.exam_end_time, "field 'examEndTime'", TextView.class);
    target.examAttendNum = Utils.findRequiredViewAsType(source, R.id.exam_attend_num, "field 'examAttendNum'", TextView.class);
    target.examIllustration = Utils.findRequiredViewAsType(source, R.id.exam_illustration, "field 'examIllustration'", TextView.class);
    // Found as a plain View and then cast to Button. The message names both the field and the
    // method, so a missing-view error says which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_start_exam, "field 'btStartExam' and method 'onViewClicked'");
    target.btStartExam = Utils.castView(view, R.id.bt_start_exam, "field 'btStartExam'", Button.class);
    btStartExamView = view;
    // DebouncingOnClickListener ignores a tap that follows too closely on the last one, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamDetailsActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examTitle = null;
    target.totalScore = null;
    target.passScore = null;
    target.totalQuestionNum = null;
    target.examDuration = null;
    target.examStartTime = null;
    target.examEndTime = null;
    target.examAttendNum = null;
    target.examIllustration = null;
    target.btStartExam = null;
    target.startTime = null;
    target.endTime = null;

    btStartExamView.setOnClickListener(null);
    btStartExamView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
