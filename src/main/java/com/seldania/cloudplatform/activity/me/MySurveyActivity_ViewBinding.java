/*
 * Binds the survey list and back icon of MySurveyActivity to its fields. The one-argument
 * constructor uses the window's decor view as the search root, and each lookup fails if the id is
 * missing or has another type. unbind clears both fields.
 */
package com.seldania.cloudplatform.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class MySurveyActivity_ViewBinding implements Unbinder {
    private MySurveyActivity target;

    @UiThread
    public MySurveyActivity_ViewBinding(MySurveyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySurveyActivity_ViewBinding(MySurveyActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySurveyActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.backIcon = null;
    }
}
