/*
 * Binds BranchDynamicActivity's recyclerView and backIcon to the views with ids list and
 * back_icon, and clears them again in unbind. The one-argument constructor searches the decor view
 * of the activity's window.
 */
package com.seldania.cloudplatform.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class BranchDynamicActivity_ViewBinding implements Unbinder {
  private BranchDynamicActivity target;

  @UiThread
  public BranchDynamicActivity_ViewBinding(BranchDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchDynamicActivity_ViewBinding(BranchDynamicActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchDynamicActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backIcon = null;
  }
}
