/*
 * Lists PostAudit items with item_main_dealt_layout for every row; the data and the loadNoData
 * flag go straight to CommonBaseAdapter, and convert leaves each row's views as the layout defines
 * them.
 */
package com.seldania.cloudplatform.adapter;

import android.content.Context;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.httplibrary.entity.PostAudit;

import java.util.List;

/**
 * 待办
 *
 */
public class DealtRefreshAdapter extends CommonBaseAdapter<PostAudit> {

    public DealtRefreshAdapter(Context context, List<PostAudit> datas, boolean loadNoData) {
        super(context, datas, loadNoData);
    }

    @Override
    protected void convert(ViewHolder holder, PostAudit postAudit, int position) {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_main_dealt_layout;
    }

}
