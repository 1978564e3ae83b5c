/*
 * Row holder for CommonBaseAdapter: getView finds a child once, caches it by id and returns it
 * cast to the type the caller's variable expects; setText and setOnClickListener both go through
 * it.
 */
package com.seldania.cloudplatform.base.adpter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用ViewHolder，缓存条目里查找过的子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up once and keeps it, so later binds of the same row skip findViewById.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the target type comes from the caller's assignment, so a wrong type
        // fails with ClassCastException at the caller.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        // T is inferred as TextView from this variable's type.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // Sets the listener on the child view only, separate from any click handling on the whole
        // row.
        getView(viewId).setOnClickListener(listener);
    }
}
