/*
 * Looks up the tab layout, the pager and the back icon as required views under a root and assigns
 * them to MyCourseActivity's fields; unbind clears them and throws if called twice. No click
 * listeners are bound here, because the activity registers the back icon's listener in initView.
 */
package com.seldania.cloudplatform.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

/**
 * 我的课程界面Binding实现
 */
public class MyCourseActivity_ViewBinding implements Unbinder {
    private MyCourseActivity target;

    @UiThread
    public MyCourseActivity_ViewBinding(MyCourseActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.backIcon = null;
    }
}
