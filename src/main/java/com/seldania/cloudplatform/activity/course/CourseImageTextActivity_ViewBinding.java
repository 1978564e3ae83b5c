/*
 * Binds a CourseImageTextActivity to its layout. The constructor finds each required view under
 * the source view and assigns the activity's seven view fields. It also registers debouncing click
 * listeners on course_collection, course_upvote, course_learn_complete, attachment and back_icon,
 * and each listener forwards the tapped view to onViewClicked(View). The five view fields hold
 * those clickable views so that unbind can detach their listeners after clearing the activity
 * fields.
 */
package com.seldania.cloudplatform.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class CourseImageTextActivity_ViewBinding implements Unbinder {
  private CourseImageTextActivity target;

  private View view2131230796;

  private View view2131230883;

  private View view2131230895;

  private View view2131230886;

  private View view2131230787;

  @UiThread
  public CourseImageTextActivity_ViewBinding(CourseImageTextActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseImageTextActivity_ViewBinding(final CourseImageTextActivity target, View source) {
    this.target = target;

    View view;
    // course_collection is both stored in a field and wired for clicks; castView fails with a
    // message naming the field when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.course_collection, "field 'courseCollection' and method 'onViewClicked'");
    target.courseCollection = Utils.castView(view, R.id.course_collection, "field 'courseCollection'", TextView.class);
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one call and adds no
    // listener.
    target.coursePoint = Utils.findRequiredViewAsType(source, R.id.course_point, "field 'coursePoint'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.course_upvote, "field 'courseUpvote' and method 'onViewClicked'");
    target.courseUpvote = Utils.castView(view, R.id.course_upvote, "field 'courseUpvote'", TextView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_learn_complete, "field 'courseLearnComplete' and method 'onViewClicked'");
    target.courseLearnComplete = Utils.castView(view, R.id.course_learn_complete, "field 'courseLearnComplete'", Button.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attachment, "field 'attachment' and method 'onViewClicked'");
    target.attachment = Utils.castView(view, R.id.attachment, "field 'attachment'", TextView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_icon has no activity field; it is looked up only to attach the listener, yet it must
    // still exist in the layout or the lookup fails.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view2131230796 = view;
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
    CourseImageTextActivity target = this.target;
    // Because target is cleared right after this check, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCollection = null;
    target.coursePoint = null;
    target.courseName = null;
    target.mWebView = null;
    target.courseUpvote = null;
    target.courseLearnComplete = null;
    target.attachment = null;

    // Detaching each listener removes the views' references to the listeners, which hold the
    // activity, before the fields are cleared.
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
