/*
 * Looks up each of the activity's views by resource id under a root view and stores it in the
 * matching package-private field of PartyInfoDetailActivity, then clears those fields again on
 * unbind. The one-argument constructor passes the window's decor view as that root, so the content
 * layout must already be set when it runs.
 */
package com.seldania.cloudplatform.activity.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class PartyInfoDetailActivity_ViewBinding implements Unbinder {
  private PartyInfoDetailActivity target;

  @UiThread
  public PartyInfoDetailActivity_ViewBinding(PartyInfoDetailActivity target) {
    // Delegates to the two-argument form with the decor view, which contains the layout set
    // through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyInfoDetailActivity_ViewBinding(PartyInfoDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, stops construction with an exception that names the
    // field.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    target.backHome = Utils.findRequiredViewAsType(source, R.id.back_home, "field 'backHome'", TextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.publishOrgan = Utils.findRequiredViewAsType(source, R.id.publish_organ, "field 'publishOrgan'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PartyInfoDetailActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.backHome = null;
    target.newsTitle = null;
    target.publishOrgan = null;
    target.publishTime = null;
    target.mWebView = null;
    target.attachment = null;
  }
}
