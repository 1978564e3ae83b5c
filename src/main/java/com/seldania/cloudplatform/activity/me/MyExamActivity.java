/*
 * Shows a paged list of exam records under a header of three counts, and opens an exam from a row
 * when its result and status allow it. Each onResume resets the page counter to 1 and requests
 * that page. The Rx observer hands the reply to fillData2View on the main thread. fillData2View
 * fills the header, clears old rows on page 1, appends the new rows, and then either advances
 * mCurrentPage or marks the list ended. When the adapter asks for more rows, loadMore requests the
 * current mCurrentPage, so that counter is the state every request shares.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.exam.ExaminationActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecord;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.PersonalExam;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的考试
 */
public class MyExamActivity extends BaseNoActionBarActivity {
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built once in initView; the header, footer states and listeners are all set on it before it
     * is attached to the RecyclerView.
     */
    private CommonRefreshAdapter mAdapter;

    /**
     * Page number the next request asks for. It starts at 1, is reset to 1 in onResume, and grows
     * by one only after a page arrives that is not the last.
     */
    private int mCurrentPage = 1;

    /**
     * Count views inside the header row. initView looks them up once and fillData2View writes them
     * on every reply.
     */
    private TextView myExamTotalNum;
    private TextView myExamPassNum;
    private TextView myExamFinishNum;

    /**
     * Rows and paging info of the latest reply; each fillData2View call overwrites both.
     */
    private List<ExamRecord> mExamRecords;
    private Page mListPage;

    /**
     * Status text indexed by status code. Index 0 is blank; recyclerViewConvert reads this array
     * only with 1 or 2.
     */
    private String[] mExamStatusStr = {"", "进行中", "已结束"};


    /**
     * Opens this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyExamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through setLoadMoreData after each reply, and each
        // row is bound by recyclerViewConvert.
        mAdapter = new CommonRefreshAdapter<ExamRecord>(this, null, R.layout.item_my_exam_layout, true) {
            @Override
            protected void convert(ViewHolder holder, ExamRecord item, int position) {
                recyclerViewConvert(holder, item);
            }
        };
        // Inflated with the RecyclerView's parent for layout params but not attached (false); it
        // is handed to the adapter instead.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        // Footer layouts for the loading, failed and ended states; the request and fill code later
        // call loadFailed and loadEnd on this adapter.
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

        // The header's three count fields are kept so fillData2View can update them without
        // looking them up again.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_my_exam_header_view, (ViewGroup) recyclerView.getParent(), false);
        myExamTotalNum = headerView.findViewById(R.id.my_exam_total_num);
        myExamPassNum = headerView.findViewById(R.id.my_exam_pass_num);
        myExamFinishNum = headerView.findViewById(R.id.my_exam_finish_num);
        mAdapter.addHeaderView(headerView);

        // A first load and a retry (isReload) both go through loadMore, which asks for
        // mCurrentPage; after a failure that is still the failed page.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<ExamRecord>() {
            @Override
            public void onItemClick(ViewHolder holder, ExamRecord item, int position) {
                /*
                考试结果 0:未考试 1:通过 2:未通过
                 */
                int examResult = item.getExamResult();
                /*
                状态：1.进行中,2.已结束
                 */
                int status = item.getStatus();
                // An untaken exam always opens. A failed one opens only while it is still running,
                // the same case that shows the make-up mark. For example, result 2 with status 2,
                // or any passed exam, does nothing on tap.
                if (examResult == 0) {
                    ExaminationActivity.start(MyExamActivity.this, item.getId());
                } else if (2 == examResult && 1 == status) {
                    ExaminationActivity.start(MyExamActivity.this, item.getId());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes every return to the front, including coming back from an exam,
        // fetch the list from the start; fillData2View then replaces the old rows.
        mCurrentPage = 1;
        examQueryPersonalPage();
    }

    /**
     * Asks for mCurrentPage, which fillData2View has already moved past the last page it received.
     */
    private void loadMore() {
        examQueryPersonalPage();
    }


    /**
     * 列表适配器
     *
     * @param holder
     * @param item
     */
    private void recyclerViewConvert(ViewHolder holder, ExamRecord item) {
        /*
        考试结果 0:未考试 1:通过 2:未通过
         */
        int examResult = item.getExamResult();

        TextView statusView = holder.getView(R.id.exam_status);
        /*
        状态：1.进行中,2.已结束
         */
        int status = item.getStatus();
        // Only statuses 1 and 2 set the badge; any other value leaves the text and background the
        // recycled holder had before.
        if (1 == status) {
            statusView.setBackgroundResource(R.drawable.bg_corners_yellow);
            statusView.setText(mExamStatusStr[status]);
        } else if (2 == status) {
            statusView.setBackgroundResource(R.drawable.bg_circle_grey);
            statusView.setText(mExamStatusStr[status]);
        }

        // A null or empty title is set to "" so a recycled row does not keep an older title.
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.setText(R.id.exam_title, item.getTitle());
        } else {
            holder.setText(R.id.exam_title, "");
        }

