/*
 * Binds PartyCommunityDetailsActivity's three view fields and sends clicks on its collect, comment
 * and upvote views to onViewClicked. unbind undoes all of it. The constructor looks up each view
 * in a source view and fails if one is missing. It keeps the clickable views in fields so unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.seldania.cloudplatform.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyCommunityDetailsActivity_ViewBinding implements Unbinder {
  private PartyCommunityDetailsActivity target;

  private View view2131231103;

  private View view2131231105;

  private View view2131231112;

  @UiThread
  public PartyCommunityDetailsActivity_ViewBinding(PartyCommunityDetailsActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyCommunityDetailsActivity_ViewBinding(final PartyCommunityDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.postCollectionText = Utils.findRequiredViewAsType(source, R.id.post_collection_text, "field 'postCollectionText'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.post_collection, "method 'onViewClicked'");
    view2131231103 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_comment, "method 'onViewClicked'");
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_upvote, "method 'onViewClicked'");
    view2131231112 = view;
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
    PartyCommunityDetailsActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching views
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.postCollectionText = null;
    target.bottomView = null;

    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
  }
}
