/*
 * Callback for a click on a child view inside a list item, given the item's holder, data and
 * position.
 */
package com.seldania.cloudplatform.base.adpter.interfaces;

import com.seldania.cloudplatform.base.adpter.ViewHolder;

/**
 * item的子控件click
 *
 * @param <T>
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder viewHolder, T t, int position);
}
