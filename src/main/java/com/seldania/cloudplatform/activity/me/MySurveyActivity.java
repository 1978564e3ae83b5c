/*
 * Shows the current user's surveys as a paged list and opens the answering screen for a tapped
 * survey that is open and not yet completed. initView builds the adapter and its loading views,
 * then issues the first request. Later pages are fetched when the adapter's load-more listener
 * fires. Each response is fetched on an IO thread and delivered on the main thread, where
 * fillData2View merges it into the adapter while mCurrentPage and mListPage track how far paging
 * has got. The page number advances only after a successful non-empty page, so a failed or
 * repeated load asks for the same page again.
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

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.questionnaire.TakeSurveyActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.Survey;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能描述 我的问卷 列表页
 */
public class MySurveyActivity extends BaseNoActionBarActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.back_icon)
    TextView backIcon;

    /**
     * Labels are indexed directly by the item's attendStatus, so that value has to be 0, 1 or 2.
     * State 2 is also the one that stops a click from opening the survey.
     */
    private String[] mAttendStatusStr = {"未参与", "已参与未完成", "已完成",};

    private CommonRefreshAdapter mAdapter;

    /**
     * 分页信息
     */
    private Page mListPage;
    /**
     * Page to request next. It starts at 1 and moves on only in fillData2View when the server
     * reports more pages: with totalPage 3 it goes 1, 2, 3 and then stays at 3.
     */
    private int mCurrentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MySurveyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_survey);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRefreshAdapter<Survey>(this, null, R.layout.item_my_survey_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Survey item, int position) {
                recyclerViewConvert(holder, item);
            }
        };
        // Inflated with the RecyclerView's parent so it gets layout params, but not attached,
        // because the adapter decides when to show it.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        //空数据的 Empty View
        mAdapter.setEmptyView(view);
        //网络请求的 三种状态加载的View
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

        // isReload is not read, so a first load-more and a retry after failure both call the same
        // request, which fetches mCurrentPage as it stands.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                surveyQueryPersonalPage();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener<Survey>() {
            @Override
            public void onItemClick(ViewHolder holder, Survey mData, int position) {
                //问卷状态为 1 且尚未参与完成
                if (mData.getStatus() == 1 && mData.getAttendStatus() != 2) {
                    //打开答卷页面
                    TakeSurveyActivity.start(MySurveyActivity.this,mData.getId());
                }
            }
        });

        recyclerView.setAdapter(mAdapter);


        backIcon.setOnClickListener(this);
        // The first page is requested only after the adapter and its loading views exist, because
        // the response is written into mAdapter.
        request();
    }

    /**
     * 获取网络数据
     */
    private void request() {
        surveyQueryPersonalPage();
    }

    private void recyclerViewConvert(ViewHolder holder, Survey item) {
        holder.setText(R.id.survey_title, item.getTitle());
        holder.setText(R.id.survey_illustration, item.getIllustration());
        holder.setText(R.id.survey_end_time, item.getSurveyEndTime() + "  截止");
        // A null attendStatus leaves the status text as the reused row view or the layout last had
        // it.
        if (item.getAttendStatus() != null) {
            holder.setText(R.id.survey_attend_status, mAttendStatusStr[item.getAttendStatus()]);
        }
    }

    /**
     * 我的问卷列表
     */
    public void surveyQueryPersonalPage() {
        final Observable<BasePageEntity<Survey>> observable =
                RetrofitFactory.getInstance()
                        .surveyQueryPersonalPage(HttpUtils.createRequestBody(mCurrentPage));
        // The request runs on an IO thread and the callbacks run on the main thread, which onNext
        // and onError need because they touch the adapter and views.
        observable.map(new HttpResultFunc<BasePageEntity<Survey>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Survey>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // The subscription is kept in the inherited disposables collection rather
                        // than in this class.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Survey> result) {
                        List<Survey> datas = result.getDataList();
                        mListPage = result.getPage();
                        // A null or empty page calls neither fillData2View nor loadEnd, so
                        // mCurrentPage and the rows already shown stay as they were.
                        if (datas != null && !datas.isEmpty()) {
                            fillData2View(datas);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure a toast and the failed footer are shown and the list stays as
                        // it was.
                        ToastUtils.showToast(e.getMessage());
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 把数据填充进界面
     */
    private void fillData2View(List<Survey> list) {

        // Page 1 replaces rather than appends: rows from an earlier load are cleared before the
        // new ones are added.
        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
            mAdapter.getmDatas().clear();
            mAdapter.notifyDataSetChanged();
        }

        // Without paging info or a total count, the response is treated as the last page.
        // Otherwise, with totalPage 2, page 1 appends and advances to 2, and page 2 appends and
        // ends loading because 2 >= 2.
        if (mListPage == null || mListPage.getTotalPage() == null || mCurrentPage >= mListPage.getTotalPage()) {
            mAdapter.setLoadMoreData(list);
            mAdapter.loadEnd();
        } else {
            mAdapter.setLoadMoreData(list);
            mCurrentPage++;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
