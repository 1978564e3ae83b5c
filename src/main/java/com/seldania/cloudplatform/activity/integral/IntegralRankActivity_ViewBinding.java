/*
 * Fills IntegralRankActivity's tab layout, view pager and back icon fields by id from a root view,
 * and nulls them on unbind. The one-argument constructor takes the window's decor view as that
 * root, so the content layout must be set first.
 */
package com.seldania.cloudplatform.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class IntegralRankActivity_ViewBinding implements Unbinder {
  private IntegralRankActivity target;

  @UiThread
  public IntegralRankActivity_ViewBinding(IntegralRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralRankActivity_ViewBinding(IntegralRankActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IntegralRankActivity target = this.target;
    // Nulling target before the fields makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.backIcon = null;
  }
}
