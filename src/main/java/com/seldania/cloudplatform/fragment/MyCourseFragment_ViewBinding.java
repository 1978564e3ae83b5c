/*
 * Binds MyCourseFragment's four view fields to the views with matching ids in the inflated layout
 * and clears them again on unbind.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view has another type; the quoted
    // field name is used in that error.
    target.compulsoryTotal = Utils.findRequiredViewAsType(source, R.id.compulsory_total, "field 'compulsoryTotal'", TextView.class);
    target.compulsoryTotalView = Utils.findRequiredViewAsType(source, R.id.compulsory_total_view, "field 'compulsoryTotalView'", LinearLayout.class);
    target.completePoint = Utils.findRequiredViewAsType(source, R.id.complete_point, "field 'completePoint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    // Unbinding may happen once: the target is nulled before the fields, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compulsoryTotal = null;
    target.compulsoryTotalView = null;
    target.completePoint = null;
    target.recyclerView = null;
  }
}
