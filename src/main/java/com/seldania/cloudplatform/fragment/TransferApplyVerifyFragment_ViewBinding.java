/*
 * ButterKnife Unbinder for TransferApplyVerifyFragment: the constructor looks up the RecyclerView
 * at R.id.list and assigns it to the fragment's list field, and unbind nulls that field and drops
 * the kept target.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class TransferApplyVerifyFragment_ViewBinding implements Unbinder {
  private TransferApplyVerifyFragment target;

  @UiThread
  public TransferApplyVerifyFragment_ViewBinding(TransferApplyVerifyFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another class.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferApplyVerifyFragment target = this.target;
    // Each binding can be cleared once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
