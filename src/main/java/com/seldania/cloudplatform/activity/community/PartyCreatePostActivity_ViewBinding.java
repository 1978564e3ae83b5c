/*
 * Connects a PartyCreatePostActivity to the views in its layout. The constructor finds each
 * required view under the source view and stores the typed references in the activity's fields. It
 * also attaches debouncing click listeners that forward taps to the activity's onViewClicked
 * handlers. The three view fields keep the clickable views so that unbind can detach their
 * listeners, and unbind then clears everything; it can succeed only once per binding.
 */
package com.seldania.cloudplatform.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyCreatePostActivity_ViewBinding implements Unbinder {
  private PartyCreatePostActivity target;

  private View view2131231184;

  private View view2131230796;

  private View view2131231127;

  @UiThread
  public PartyCreatePostActivity_ViewBinding(PartyCreatePostActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyCreatePostActivity_ViewBinding(final PartyCreatePostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_topic_icon, "field 'publishTopicIcon' and method 'onViewClicked'");
    target.publishTopicIcon = Utils.castView(view, R.id.publish_topic_icon, "field 'publishTopicIcon'", TextView.class);
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", EditText.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", EditText.class);
    target.displayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'displayName'", TextView.class);
    target.parentParty = Utils.findRequiredViewAsType(source, R.id.parent_party, "field 'parentParty'", TextView.class);
    // select_auditor is bound only for clicks and has no activity field; its listener calls the
    // no-argument onViewClicked overload instead of passing the view.
    view = Utils.findRequiredView(source, R.id.select_auditor, "method 'onViewClicked'");
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyCreatePostActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call fails here with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.publishTopicIcon = null;
    target.topicTitle = null;
    target.topicContent = null;
    target.displayName = null;
    target.parentParty = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
  }
}
