/*
 * Ties AuditPersonListActivity's recyclerView field to the R.id.recycler_view view, and sets it
 * back to null on unbind, as Butter Knife's Unbinder expects.
 */
package com.seldania.cloudplatform.activity.dictionary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class AuditPersonListActivity_ViewBinding implements Unbinder {
    private AuditPersonListActivity target;

    @UiThread
    public AuditPersonListActivity_ViewBinding(AuditPersonListActivity target) {
        // Without a given source view, the search covers the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditPersonListActivity_ViewBinding(AuditPersonListActivity target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditPersonListActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
