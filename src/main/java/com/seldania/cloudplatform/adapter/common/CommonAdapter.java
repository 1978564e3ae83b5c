/*
 * Single-layout RecyclerView adapter. Each row inflates the same layout into a CommonHolder. An
 * optional listener receives clicks and long clicks with the row's current adapter position. The
 * subclass's bindHolder then gets the holder, the item and its position. setData swaps in a new
 * list and redraws every row, and a null list counts as zero rows.
 */
package com.seldania.cloudplatform.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用adapter
 * <p>
 * Every row's itemView is tagged with its Integer position. The item listener, when given, is set
 * before bindHolder runs, so listeners that bindHolder puts on itemView replace it.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    /**
     * Kept by reference, not copied, so changes made to this list elsewhere show only after a
     * notify call such as the one in setData.
     */
    private List<T> mDatas;
    private Context mContext;
    private int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param datas may be null until setData is called
     */
    public CommonAdapter(List<T> datas, Context context, int layoutId) {
        mDatas = datas;
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void bindHolder(CommonHolder holder, T data, int position);

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // The tag holds the position at bind time and can go stale after inserts or moves until
        // the row is bound again, which is why the click callbacks ask getAdapterPosition instead.
        holder.itemView.setTag(position);
        if (mOnItemClickListener != null) {
            // The handler reads the holder's position at tap time, so it reports the row's current
            // place; while the row is being removed that value is RecyclerView.NO_POSITION (-1).
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so a normal click does not also fire
                    // for the same touch.
                    return true;
                }
            });
        }
        // mDatas is non-null here, because getItemCount returns 0 for a null list and no row is
        // bound then.
        bindHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // For example, a null list gives 0 rows and a three-item list gives 3.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the rows; null leaves none.
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        // Redraws all rows rather than a diff, and the rebinds refresh each row's position tag.
        notifyDataSetChanged();
    }

    /**
     * Rows bound while no listener was set get their click handlers only when they are bound
     * again.
     */
    public void setOnitemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks get the tapped itemView and its adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
