/*
 * Connects the activity's view fields to views in a layout and clears them again: the constructor
 * looks up each id under the source view, which defaults to the window's decor view, and unbind
 * sets every field back to null.
 */
package com.seldania.cloudplatform.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class CourseStudyActivity_ViewBinding implements Unbinder {
  private CourseStudyActivity target;

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view is not of
    // the given class.
    target.drawerToggleView = Utils.findRequiredViewAsType(source, R.id.drawer_toggle_view, "field 'drawerToggleView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    target.courseTypeAll = Utils.findRequiredViewAsType(source, R.id.course_type_all, "field 'courseTypeAll'", TextView.class);
    target.courseTypeElective = Utils.findRequiredViewAsType(source, R.id.course_type_elective, "field 'courseTypeElective'", TextView.class);
    target.courseTypeRequired = Utils.findRequiredViewAsType(source, R.id.course_type_required, "field 'courseTypeRequired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.drawerToggleView = null;
    target.searchView = null;
    target.recyclerView = null;
    target.recyclerViewContent = null;
    target.drawer = null;
    target.backIcon = null;
    target.courseTypeAll = null;
    target.courseTypeElective = null;
    target.courseTypeRequired = null;
  }
}
