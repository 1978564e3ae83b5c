/*
 * Callback for a click on a whole list item, given its holder, data and position.
 */
package com.seldania.cloudplatform.base.adpter.interfaces;

import com.seldania.cloudplatform.base.adpter.ViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder viewHolder, T t, final int position);
}
