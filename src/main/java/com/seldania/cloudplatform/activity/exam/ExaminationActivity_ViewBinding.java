/*
 * Connects ExaminationActivity to its layout. The constructor looks up each view by id under a
 * root, casts it to the declared type and stores it in the activity's field. It sends clicks from
 * eleven views to onViewClicked: the answer-card toggle, previous, submit, next, back and the six
 * option rows A to F. Each of those eleven is also kept in a field here so unbind can remove its
 * listener, while every other view is only stored for the activity to fill in or show and hide.
 * unbind clears all 36 activity fields, then detaches the eleven listeners, and may be called only
 * once.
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

public class ExaminationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind checks it to refuse a second call.
   */
  private ExaminationActivity target;

  /**
   * One field per clickable view. These hold the views only so their listeners can be removed
   * later, because the activity's own fields are nulled first.
   */
  private View examAnswerCardClick;
  private View previousQuestionClick;
  private View submitTaskClick;
  private View nextQuestionClick;
  private View backIconClick;
  private View answerAClick;
  private View answerBClick;
  private View answerCClick;
  private View answerDClick;
  private View answerEClick;
  private View answerFClick;

  @UiThread
  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    // Uses the window's decor view as the search root, which finds nothing until the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
    this.target = target;

    View view;
    // The timer and the current and total question counts are stored without listeners.
    target.examTime = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'examTime'", TextView.class);
    target.currentQuestionNum = Utils.findRequiredViewAsType(source, R.id.current_question_num, "field 'currentQuestionNum'", TextView.class);
    target.totalQuestionNum = Utils.findRequiredViewAsType(source, R.id.total_question_num, "field 'totalQuestionNum'", TextView.class);
    // Splitting the lookup into findRequiredView and castView lets the same view both fill the
    // field and receive a listener. A missing id or a wrong type throws with the given field
    // description.
    view = Utils.findRequiredView(source, R.id.exam_answer_card, "field 'examAnswerCard' and method 'onViewClicked'");
    target.examAnswerCard = Utils.castView(view, R.id.exam_answer_card, "field 'examAnswerCard'", TextView.class);
    examAnswerCardClick = view;
    // Every listener here calls the same onViewClicked, so the activity tells the clicks apart by
    // view id; the debouncing base class drops quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Type, score and title of the question being shown, stored for the activity to fill in.
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.questionScore = Utils.findRequiredViewAsType(source, R.id.question_score, "field 'questionScore'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    // Previous, submit and next, then back, are wired exactly like the answer-card button.
    view = Utils.findRequiredView(source, R.id.previous_question, "field 'previousQuestion' and method 'onViewClicked'");
    target.previousQuestion = Utils.castView(view, R.id.previous_question, "field 'previousQuestion'", TextView.class);
    previousQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_task, "field 'submitTask' and method 'onViewClicked'");
    target.submitTask = Utils.castView(view, R.id.submit_task, "field 'submitTask'", TextView.class);
    submitTaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_question, "field 'nextQuestion' and method 'onViewClicked'");
    target.nextQuestion = Utils.castView(view, R.id.next_question, "field 'nextQuestion'", TextView.class);
    nextQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
    backIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each option from A to F has the same three views: a text, an answer label and a LinearLayout
    // row. Only the row is clickable, so a tap anywhere on it reaches onViewClicked.
    target.answerAText = Utils.findRequiredViewAsType(source, R.id.answer_a_text, "field 'answerAText'", TextView.class);
    target.answerAAnswer = Utils.findRequiredViewAsType(source, R.id.answer_a_answer, "field 'answerAAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_a_view, "field 'answerAView' and method 'onViewClicked'");
    target.answerAView = Utils.castView(view, R.id.answer_a_view, "field 'answerAView'", LinearLayout.class);
    answerAClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Option B repeats the pattern of A, and C to F below repeat it with their own ids.
    target.answerBText = Utils.findRequiredViewAsType(source, R.id.answer_b_text, "field 'answerBText'", TextView.class);
    target.answerBAnswer = Utils.findRequiredViewAsType(source, R.id.answer_b_answer, "field 'answerBAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_b_view, "field 'answerBView' and method 'onViewClicked'");
    target.answerBView = Utils.castView(view, R.id.answer_b_view, "field 'answerBView'", LinearLayout.class);
    answerBClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answerCText = Utils.findRequiredViewAsType(source, R.id.answer_c_text, "field 'answerCText'", TextView.class);
    target.answerCAnswer = Utils.findRequiredViewAsType(source, R.id.answer_c_answer, "field 'answerCAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_c_view, "field 'answerCView' and method 'onViewClicked'");
    target.answerCView = Utils.castView(view, R.id.answer_c_view, "field 'answerCView'", LinearLayout.class);
    answerCClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answerDText = Utils.findRequiredViewAsType(source, R.id.answer_d_text, "field 'answerDText'", TextView.class);
    target.answerDAnswer = Utils.findRequiredViewAsType(source, R.id.answer_d_answer, "field 'answerDAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_d_view, "field 'answerDView' and method 'onViewClicked'");
    target.answerDView = Utils.castView(view, R.id.answer_d_view, "field 'answerDView'", LinearLayout.class);
    answerDClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answerEText = Utils.findRequiredViewAsType(source, R.id.answer_e_text, "field 'answerEText'", TextView.class);
    target.answerEAnswer = Utils.findRequiredViewAsType(source, R.id.answer_e_answer, "field 'answerEAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_e_view, "field 'answerEView' and method 'onViewClicked'");
    target.answerEView = Utils.castView(view, R.id.answer_e_view, "field 'answerEView'", LinearLayout.class);
    answerEClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answerFText = Utils.findRequiredViewAsType(source, R.id.answer_f_text, "field 'answerFText'", TextView.class);
    target.answerFAnswer = Utils.findRequiredViewAsType(source, R.id.answer_f_answer, "field 'answerFAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_f_view, "field 'answerFView' and method 'onViewClicked'");
    target.answerFView = Utils.castView(view, R.id.answer_f_view, "field 'answerFView'", LinearLayout.class);
    answerFClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are stored only: the question page, the answered and unanswered
    // counters, the answer card's RecyclerView, the card page itself, the bottom bar and the root
    // layout.
    target.answerPage = Utils.findRequiredViewAsType(source, R.id.answer_page, "field 'answerPage'", LinearLayout.class);
    target.answeredQuestionNum = Utils.findRequiredViewAsType(source, R.id.answered_question_num, "field 'answeredQuestionNum'", TextView.class);
    target.noAnsweredQuestionNum = Utils.findRequiredViewAsType(source, R.id.no_answered_question_num, "field 'noAnsweredQuestionNum'", TextView.class);
    // Each lookup searches again from source, so the order does not matter; the first missing id
    // throws and stops the binding there.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.answerCardPage = Utils.findRequiredViewAsType(source, R.id.answer_card_page, "field 'answerCardPage'", LinearLayout.class);
    target.examBottomView = Utils.findRequiredViewAsType(source, R.id.exam_bottom_view, "field 'examBottomView'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    // All 36 fields set by the constructor are nulled, in the same order, so the activity drops
    // its view references.
    target.examTime = null;
    target.currentQuestionNum = null;
    target.totalQuestionNum = null;
    target.examAnswerCard = null;
    target.questionType = null;
    target.questionScore = null;
    target.questionTitle = null;
    target.previousQuestion = null;
    target.submitTask = null;
    target.nextQuestion = null;
    target.backIcon = null;
    target.answerAText = null;
    target.answerAAnswer = null;
    target.answerAView = null;
    target.answerBText = null;
    target.answerBAnswer = null;
    target.answerBView = null;
    target.answerCText = null;
    target.answerCAnswer = null;
    target.answerCView = null;
    target.answerDText = null;
    target.answerDAnswer = null;
    target.answerDView = null;
    target.answerEText = null;
    target.answerEAnswer = null;
    target.answerEView = null;
    target.answerFText = null;
    target.answerFAnswer = null;
    target.answerFView = null;
    target.answerPage = null;
    target.answeredQuestionNum = null;
    target.noAnsweredQuestionNum = null;
    target.recyclerView = null;
    target.answerCardPage = null;
    target.examBottomView = null;
    target.rootView = null;

    // The listeners go last, through the saved views, because the activity fields that also
    // pointed at these views are already null.
    examAnswerCardClick.setOnClickListener(null);
    examAnswerCardClick = null;
    previousQuestionClick.setOnClickListener(null);
    previousQuestionClick = null;
    submitTaskClick.setOnClickListener(null);
    submitTaskClick = null;
    nextQuestionClick.setOnClickListener(null);
    nextQuestionClick = null;
    backIconClick.setOnClickListener(null);
    backIconClick = null;
    // Option rows are detached in the same A to F order in which they were bound.
    answerAClick.setOnClickListener(null);
    answerAClick = null;
    answerBClick.setOnClickListener(null);
    answerBClick = null;
    answerCClick.setOnClickListener(null);
    answerCClick = null;
    answerDClick.setOnClickListener(null);
    answerDClick = null;
    answerEClick.setOnClickListener(null);
    answerEClick = null;
    answerFClick.setOnClickListener(null);
    answerFClick = null;
  }
}
