/*
 * Shows a paged list of exam plans and opens the detail screen for the plan that is tapped. Each
 * onResume resets mCurrentPage to 1 and calls queryExamPage, which sends that page number on an IO
 * thread and hands the result to fillData2View on the main thread. fillData2View clears old rows
 * on page 1, appends the new plans, and then either marks the list ended or advances mCurrentPage.
 * The adapter's load-more callback calls queryExamPage again with that counter.
 */
package com.seldania.cloudplatform.activity.exam;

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
import com.seldania.cloudplatform.httplibrary.entity.ExamPlan;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 考试中心
 */
public class ExamCentreActivity extends BaseNoActionBarActivity {
  private static final String EXTRA_PARAM = "extra_param";
  @BindView(R.id.list)
  RecyclerView recyclerView;
  @BindView(R.id.back_icon)
  TextView backIcon;
  /**
   * Chooses the layout manager in initView: 1 or less gives a vertical list, and more gives a grid
   * with that many columns.
   */
  private int mColumnCount = 1;
  private boolean isFailed = true;
  /**
   * Paging info from the last response; fillData2View reads it to decide whether another page
   * exists.
   */
  private Page mListPage;
  /**
   * 1-based number of the page the next request fetches; it advances only after a page that is not
   * the last.
   */
  private int mCurrentPage = 1;
  private CommonRefreshAdapter mAdapter;
  
  
  public static void start(Context context, Object param) {
    Intent intent = new Intent();
    intent.setClass(context, ExamCentreActivity.class);
    context.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exam_centre);
    initView();
  }
  
  private void initView() {
    if (mColumnCount <= 1) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
    }
    // Rows start with no data and are filled only through setLoadMoreData in fillData2View.
    mAdapter = new CommonRefreshAdapter<ExamPlan>(this, null, R.layout.item_exam_centre_layout, true) {
      @Override
      protected void convert(ViewHolder holder, ExamPlan examPlan, int position) {
        TextView tvStatus = holder.getView(R.id.exam_status);
        // Status 1 shows the in-progress label on yellow and status 2 the ended label on grey. A
        // null status or any other value leaves the label view as it is.
        if (examPlan.getStatus() != null) {
          int status = examPlan.getStatus();
          if (status == 1) {
            tvStatus.setText("进行中");
            tvStatus.setBackgroundResource(R.drawable.bg_corners_yellow);
          } else if (status == 2) {
            tvStatus.setText("已结束");
            tvStatus.setBackgroundResource(R.drawable.bg_corners_grey);
          }
        }
        holder.setText(R.id.exam_title, examPlan.getTitle());
        String time =
            DateFormatUtils.setDateformat(examPlan.getValidEndTime(), "yyyy.MM.dd HH:mm");
        holder.setText(R.id.valid_end_time, time);
        holder.setText(R.id.attend_num, examPlan.getAttendNum() + "人已参与");
      
      }
    };
    // Inflated against the RecyclerView's parent so its layout params fit that container, but not
    // attached; the adapter decides when to show it. The loading, failed and end views use the
    // same parent.
    View emptyLayout =
        LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
    mAdapter.setEmptyView(emptyLayout);
    mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
    mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
    mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
  
    // Load-more and reload both refetch mCurrentPage. After a failure the counter has not
    // advanced, so the same page is requested again.
    mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(boolean isReload) {
        loadMore();
      }
    });
    mAdapter.setOnItemClickListener(new OnItemClickListener<ExamPlan>() {
      @Override
      public void onItemClick(ViewHolder holder, ExamPlan examPlan, int position) {
        ExamDetailsActivity.start(ExamCentreActivity.this, examPlan.getId());
      }
    });

    recyclerView.setAdapter(mAdapter);
    backIcon.setOnClickListener(this);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Starting again at page 1 makes fillData2View clear the old rows, so coming back to this
    // screen reloads the list instead of appending to it.
    mCurrentPage = 1;
    queryExamPage();
  }
  
  public void queryExamPage() {
    
    // Runs the request on the IO scheduler and delivers results on the main thread, which the
    // adapter and toast calls in the callbacks need.
    RetrofitFactory.getInstance()
        .queryExamPage(HttpUtils.createRequestBody(mCurrentPage))
        .map(new HttpResultFunc<BasePageEntity<ExamPlan>>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BasePageEntity<ExamPlan>>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            disposables.add(d);
          }
        
          @Override
          public void onNext(@NonNull BasePageEntity<ExamPlan> rtnData) {
            List<ExamPlan> list = rtnData.getDataList();
            // Paging info is stored before the null check, so a response with no list still
            // updates mListPage but adds no rows.
            mListPage = rtnData.getPage();
            if (null != list) {
              fillData2View(list);
            }
          }
        
          @Override
          public void onError(@NonNull Throwable e) {
            ToastUtils.showToast(e.getMessage());
            // Marks the load as failed in the adapter; mCurrentPage stays the same for the retry.
            mAdapter.loadFailed();
          }
        
          @Override
          public void onComplete() {
            Log.e("onComplete", "onComplete");
          }
        });
  }
  
  private void fillData2View(List<ExamPlan> list) {
    if (mCurrentPage == 1) {
      if (null != mAdapter.getmDatas()) {
        mAdapter.getmDatas().clear();
        mAdapter.notifyDataSetChanged();
      }
    }
    // For example, with totalPage 3: page 1 loads and the counter becomes 2, then page 2 makes it
    // 3. Page 3 meets 3 >= 3, so its rows are added, loadEnd is called and the counter stays at 3.
    // Missing page info is treated as the last page.
    if (mListPage == null || mListPage.getTotalPage() == null || mCurrentPage >= mListPage.getTotalPage()) {//没有下一页
      mAdapter.setLoadMoreData(list);
      mAdapter.loadEnd();
    } else {
      mAdapter.setLoadMoreData(list);
      mCurrentPage++;
    }
  }
  
  private void loadMore() {
    queryExamPage();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.back_icon) {
      finish();
    }
  }
}
