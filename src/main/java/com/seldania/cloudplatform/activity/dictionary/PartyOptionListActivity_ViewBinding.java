/*
 * Looks up the activity's RecyclerView and search EditText by id, stores them in its fields, and
 * nulls them on unbind. The one-argument constructor searches under the window's decor view. A
 * missing view or a wrong type fails during binding, and a second unbind throws.
 */
package com.seldania.cloudplatform.activity.dictionary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyOptionListActivity_ViewBinding implements Unbinder {
  private PartyOptionListActivity target;

  @UiThread
  public PartyOptionListActivity_ViewBinding(PartyOptionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyOptionListActivity_ViewBinding(PartyOptionListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchTextInput = Utils.findRequiredViewAsType(source, R.id.search_text_input, "field 'searchTextInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyOptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any later unbind call fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.searchTextInput = null;
  }
}
