/*
 * Connects MyTransferActivity's fields and click handler to its layout. The constructor finds each
 * view by id under the given root, stores typed views in the activity's fields, and routes clicks
 * on four views to onViewClicked through debouncing listeners; it also keeps those four views in
 * this object's own fields. unbind reverses both steps once: it nulls the activity's fields,
 * removes the four listeners and forgets the views. A second call throws.
 */
package com.seldania.cloudplatform.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

public class MyTransferActivity_ViewBinding implements Unbinder {
    private MyTransferActivity target;

    /**
     * The views are held here, and not only in the activity, because back_icon and
     * select_target_organ have no activity field, and unbind needs all four views to remove their
     * listeners.
     */
    private View btLoginView;
    private View applySelectAuditorView;
    private View backIconView;
    private View selectTargetOrganView;

    @UiThread
    public MyTransferActivity_ViewBinding(MyTransferActivity target) {
        // Searches the whole window, so any view of the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTransferActivity_ViewBinding(final MyTransferActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found, stored, and then given its listener.
        View view;
        // Of the six @OnClick ids, the four views its switch handles (bt_login,
        // apply_select_auditor, back_icon, select_target_organ) are wired here.
        target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
        target.displayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'displayName'", TextView.class);
        target.parentParty = Utils.findRequiredViewAsType(source, R.id.parent_party, "field 'parentParty'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        target.applyResultView = Utils.findRequiredViewAsType(source, R.id.apply_result_view, "field 'applyResultView'", LinearLayout.class);
        target.targetOrgan = Utils.findRequiredViewAsType(source, R.id.target_organ, "field 'targetOrgan'", TextView.class);
        target.auditName = Utils.findRequiredViewAsType(source, R.id.audit_name, "field 'auditName'", TextView.class);
        // findRequiredView only checks that the view is present; castView then checks that
        // bt_login is a Button before it goes into the field.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        btLoginView = view;
        // The listener reaches target through the final constructor argument, so it holds the
        // activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // DebouncingOnClickListener drops any click that comes before the main thread has
                // run past the previously handled one, so a quick double tap calls onViewClicked
                // only once.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_select_auditor, "field 'applySelectAuditor' and method 'onViewClicked'");
        // Stored as a plain View with no cast, so any view type may carry this id.
        target.applySelectAuditor = view;
        applySelectAuditorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.applyAuditName = Utils.findRequiredViewAsType(source, R.id.apply_audit_name, "field 'applyAuditName'", TextView.class);
        target.applyAuditParty = Utils.findRequiredViewAsType(source, R.id.apply_audit_party, "field 'applyAuditParty'", TextView.class);
        target.applyTargetOrgan = Utils.findRequiredViewAsType(source, R.id.apply_target_organ, "field 'applyTargetOrgan'", TextView.class);
        target.submitApplyView = Utils.findRequiredViewAsType(source, R.id.submit_apply_view, "field 'submitApplyView'", LinearLayout.class);
        // Only the click is bound here; the activity keeps no field for the back icon.
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_target_organ, "method 'onViewClicked'");
        selectTargetOrganView = view;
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
        MyTransferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even if the activity object lives on.
        target.personalAvatar = null;
        target.displayName = null;
        target.parentParty = null;
        target.mobile = null;
        target.applyResultView = null;
        target.targetOrgan = null;
        target.auditName = null;
        target.btLogin = null;
        target.applySelectAuditor = null;
        target.applyAuditName = null;
        target.applyAuditParty = null;
        target.applyTargetOrgan = null;
        target.submitApplyView = null;

        // The listeners are removed before the views are forgotten; otherwise each view would keep
        // calling into the unbound activity.
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        applySelectAuditorView.setOnClickListener(null);
        applySelectAuditorView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        selectTargetOrganView.setOnClickListener(null);
        selectTargetOrganView = null;
    }
}
