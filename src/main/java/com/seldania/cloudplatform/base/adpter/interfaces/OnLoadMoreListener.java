package com.seldania.cloudplatform.base.adpter.interfaces;

/**
 * 加载更多回调
 */
public interface OnLoadMoreListener {
    /**
     * Load-more callback; isReload is true when the failed footer is tapped to load the page again.
     */
    void onLoadMore(boolean isReload);
}
