/*
 * Shows messages as a paged list and fetches the next page whenever the adapter asks for more.
 * onInitView builds the RecyclerView, gives the adapter its empty view and its loading, failed and
 * end footers, then starts the first request. queryMessagePage sends mCurrentPage on the io
 * scheduler. On the main thread it appends the returned items, then either advances mCurrentPage
 * while pages remain or marks the list ended. mCurrentPage and mListPage carry over between
 * requests, so each response decides what the next load asks for.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.MainMessageRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Message;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A fragment representing a paged list of messages.
 */
public class MainMessageFragment extends BaseFragment  {

    /**
     * At 1, onInitView picks a single-column LinearLayoutManager; a larger value would select a
     * grid with that many columns.
     */
    private int mColumnCount = 1;
    private boolean isFailed = true;
    /**
     * The 1-based page number the next request fetches. It only grows, by one after each response
     * that is not the last page.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.list)
    RecyclerView recyclerView;
    private MainMessageRefreshAdapter mAdapter;
    /**
     * 返回的分页信息
     */
    private Page mListPage;

    @Override
    public int setLayoutViewId() {
        return R.layout.fragment_main_message;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // Set the layout manager and the adapter
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        mAdapter = new MainMessageRefreshAdapter(getContext(), null, true);

        //空
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        // The empty view is inflated against the window's decor view to get layout parameters but
        // is not attached to it; the adapter receives the detached view.
        mAdapter.setEmptyView(emptyView);
        //加载中
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        //加载失败
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        //加载结束
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        //加载更多
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRefresh) {
                // isRefresh is ignored: every load-more call continues from the current
                // mCurrentPage.
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Message>() {
            @Override
            public void onItemClick(ViewHolder holder, Message item, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The first page is requested once the layout manager and adapter are set; later pages
        // come only through the load-more callback.
        requestData();
    }


    /**
     * 请求数据
     */
    private void requestData() {
        queryMessagePage();
    }


    /**
     * 查询消息分页列表接口
     */
    public void queryMessagePage() {
        // The page number goes into the request body. HttpResultFunc yields a BasePageEntity whose
        // list and Page drive the branches in onNext.
        RetrofitFactory.getInstance().queryMessagePage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Message>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Message> messageBasePageEntity) {
                        List<Message> messageList = messageBasePageEntity.getDataList();
                        mListPage = messageBasePageEntity.getPage();
                        // On page 1 any earlier items are cleared first, so this response replaces
                        // the list instead of extending it.
                        if (mCurrentPage == 1 && null != mAdapter.getmDatas()) {
                            mAdapter.getmDatas().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // Example with a total of 3 pages: page 1 and page 2 are appended and
                        // raise mCurrentPage to 2, then 3. Page 3 fails 3 < 3, so it is appended
                        // and loadEnd is called, leaving mCurrentPage at 3. A missing Page or
                        // total is treated as the last page.
                        if (null != mListPage && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
                            mAdapter.setLoadMoreData(messageList);
                            mCurrentPage++;
                        } else {
                            mAdapter.setLoadMoreData(messageList);
                            mAdapter.loadEnd();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // mCurrentPage is left unchanged on error, so the failed footer's retry asks
                        // for the same page again.
                        ToastUtils.showToast(e.getMessage());
                        // Switches the adapter's footer to its failed state.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }


    private void loadMore() {
        requestData();
    }


    /**
     * 创建实例
     */
    public static MainMessageFragment newInstance() {
        MainMessageFragment fragment = new MainMessageFragment();
        Bundle args = new Bundle();
        // The arguments Bundle is empty; setting it makes getArguments return it rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