        TextView scoreView = holder.getView(R.id.exam_score);
        // The score colour is set only for pass (1) or fail (2); for any other result the colour
        // stays as the holder left it.
        if (item.getTotalScore() != null) {
            scoreView.setText(item.getTotalScore().toString());
            if (1 == examResult) {
                scoreView.setTextColor(getResources().getColor(R.color.green));
            } else if (2 == examResult) {
                scoreView.setTextColor(getResources().getColor(R.color.theme_color));
            }
        } else {
            scoreView.setText("");
        }
        // This runs after the score branch, so an untaken exam shows no score even if the reply
        // carries one.
        if (examResult == 0) {
            scoreView.setText("");
        }

        // Formats the end time as yyyy-MM-dd HH:mm; a null or empty value shows nothing.
        if (!TextUtils.isEmpty(item.getValidEndTime())) {
            holder.setText(R.id.valid_end_time, DateFormatUtils.setDateformat(item.getValidEndTime(), "yyyy-MM-dd HH:mm"));
        } else {
            holder.setText(R.id.valid_end_time, "");
        }

        /*
        未通过且考试进行中时可补考
         */
        if (2 == examResult && 1 == status) {
            // Only result 2 with status 1 shows the make-up mark; for example, result 2 with
            // status 2 hides it.
            holder.getView(R.id.can_make_up).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.can_make_up).setVisibility(View.GONE);
        }
    }

    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.back_icon)
    public void onViewClicked() {
        finish();
    }

    /**
     * Empty: taps on this screen go through onViewClicked and the adapter's item listener.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 我的考试 列表请求
     */
    public void examQueryPersonalPage() {
        // Sends mCurrentPage as the request body; HttpResultFunc turns each reply into the
        // PersonalExam the observer receives.
        RetrofitFactory.getInstance().examQueryPersonalPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<PersonalExam>())
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程，处理请求结果
                .subscribe(new Observer<PersonalExam>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Added to the disposables collection inherited from the base activity, so
                        // it can be disposed together with the others.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonalExam personalExam) {
                        // Runs on the main thread, so fillData2View can write to views directly.
                        fillData2View(personalExam);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A toast and the failed footer. The page number is unchanged, so its retry
                        // asks for the same page.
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
     * Fills the header first, then the rows. Each count falls back to "0" when it is missing. The
     * finished count is the total record count from the list's page info, not a separate field.
     */
    private void fillData2View(PersonalExam personalExam) {
        if (personalExam != null) {
            if (personalExam.getTotalNum() != null) {
                myExamTotalNum.setText(personalExam.getTotalNum().toString());
            } else {
                myExamTotalNum.setText("0");
            }

            if (personalExam.getPassNum() != null) {
                myExamPassNum.setText(personalExam.getPassNum().toString());
            } else {
                myExamPassNum.setText("0");
            }

            if (personalExam.getExamRecords() != null && personalExam.getExamRecords().getPage() != null
                    && personalExam.getExamRecords().getPage().getTotalRecord() != null) {
                myExamFinishNum.setText(personalExam.getExamRecords().getPage().getTotalRecord().toString());
            } else {
                myExamFinishNum.setText("0");
            }
        }

        // With no reply or no records object, only the header (if any) has changed; the rows, page
        // counter and footer stay as they were.
        if (personalExam == null || personalExam.getExamRecords() == null) {
            return;
        }

        mExamRecords = personalExam.getExamRecords().getDataList();
        mListPage = personalExam.getExamRecords().getPage();

        // On page 1 the old rows are dropped before appending, so a reload from onResume replaces
        // the list instead of growing it.
        if (mCurrentPage == 1) {
            if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // An empty or null page appends nothing and leaves mCurrentPage and the footer unchanged.
        if (mExamRecords != null && !mExamRecords.isEmpty()) {
            // More pages remain only while the counter is below the total. With totalPage 3, pages
            // 1 and 2 each advance the counter, and page 3 takes the else branch and ends the
            // list. A missing total counts as the last page.
            if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
                mAdapter.setLoadMoreData(mExamRecords);
                mCurrentPage++;
            } else {
                mAdapter.setLoadMoreData(mExamRecords);
                mAdapter.loadEnd();
            }
        }
    }
}
