/*
 * Binds DummyItem entries to fragment_item rows, with CommonBaseAdapter holding the list; the open
 * flag is passed to it unchanged. convert writes the item's id and content into the row.
 */
package com.seldania.cloudplatform.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.dummy.DummyContent;

import java.util.List;

public class CommonRefreshAdapter extends CommonBaseAdapter<DummyContent.DummyItem> {

    public CommonRefreshAdapter(Context context, List<DummyContent.DummyItem> datas, boolean open) {
        super(context, datas, open);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    protected void convert(ViewHolder holder, final DummyContent.DummyItem data, int position) {
        holder.setText(R.id.id, data.id);
        holder.setText(R.id.content, data.content);
        // The listener is set on each convert call and captures this row's item, so the toast
        // names the id of the item currently shown.
        holder.setOnClickListener(R.id.item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "我是" + data.id + "的View", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

}
