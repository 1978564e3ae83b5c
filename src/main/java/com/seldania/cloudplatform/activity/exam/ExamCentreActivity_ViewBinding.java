/*
 * Binds ExamCentreActivity's list and back-icon fields to views found by id through ButterKnife,
 * throwing if either is missing; unbind clears both fields, once.
 */
package com.seldania.cloudplatform.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class ExamCentreActivity_ViewBinding implements Unbinder {
  private ExamCentreActivity target;

  @UiThread
  public ExamCentreActivity_ViewBinding(ExamCentreActivity target) {
    // The decor view is the search root, which covers the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCentreActivity_ViewBinding(ExamCentreActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamCentreActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backIcon = null;
  }
}
