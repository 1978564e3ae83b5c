/*
 * Connects MyCollectionActivity's annotated fields and its onViewClicked handler to views under a
 * root view; ButterKnife.bind(this) in the activity constructs it. Each view is looked up as
 * required and cast to its field's type, and the four clickable views get debouncing listeners
 * that forward to onViewClicked. The clickable views are kept in fields so that unbind can detach
 * their listeners; unbind also nulls the activity's fields and throws on a second call.
 */
package com.seldania.cloudplatform.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;

/**
 * My Collection Activity Binding Impl.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private MyCollectionActivity target;

    /**
     * These four views are kept only so that unbind can remove the click listeners set in the
     * constructor.
     */
    private View collectionEditView;
    private View backIconView;
    private View selectAllView;
    private View collectionDeleteView;

    @UiThread
    public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
        // When no root is given, the activity's window decor view is searched for every view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
        this.target = target;
        View view;
        // The description names the field and the method for the error raised when the view is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.collection_edit, "field 'collectionEdit' and method 'onViewClicked'");
        target.collectionEdit = Utils.castView(view, R.id.collection_edit, "field 'collectionEdit'", TextView.class);
        collectionEditView = view;
        // The debouncing listener drops a click that follows another before the main thread
        // re-enables clicks, then passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.searchTextInput = Utils.findRequiredViewAsType(source, R.id.search_text_input, "field 'searchTextInput'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onViewClicked'");
        target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", TextView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
        target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.editBottomView = Utils.findRequiredViewAsType(source, R.id.edit_bottom_view, "field 'editBottomView'", RelativeLayout.class);

        // collection_delete is bound only for its click, so it has no field on the activity.
        view = Utils.findRequiredView(source, R.id.collection_delete, "method 'onViewClicked'");
        collectionDeleteView = view;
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
        MyCollectionActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.collectionEdit = null;
        target.searchTextInput = null;
        target.recyclerView = null;
        target.backIcon = null;
        target.selectAll = null;
        target.editBottomView = null;

        // The listeners hold the activity, so removing them stops the views from keeping a
        // reference to it.
        collectionEditView.setOnClickListener(null);
        collectionEditView = null;

        backIconView.setOnClickListener(null);
        backIconView = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;

        collectionDeleteView.setOnClickListener(null);
        collectionDeleteView = null;
    }
}
