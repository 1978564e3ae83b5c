/*
 * Connects MyExamActivity's ButterKnife fields and its back-button handler to the views in its
 * layout, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the root to search. The two-argument constructor does the work, and the required-view lookups
 * fail with the given description if a view is missing or of the wrong type. The back-icon view is
 * kept in a field so unbind can remove its listener.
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

public class MyExamActivity_ViewBinding implements Unbinder {
    private MyExamActivity target;

    private View view2131230796;

    @UiThread
    public MyExamActivity_ViewBinding(MyExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyExamActivity_ViewBinding(final MyExamActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
        target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
        view2131230796 = view;
        // ButterKnife's debouncing listener ignores a repeat tap that comes right after one it has
        // just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIcon = null;
        target.recyclerView = null;

        // Removing the listener drops its reference to the activity held by the view.
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
    }
}
