/*
 * Shows the point total and a paged list of point records, with buttons that open the ranking and
 * rules screens. initView builds the adapter and requests page 1 once; later pages are requested
 * when the adapter calls the load-more listener. Each reply sets the total, clears old rows on
 * page 1, appends the page's rows, and then either advances mCurrentPage or marks the list ended.
 * Unlike the exam list, nothing reloads on resume.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.integral.IntegralRankActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.PointRecord;
import com.seldania.cloudplatform.httplibrary.entity.PointRecordDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DecimalFormatUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的积分
 */
public class MyPointActivity extends BaseNoActionBarActivity {
    @BindView(R.id.my_total_point)
    TextView myTotalPoint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Page the next request asks for. It is advanced only after a page arrives that is not the
     * last, and is never reset, so page 1 is fetched once per instance.
     */
    private int mCurrentPage = 1;
    private Page mListPage;
    private CommonRefreshAdapter<PointRecord> mAdapter;

    /**
     * Label indexed directly by the record's point type code; index 0 is blank.
     */
    private String[] pointTypeStr = {"", "每日签到", "课程学习", "问卷调查", "在线考试", "党员社区-发帖", "支部动态", "党员社区-评论"};

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyPointActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRefreshAdapter<PointRecord>(this, null, R.layout.item_my_point_layout, true) {
            @Override
            protected void convert(ViewHolder holder, PointRecord item, int position) {
                // A null type shows no type text, not the one the holder last showed.
                if (item.getPointType() != null) {
                    holder.setText(R.id.point_type, pointTypeStr[item.getPointType()]);
                } else {
                    holder.setText(R.id.point_type, "");
                }
                holder.setText(R.id.gain_time, item.getGainTime());

                // Points are always shown as a gain: a "+" before the value formatted by
                // keepTwoBits.
                holder.setText(R.id.point, "+" + DecimalFormatUtils.keepTwoBits(item.getPoint()));
            }
        };
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<PointRecord>() {
            @Override
            public void onItemClick(ViewHolder holder, PointRecord item, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The only direct request; every later page comes through loadMore.
        requestData();
    }

    /**
     * Also serves a retry after a failed page, since mCurrentPage advances only on success.
     */
    private void loadMore() {
        requestData();
    }

    @Override
    public void onClick(View view) {

    }

    private void requestData() {
        queryPointRecordPage();
    }


    public void queryPointRecordPage() {
        // Sends mCurrentPage as the request body; HttpResultFunc turns each reply into the
        // PointRecordDetails the observer receives on the main thread.
        RetrofitFactory.getInstance().queryPointRecordPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<PointRecordDetails>())
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程，处理请求结果
                .subscribe(new Observer<PointRecordDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PointRecordDetails details) {
                        // The total comes from the current-rank part of the reply, not from
                        // summing the listed rows.
                        myTotalPoint.setText(DecimalFormatUtils.keepTwoBits(details.getCurrentRank().getTotalPoint()));
                        List<PointRecord> records = details.getPointRecords().getDataList();
                        mListPage = details.getPointRecords().getPage();
                        // Page 1 drops any existing rows before appending, so the first reply
                        // starts the list from empty.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getmDatas() != null) {
                                mAdapter.getmDatas().clear();
                            }
                        }
                        // With totalPage 2, page 1 advances the counter to 2 and page 2 ends the
                        // list; a missing page or total also ends it.
                        if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
                            mAdapter.setLoadMoreData(records);
                            mCurrentPage++;
                        } else {
                            mAdapter.setLoadMoreData(records);
                            mAdapter.loadEnd();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // The failed footer is shown and mCurrentPage is left as it was, so a
                        // retry asks for the same page.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * One handler for three views, told apart by id; the ranking screen is opened with null as its
     * second argument.
     */
    @OnClick({R.id.back_icon, R.id.point_rank, R.id.point_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.point_rank:
                IntegralRankActivity.start(this, null);
                break;
            case R.id.back_icon:
                finish();
                break;
            case R.id.point_rule:
                PointRuleActivity.start(this);
                break;
        }
    }
}
