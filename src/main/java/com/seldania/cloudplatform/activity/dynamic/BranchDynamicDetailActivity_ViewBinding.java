/*
 * Binds the detail activity's seven view fields by id and sends clicks on the attachment view to
 * the activity's onViewClicked. The attachment view is also kept in view2131230787, so unbind can
 * remove its click listener after the activity's field has been cleared. unbind sets every bound
 * field to null and may run only once.
 */
package com.seldania.cloudplatform.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class BranchDynamicDetailActivity_ViewBinding implements Unbinder {
  private BranchDynamicDetailActivity target;

  /**
   * Kept apart from target.attachment so the listener can still be removed in unbind.
   */
  private View view2131230787;

  @UiThread
  public BranchDynamicDetailActivity_ViewBinding(BranchDynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchDynamicDetailActivity_ViewBinding(final BranchDynamicDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    target.backHome = Utils.findRequiredViewAsType(source, R.id.back_home, "field 'backHome'", TextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.publishOrgan = Utils.findRequiredViewAsType(source, R.id.publish_organ, "field 'publishOrgan'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Looked up once as a plain View, then cast for the field and reused for the listener; a
    // missing id or a wrong type fails here, and the message names the field.
    view = Utils.findRequiredView(source, R.id.attachment, "field 'attachment' and method 'onViewClicked'");
    target.attachment = Utils.castView(view, R.id.attachment, "field 'attachment'", TextView.class);
    view2131230787 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one is handled,
    // so a rapid double tap calls onViewClicked only once.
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
    BranchDynamicDetailActivity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.backHome = null;
    target.newsTitle = null;
    target.publishOrgan = null;
    target.publishTime = null;
    target.mWebView = null;
    target.attachment = null;

    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
