/*
 * Lists Message items in item_main_message_layout rows, filling in the content, the source and the
 * send time formatted as yyyy-MM-dd, and marks the first four positions with a news icon.
 */
package com.seldania.cloudplatform.adapter;

import android.content.Context;
import android.view.View;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.httplibrary.entity.Message;
import com.seldania.cloudplatform.utils.DateFormatUtils;

import java.util.List;

/**
 * 首页消息
 *
 */
public class MainMessageRefreshAdapter extends CommonBaseAdapter<Message> {

    public MainMessageRefreshAdapter(Context context, List<Message> datas, boolean loadNoData) {
        super(context, datas, loadNoData);
    }

    @Override
    protected void convert(ViewHolder holder, Message message, int position) {
        holder.setText(R.id.content, message.getContent());
        holder.setText(R.id.source, message.getSource());
        holder.setText(R.id.send_time, DateFormatUtils.setDateformat(message.getSendTime(), "yyyy-MM-dd"));
        View newsIcon = holder.getView(R.id.news_icon);
        // Both branches set the visibility because holders are reused: position 3 shows the icon,
        // and position 4 hides it even if its holder last showed it for position 0.
        if (position < 4) {
            if (newsIcon.getVisibility() == View.GONE) holder.getView(R.id.news_icon).setVisibility(View.VISIBLE);
        } else {
            if (newsIcon.getVisibility() == View.VISIBLE) holder.getView(R.id.news_icon).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_main_message_layout;
    }

}
