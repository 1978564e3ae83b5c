/*
 * Callback for a swipe-menu tap on a list item, given its holder, data and position.
 */
package com.seldania.cloudplatform.base.adpter.interfaces;

import com.seldania.cloudplatform.base.adpter.ViewHolder;

/**
 * SwipeMenu菜单点击事件代理
 *
 * @param <T>
 */
public interface OnSwipeMenuClickListener<T> {

    void onSwipMenuClick(ViewHolder viewHolder, T t, int position);
}
