/*
 * Attaches debounced click listeners to the back, collect, upvote and attachment views, and each
 * listener passes the clicked view to the activity's onViewClicked. It keeps each view in a field
 * so that unbind can detach the listeners later.
 */
package com.seldania.cloudplatform.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class CoursePlayerActivity_ViewBinding implements Unbinder {
  private CoursePlayerActivity target;

  private View view2131230796;

  private View view2131230883;

  private View view2131230895;

  private View view2131230787;

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    // Uses the window's decor view as the root for the id lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayerActivity_ViewBinding(final CoursePlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, so the layout must contain all four views.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view2131230796 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, which limits
    // repeated requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_collection, "method 'onViewClicked'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_upvote, "method 'onViewClicked'");
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attachment, "method 'onViewClicked'");
    view2131230787 = view;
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
    // Valid once: clearing target marks the binding as released, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and dropping the view references stops the views from keeping the
    // activity reachable.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
