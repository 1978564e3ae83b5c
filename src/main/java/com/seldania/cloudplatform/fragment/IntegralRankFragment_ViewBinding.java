/*
 * ButterKnife Unbinder for IntegralRankFragment: the constructor stores the RecyclerView found at
 * R.id.list in the fragment's list field, and unbind nulls that field along with the kept target.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class IntegralRankFragment_ViewBinding implements Unbinder {
  private IntegralRankFragment target;

  @UiThread
  public IntegralRankFragment_ViewBinding(IntegralRankFragment target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if R.id.list is missing or is not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRankFragment target = this.target;
    // Guards against a second unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
