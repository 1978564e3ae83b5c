/*
 * Connects the audit activity's annotated fields and click handler to views found by id in a view
 * hierarchy. The constructor looks up each required view, casts it and assigns it to the target's
 * field. It also attaches debouncing click listeners to the back, pass and no-pass views, and all
 * three forward to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners, and it can run only once.
 */
package com.seldania.cloudplatform.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyCommunityAuditActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private PartyCommunityAuditActivity target;

  /**
   * This field and the two after it keep the clickable views so unbind can detach their listeners.
   */
  private View view2131230796;

  private View view2131231109;

  private View view2131231108;

  @UiThread
  public PartyCommunityAuditActivity_ViewBinding(PartyCommunityAuditActivity target) {
    // The window's decor view is used as the source, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyCommunityAuditActivity_ViewBinding(final PartyCommunityAuditActivity target,
      View source) {
    this.target = target;

    View view;
    target.publisherAvatar = Utils.findRequiredViewAsType(source, R.id.publisher_avatar, "field 'publisherAvatar'", ImageView.class);
    target.postPublisher = Utils.findRequiredViewAsType(source, R.id.post_publisher, "field 'postPublisher'", TextView.class);
    target.publishParty = Utils.findRequiredViewAsType(source, R.id.publish_party, "field 'publishParty'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TextView.class);
    // back_icon is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
    view2131230796 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noPassReason = Utils.findRequiredViewAsType(source, R.id.no_pass_reason, "field 'noPassReason'", EditText.class);
    // post_pass and post_no_pass have no fields; they are only looked up to attach listeners.
    view = Utils.findRequiredView(source, R.id.post_pass, "method 'onViewClicked'");
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_no_pass, "method 'onViewClicked'");
    view2131231108 = view;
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
    PartyCommunityAuditActivity target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publisherAvatar = null;
    target.postPublisher = null;
    target.publishParty = null;
    target.publishTime = null;
    target.postContent = null;
    target.backIcon = null;
    target.noPassReason = null;

    // Removing the listeners stops these views from holding references back to the activity.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
  }
}
