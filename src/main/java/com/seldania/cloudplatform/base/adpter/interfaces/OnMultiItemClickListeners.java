/*
 * Item click callback that passes a subPosition along with the item's position.
 */
package com.seldania.cloudplatform.base.adpter.interfaces;

import com.seldania.cloudplatform.base.adpter.ViewHolder;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T t, final int position, int subPosition);
}
