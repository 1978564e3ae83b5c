/*
 * CommonAdapter's row holder, which caches child views by id so each id is looked up with
 * findViewById once per holder; setText and setImg cast the cached view to TextView or ImageView.
 */
package com.seldania.cloudplatform.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter的ViewHolder，缓存条目里查找过的子控件
 */
public class CommonHolder extends RecyclerView.ViewHolder {

    /**
     * One cache per holder, kept as long as RecyclerView recycles this holder.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public CommonHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the layout caches null, so the lookup is simply repeated on the next
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImg(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }
}
