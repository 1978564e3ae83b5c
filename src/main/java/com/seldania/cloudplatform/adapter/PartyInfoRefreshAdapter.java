/*
 * Lists Practice items in item_party_info_layout rows, each showing its creation time, title and
 * genre name.
 */
package com.seldania.cloudplatform.adapter;

import android.content.Context;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.httplibrary.entity.Practice;

import java.util.List;

/**
 * 党务信息
 *
 */
public class PartyInfoRefreshAdapter extends CommonBaseAdapter<Practice> {

    public PartyInfoRefreshAdapter(Context context, List<Practice> datas, boolean loadNoData) {
        super(context, datas, loadNoData);
    }

    @Override
    protected void convert(ViewHolder holder, Practice practice, int position) {
        // createTime is shown exactly as given, without the date formatting the message list
        // applies.
        holder.setText(R.id.publish_time, practice.getCreateTime());
        holder.setText(R.id.news_title, practice.getTitle());
        holder.setText(R.id.genre_name, practice.getGenreName());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_party_info_layout;
    }

}
