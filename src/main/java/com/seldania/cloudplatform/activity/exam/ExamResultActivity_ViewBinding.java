/*
 * Connects ExamResultActivity to its layout. The constructor looks up each annotated view under a
 * root, stores it in the activity's field, and wires the back, analysis and make-up buttons to
 * onViewClicked. Those three views are also kept here so that unbind can remove their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.seldania.cloudplatform.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ExamResultActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View backIconClick;
  private View btCheckAnalysisClick;
  private View btAttendMakeUpClick;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // With no root given, the search starts at the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, rather than leaving a null field for
    // initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
    backIconClick = view;
    // Clicks pass through the library's debouncing listener, which drops rapid repeat taps, before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_analysis, "field 'btCheckAnalysis' and method 'onViewClicked'");
    target.btCheckAnalysis = Utils.castView(view, R.id.bt_check_analysis, "field 'btCheckAnalysis'", Button.class);
    btCheckAnalysisClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    target.examResultScore = Utils.findRequiredViewAsType(source, R.id.exam_result_score, "field 'examResultScore'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    target.examUseTime = Utils.findRequiredViewAsType(source, R.id.exam_use_time, "field 'examUseTime'", TextView.class);
    target.examErrorNum = Utils.findRequiredViewAsType(source, R.id.exam_error_num, "field 'examErrorNum'", TextView.class);
    target.examResultBackgroundView = Utils.findRequiredViewAsType(source, R.id.exam_result_background, "field 'examResultBackgroundView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_attend_make_up, "field 'btAttendMakeUp' and method 'onViewClicked'");
    target.btAttendMakeUp = Utils.castView(view, R.id.bt_attend_make_up, "field 'btAttendMakeUp'", Button.class);
    btAttendMakeUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // A second call fails here instead of touching the fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.recyclerView = null;
    target.backIcon = null;
    target.btCheckAnalysis = null;
    target.nestedScrollView = null;
    target.actionBar = null;
    target.examResultScore = null;
    target.examScore = null;
    target.examUseTime = null;
    target.examErrorNum = null;
    target.examResultBackgroundView = null;
    target.btAttendMakeUp = null;

    // Listeners are removed so the views no longer call back into the activity.
    backIconClick.setOnClickListener(null);
    backIconClick = null;
    btCheckAnalysisClick.setOnClickListener(null);
    btCheckAnalysisClick = null;
    btAttendMakeUpClick.setOnClickListener(null);
    btAttendMakeUpClick = null;
  }
}
