package com.seldania.cloudplatform.base.adpter.interfaces;

/**
 * 加载更多回调
 */
public interface OnLoadMoreListener {
    /**
     * Load-more callback; isLoadMore is the only state it receives.
     */
    void onLoadMore(boolean isLoadMore);
}
