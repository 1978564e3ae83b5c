/*
 * Connects the search activity's five view fields to views found by id in its layout, and nulls
 * them again when unbind is called.
 */
package com.seldania.cloudplatform.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    target.searchTextInput = Utils.findRequiredViewAsType(source, R.id.search_text_input, "field 'searchTextInput'", EditText.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
    target.searchResultNum = Utils.findRequiredViewAsType(source, R.id.search_result_num, "field 'searchResultNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backIcon = null;
    target.searchTextInput = null;
    target.searchIcon = null;
    target.searchResultNum = null;
  }
}
