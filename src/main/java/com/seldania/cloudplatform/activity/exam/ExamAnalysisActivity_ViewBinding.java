/*
 * Binds the views of the exam analysis layout to fields of ExamAnalysisActivity through
 * ButterKnife, and sends taps on the answer card, previous, next and back views to its
 * onViewClicked method. The constructor looks up each view by id from a root view and throws at
 * once if a required view is missing or has the wrong type. It also keeps the four clickable views
 * so their listeners can be removed later. unbind may run only once: it nulls the activity's view
 * fields, detaches the listeners and releases the held views.
 */
package com.seldania.cloudplatform.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class ExamAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ExamAnalysisActivity target;

  /**
   * Kept only so unbind can detach the answer card's listener; the previous, next and back view
   * fields below work the same way.
   */
  private View examAnswerCardView;

  private View previousQuestionView;

  private View nextQuestionView;

  /**
   * The back icon has no field on the activity, so this is the only reference that can be used to
   * remove its listener.
   */
  private View backIconView;

  @UiThread
  public ExamAnalysisActivity_ViewBinding(ExamAnalysisActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnalysisActivity_ViewBinding(final ExamAnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.currentQuestionNum = Utils.findRequiredViewAsType(source, R.id.current_question_num, "field 'currentQuestionNum'", TextView.class);
    target.totalQuestionNum = Utils.findRequiredViewAsType(source, R.id.total_question_num, "field 'totalQuestionNum'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast. The message names both uses, so the exception thrown for a missing id or wrong type
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.exam_answer_card, "field 'examAnswerCard' and method 'onViewClicked'");
    target.examAnswerCard = Utils.castView(view, R.id.exam_answer_card, "field 'examAnswerCard'", TextView.class);
    examAnswerCardView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on the last one. The clicked
    // view is passed through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.questionScore = Utils.findRequiredViewAsType(source, R.id.question_score, "field 'questionScore'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.previous_question, "field 'previousQuestion' and method 'onViewClicked'");
    target.previousQuestion = Utils.castView(view, R.id.previous_question, "field 'previousQuestion'", TextView.class);
    previousQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_question, "field 'nextQuestion' and method 'onViewClicked'");
    target.nextQuestion = Utils.castView(view, R.id.next_question, "field 'nextQuestion'", TextView.class);
    nextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.answerPage = Utils.findRequiredViewAsType(source, R.id.answer_page, "field 'answerPage'", LinearLayout.class);
    target.answeredQuestionNum = Utils.findRequiredViewAsType(source, R.id.answered_question_num, "field 'answeredQuestionNum'", TextView.class);
    target.noAnsweredQuestionNum = Utils.findRequiredViewAsType(source, R.id.no_answered_question_num, "field 'noAnsweredQuestionNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.answerCardPage = Utils.findRequiredViewAsType(source, R.id.answer_card_page, "field 'answerCardPage'", LinearLayout.class);
    target.examBottomView = Utils.findRequiredViewAsType(source, R.id.exam_bottom_view, "field 'examBottomView'", RelativeLayout.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.answerAnalysis = Utils.findRequiredViewAsType(source, R.id.answer_analysis, "field 'answerAnalysis'", TextView.class);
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
    ExamAnalysisActivity target = this.target;
    // A second call fails here instead of touching an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentQuestionNum = null;
    target.totalQuestionNum = null;
    target.examAnswerCard = null;
    target.questionType = null;
    target.questionScore = null;
    target.questionTitle = null;
    target.previousQuestion = null;
    target.nextQuestion = null;
    target.answerPage = null;
    target.answeredQuestionNum = null;
    target.noAnsweredQuestionNum = null;
    target.recyclerView = null;
    target.answerCardPage = null;
    target.examBottomView = null;
    target.rightAnswer = null;
    target.answerAnalysis = null;

    // The activity's fields are already null at this point, so the held views are the only way to
    // clear the listeners; each of the four is cleared and then dropped.
    examAnswerCardView.setOnClickListener(null);
    examAnswerCardView = null;
    previousQuestionView.setOnClickListener(null);
    previousQuestionView = null;
    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
