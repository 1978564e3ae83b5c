/*
 * Connects TransferAuditActivity to its layout. The constructor finds each required view under the
 * given root and assigns the text views and the reason field to the activity's fields. It also
 * attaches debouncing click listeners to the back, pass and reject views, and these forward to
 * onViewClicked. The three clickable views are kept here, so unbind can remove their listeners
 * after clearing every activity field it set.
 */
package com.seldania.cloudplatform.activity.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

public class TransferAuditActivity_ViewBinding implements Unbinder {
    private TransferAuditActivity target;

    private View backIconView;
    private View postPassView;
    private View postNoPassView;

    @UiThread
    public TransferAuditActivity_ViewBinding(TransferAuditActivity target) {
        // Uses the window's decor view as the root, so the views are only found once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferAuditActivity_ViewBinding(final TransferAuditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description string in its message if the layout lacks
        // the id, so a missing view shows up at bind time rather than as a null field.
        view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
        target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.proposer = Utils.findRequiredViewAsType(source, R.id.proposer, "field 'proposer'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        target.targetOrgan = Utils.findRequiredViewAsType(source, R.id.target_organ, "field 'targetOrgan'", TextView.class);
        target.originalOrgan = Utils.findRequiredViewAsType(source, R.id.original_organ, "field 'originalOrgan'", TextView.class);
        target.applyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
        target.noPassReason = Utils.findRequiredViewAsType(source, R.id.no_pass_reason, "field 'noPassReason'", EditText.class);
        // The pass and reject views have no activity field; this binding holds them only to detach
        // their listeners in unbind.
        view = Utils.findRequiredView(source, R.id.post_pass, "method 'onViewClicked'");
        postPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.post_no_pass, "method 'onViewClicked'");
        postNoPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferAuditActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIcon = null;
        target.proposer = null;
        target.gender = null;
        target.mobile = null;
        target.targetOrgan = null;
        target.originalOrgan = null;
        target.applyTime = null;
        target.noPassReason = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        backIconView.setOnClickListener(null);
        backIconView = null;
        postPassView.setOnClickListener(null);
        postPassView = null;
        postNoPassView.setOnClickListener(null);
        postNoPassView = null;
    }
}
