/*
 * Base for list adapters whose row layout id is chosen per instance: the constructor stores the id
 * that getItemLayoutId returns, and subclasses bind the rows.
 */
package com.seldania.cloudplatform.adapter;

import android.content.Context;

import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;

import java.util.List;

/**
 * 所有刷新fragment通用adapter
 */
public abstract class CommonRefreshAdapter<T> extends CommonBaseAdapter<T> {

    private int mItemLayoutId = 0;

    public CommonRefreshAdapter(Context context, List<T> datas, int layoutId, boolean loadNoData) {
        super(context, datas, loadNoData);
        this.mItemLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId() {
        return mItemLayoutId;
    }

}
