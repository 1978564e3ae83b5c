/*
 * Shows a paged list of notices from the server, one page per request. onInitView sets up the
 * RecyclerView and adapter and starts the first request. newsQueryPage sends mCurrentPage, and on
 * the main thread fillData2View appends the rows and then either moves to the next page or marks
 * the list as ended. The adapter's load-more callback calls newsQueryPage again, so mCurrentPage
 * and mListPage carry state between requests. Tapping a row opens the detail screen for that
 * notice, and the back icon closes this screen.
 */
package com.seldania.cloudplatform.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Notice;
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
 *分会动态
 */


public class BranchDynamicActivity extends BaseNoActionBarActivity {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.back_icon)
    TextView backIcon;
    private CommonRefreshAdapter mAdapter;
    /**
     * One column gives a vertical list; any larger value makes onInitView use a grid with that
     * many columns.
     */
    private int mColumnCount = 1;
    private   boolean isFailed=true;

    /**
     * Page number sent with the next request; it starts at 1 and only grows after a successful
     * page that is not the last.
     */
    private int mCurrentPage = 1;
    private static final String EXTRA_PARAM = "extra_param";
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, BranchDynamicActivity.class);
        context.startActivity(intent);
    }

    /**
     * Labels picked by using a notice's type code directly as the index, so type codes 1 to 6
     * select the six labels.
     */
    private String[] mNoticeTypeStr = new String[]{
            "",
            "公告通知",
            "会议精神",
            "重要文件",
            "批评通报",
            "表扬通报",
            "组织活动"

    };

    /**
     * Paging info from the latest response; fillData2View reads its total page count to decide
     * whether more pages remain.
     */
    private Page mListPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView, which uses recyclerView and backIcon.
        this.setContentView(R.layout.activity_branch_dynamic);
        onInitView();
    }

    private void onInitView(){
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
        }
        mAdapter = new CommonRefreshAdapter<Notice>(this,null, R.layout.item_branch_dynamic_layout,true) {
            @Override
            protected void convert(ViewHolder holder, Notice item, int position) {
                holder.setText(R.id.notice_title,item.getTitle());
                holder.setText(R.id.send_time,item.getSendTime());
                holder.setText(R.id.send_organ,item.getSendOrgan());
                if(item.getNoticeType()!=null) {
                    holder.setText(R.id.notice_type, mNoticeTypeStr[item.getNoticeType()]);
                }
            }
        };
        // Inflated against the list's parent so its layout params resolve, but not attached; the
        // adapter decides when to show it.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        // Both a scroll-triggered load and a reload request mCurrentPage; a failed request does
        // not advance it, so a retry fetches the same page.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Notice>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Notice notice, int position) {
                BranchDynamicDetailActivity.start(BranchDynamicActivity.this,notice.getId());
            }
        });
        recyclerView.setAdapter(mAdapter);

        backIcon.setOnClickListener(this);

        requestData();
    }

    private void requestData(){
       newsQueryPage();
    }

    public void newsQueryPage() {
        RetrofitFactory.getInstance()
                .queryNoticePage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<Notice>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Notice>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Notice> basePageEntity) {


                        List<Notice>mData=basePageEntity.getDataList();

                        mListPage =basePageEntity.getPage();

                        // A null or empty list leaves the adapter and mCurrentPage unchanged.
                        if (mData != null && !mData.isEmpty()) {
                           fillData2View(mData);

                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // Shows the adapter's load-failed view; mCurrentPage is untouched, so the
                        // next attempt asks for the same page.
                        mAdapter.loadFailed();

                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }
    private void fillData2View(List<Notice> datas) {
        // Page 1 replaces whatever the adapter held, so old rows are cleared before the new ones
        // are appended.
        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
            mAdapter.getmDatas().clear();
            mAdapter.notifyDataSetChanged();

        }
        // With 3 total pages, page 1 appends and moves to 2, page 2 moves to 3, and page 3 fails
        // this check, so it appends and calls loadEnd. A missing page object or total count is
        // treated as the last page.
        if(mListPage!=null&&mListPage.getTotalPage()!=null&&mCurrentPage<mListPage.getTotalPage()) {
            mAdapter.setLoadMoreData(datas);
            mCurrentPage++;

        }else {
            mAdapter.setLoadMoreData(datas);
            mAdapter.loadEnd();
        }
    }


    private void loadMore() {
        newsQueryPage();
    }


    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }


    /**
     * Handles the back icon, whose click listener onInitView set to this activity.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_icon){
            finish();
        }
    }
}
