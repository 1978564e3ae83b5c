package com.seldania.cloudplatform.base.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头布局、空布局和加载更多底部的通用adapter
 * <p>
 * Rows run: header views, then either the data rows and one footer, or the empty view when there
 * is no data. The footer holds the loading, failed or end view, whichever matches the load state.
 * Positions handed to convert and onItemClick are indexes into getmDatas().
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_COMMON_VIEW = 100001;
    private static final int TYPE_FOOTER_VIEW = 100002;
    private static final int TYPE_EMPTY_VIEW = 100003;
    /**
     * Header i has the view type TYPE_HEADER_VIEW + i, so every header keeps its own holder.
     */
    private static final int TYPE_HEADER_VIEW = 200000;

    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_END = 2;

    protected Context mContext;

    private List<T> mDatas;
    private boolean mOpenLoadMore;
    private int mLoadState = STATE_LOADING;

    private List<View> mHeaderViews = new ArrayList<>();
    private View mEmptyView;
    private View mLoadingView;
    private View mLoadFailedView;
    private View mLoadEndView;
    /**
     * The one footer row. Its child is swapped when the load state changes.
     */
    private FrameLayout mFooterLayout;

    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * Posted when the footer is bound, so the listener never runs inside a layout pass. The
     * state is read again when it runs.
     */
    private Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadState == STATE_LOADING && mOnLoadMoreListener != null && !mDatas.isEmpty()) {
                mOnLoadMoreListener.onLoadMore(false);
            }
        }
    };

    /**
     * @param datas          kept as the live list; null starts with an empty one
     * @param isOpenLoadMore false shows no footer and never asks for more
     */
    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
        mFooterLayout = new FrameLayout(context);
        mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract void convert(ViewHolder holder, T data, int position);

    protected abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        int count = mHeaderViews.size();
        if (mDatas.isEmpty()) {
            return mEmptyView != null ? count + 1 : count;
        }
        return count + mDatas.size() + (mOpenLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = mHeaderViews.size();
        if (position < headerCount) {
            return TYPE_HEADER_VIEW + position;
        }
        if (mDatas.isEmpty()) {
            return TYPE_EMPTY_VIEW;
        }
        if (position < headerCount + mDatas.size()) {
            return TYPE_COMMON_VIEW;
        }
        return TYPE_FOOTER_VIEW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER_VIEW:
                return new ViewHolder(mFooterLayout);
            case TYPE_EMPTY_VIEW:
                return new ViewHolder(mEmptyView);
            case TYPE_COMMON_VIEW:
                final ViewHolder holder = new ViewHolder(
                        LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition() - mHeaderViews.size();
                        if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                            mOnItemClickListener.onItemClick(holder, mDatas.get(position), position);
                        }
                    }
                });
                return holder;
            default:
                return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_COMMON_VIEW) {
            int index = position - mHeaderViews.size();
            convert(holder, mDatas.get(index), index);
        } else if (viewType == TYPE_FOOTER_VIEW) {
            // Reaching the footer asks for the next page while more may come.
            mFooterLayout.removeCallbacks(mLoadMoreRunnable);
            mFooterLayout.post(mLoadMoreRunnable);
        }
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setLoadingView(ViewGroup parent, int layoutId) {
        mLoadingView = inflate(parent, layoutId);
        if (mLoadState == STATE_LOADING) {
            showFooter(mLoadingView);
        }
    }

    /**
     * Tapping the failed view switches back to loading and asks for the same page again.
     */
    public void setLoadFailedView(ViewGroup parent, int layoutId) {
        mLoadFailedView = inflate(parent, layoutId);
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadState = STATE_LOADING;
                showFooter(mLoadingView);
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore(true);
                }
            }
        });
        if (mLoadState == STATE_FAILED) {
            showFooter(mLoadFailedView);
        }
    }

    public void setLoadEndView(ViewGroup parent, int layoutId) {
        mLoadEndView = inflate(parent, layoutId);
        if (mLoadState == STATE_END) {
            showFooter(mLoadEndView);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    /**
     * Appends a page (null adds nothing) and opens loading again, also after loadEnd().
     */
    public void setLoadMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mLoadState = STATE_LOADING;
        showFooter(mLoadingView);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows (null leaves none) and opens loading again.
     */
    public void setNewData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mLoadState = STATE_LOADING;
        showFooter(mLoadingView);
        notifyDataSetChanged();
    }

    /**
     * Shows the end view, if any, and asks for no more pages.
     */
    public void loadEnd() {
        mLoadState = STATE_END;
        showFooter(mLoadEndView);
    }

    public void loadFailed() {
        mLoadState = STATE_FAILED;
        showFooter(mLoadFailedView);
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    private void showFooter(View footerView) {
        mFooterLayout.removeAllViews();
        if (footerView != null) {
            mFooterLayout.addView(footerView);
        }
    }
}
