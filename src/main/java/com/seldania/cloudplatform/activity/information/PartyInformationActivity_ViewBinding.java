/*
 * Binds the list's RecyclerView and back icon by id from a root view onto
 * PartyInformationActivity's fields, and nulls them on unbind. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.seldania.cloudplatform.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyInformationActivity_ViewBinding implements Unbinder {
  private PartyInformationActivity target;

  @UiThread
  public PartyInformationActivity_ViewBinding(PartyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyInformationActivity_ViewBinding(PartyInformationActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, stops construction with an exception naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PartyInformationActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backIcon = null;
  }
}
