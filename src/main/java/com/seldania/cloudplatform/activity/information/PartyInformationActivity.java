/*
 * Shows a paged list of party news items and opens the detail screen for a tapped item. onCreate
 * sets the layout and calls onInitView, which configures the RecyclerView and adapter and fires
 * the first request. Each later page is requested when the adapter reports load-more.
 * newsQueryPage fetches the page numbered by mCurrentPage on an IO thread and hands the rows to
 * fillData2View on the main thread. fillData2View appends them and either advances mCurrentPage or
 * marks the list as ended.
 */
package com.seldania.cloudplatform.activity.information;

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
import com.seldania.cloudplatform.adapter.PartyInfoRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BannerEntity;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.Practice;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 党建资讯列表
 * Use the {@link PartyInformationActivity#start(Context, Object)} method to
 * open this activity.
 */
public class PartyInformationActivity extends BaseNoActionBarActivity {

  private static final String EXTRA_PARAM = "extra_param";

  @BindView(R.id.list)
  RecyclerView recyclerView;
  @BindView(R.id.back_icon)
  TextView backIcon;

  /**
   * Stays at 1 here, so onInitView takes the linear branch; a value above 1 would lay items out in
   * that many grid columns.
   */
  private int mColumnCount = 1;
  private List<BannerEntity> mBannerList;
  private PartyInfoRefreshAdapter mAdapter;
  private boolean isFailed = true;
  /**
   * One-based number of the next page to request; advanced only after a page is filled while more
   * pages remain.
   */
  private int mCurrentPage = 1;
  /**
   * Paging info from the latest response, read by fillData2View to decide whether to advance or
   * stop.
   */
  private Page mListPage;

  /**
   * 开启此界面
   *
   * @param context 上下文
   */
  public static void start(Context context, Object object) {
    // The object argument is not put into the intent, so the screen opens with no extras.
    Intent intent = new Intent();
    intent.setClass(context, PartyInformationActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_party_information);
    // onInitView dereferences recyclerView and backIcon at once, so it must run after
    // setContentView.
    onInitView();
  }

  private void onInitView() {
    if (mColumnCount <= 1) { // 列表样式
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
    } else { // 网格样式
      recyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
    }
    mAdapter = new PartyInfoRefreshAdapter(this, null, true);

    // 空布局
    View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
        (ViewGroup) recyclerView.getParent(), false);
    mAdapter.setEmptyView(emptyView);
    // 正在加载布局
    mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
    // 加载失败布局
    mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
    // 加载结束布局
    mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
    int screenHeight = getApplication().getResources().getDisplayMetrics().heightPixels;
    // 上拉加载事件
    mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(boolean isReload) {
        loadMore();
      }
    });
    mAdapter.setOnItemClickListener(new OnItemClickListener<Practice>() {
      @Override
      public void onItemClick(ViewHolder viewHolder, Practice data, int position) {
        PartyInfoDetailActivity.start(PartyInformationActivity.this, data.getId());
      }
    });
    recyclerView.setAdapter(mAdapter);

    // Clicks go to this activity's onClick, which finishes on the back icon.
    backIcon.setOnClickListener(this);
    newsQueryPage();
  }

  private void loadMore() {
    newsQueryPage();
  }


  // ================接口请求============================

  /**
   * 党建资讯列表
   * newsType 2：党建资讯
   */
  public void newsQueryPage() {
    showLoading();
    // The page number is passed alongside this map rather than inside it.
    Map<String, Object> map = new HashMap<>();
    map.put("newsType", 2);
    RetrofitFactory.getInstance()
        .practiceQueryPage(HttpUtils.createRequestBody(map, mCurrentPage))
        .map(new HttpResultFunc<BasePageEntity<Practice>>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BasePageEntity<Practice>>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            // 主要用于取消请求
            disposables.add(d);
          }

          @Override
          public void onNext(@NonNull BasePageEntity<Practice> pageEntity) {
            dismissLoading();
            List<Practice> list = pageEntity.getDataList();
            mListPage = pageEntity.getPage();
            // A null or empty list leaves both the adapter and mCurrentPage as they were.
            if (list != null && !list.isEmpty()) {
              fillData2View(list);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            dismissLoading();
            ToastUtils.showToast(e.getMessage());
            // mCurrentPage is left unchanged, so the next load request asks for the same page
            // again.
            mAdapter.loadFailed();
          }

          @Override
          public void onComplete() {
            Log.e("onComplete", "onComplete");
          }
        });
  }

  /**
   * 将数据填充到页面
   *
   * @param data 需要填充的数据
   */
  private void fillData2View(List<Practice> data) {

    // On the first page any old rows are dropped before appending, so reloading page 1 does not
    // duplicate items.
    if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
      mAdapter.getmDatas().clear();
      mAdapter.notifyDataSetChanged();
    }

    // Example with totalPage 3: pages 1 and 2 append and advance mCurrentPage to 2 and then 3; on
    // page 3 the test 3 < 3 fails, so the rows are appended and loadEnd is called. A null page or
    // null totalPage takes the end branch after the first fill.
    if (mListPage != null && mListPage.getTotalPage() != null &&
        mCurrentPage < mListPage.getTotalPage()) {
      mAdapter.setLoadMoreData(data);
      mCurrentPage++;
    } else {
      mAdapter.setLoadMoreData(data);
      mAdapter.loadEnd();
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
