/*
 * Binds MyPointActivity's total-point text and list fields. It routes clicks on the back, ranking
 * and rules views to the single onViewClicked(View) handler, passing the tapped view so the
 * handler can switch on its id. The one-argument constructor searches from the window's decor
 * view. Each click view is found as required and kept in its own field, so unbind can detach all
 * three listeners and drop the references. A second unbind throws because the first one clears
 * target.
 */
package com.seldania.cloudplatform.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class MyPointActivity_ViewBinding implements Unbinder {
    private MyPointActivity target;

    private View view2131230796;
    private View view2131231099;
    private View view2131231100;

    @UiThread
    public MyPointActivity_ViewBinding(MyPointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPointActivity_ViewBinding(final MyPointActivity target, View source) {
        this.target = target;

        View view;
        target.myTotalPoint = Utils.findRequiredViewAsType(source, R.id.my_total_point, "field 'myTotalPoint'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The back icon is looked up only to attach its click handler; it is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
        view2131230796 = view;
        // Each debouncing listener ignores a repeat tap that comes right after one it has just
        // handled, then passes the tapped view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.point_rank, "method 'onViewClicked'");
        view2131231099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.point_rule, "method 'onViewClicked'");
        view2131231100 = view;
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
        MyPointActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTotalPoint = null;
        target.recyclerView = null;

        // All three click views lose their listeners, so none of them still refers to the
        // activity.
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
        view2131231099.setOnClickListener(null);
        view2131231099 = null;
        view2131231100.setOnClickListener(null);
        view2131231100 = null;
    }
}
