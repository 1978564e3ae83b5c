/*
 * ButterKnife Unbinder for MainDealtFragment: the constructor finds the TabLayout at
 * R.id.tab_layout and the ViewPager at R.id.view_pager under the given root and stores them in the
 * fragment, and unbind nulls both fields and the kept target.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class MainDealtFragment_ViewBinding implements Unbinder {
  private MainDealtFragment target;

  @UiThread
  public MainDealtFragment_ViewBinding(MainDealtFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the view is absent or of the wrong class, so the
    // fragment never gets only one of the two bound.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDealtFragment target = this.target;
    // Unbinding twice throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
