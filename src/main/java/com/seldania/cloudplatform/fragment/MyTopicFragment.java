/*
 * Lists the user's forum posts, either the ones they published (mCurrentView 1) or the ones they
 * took part in (mCurrentView 2), as a paged list. onCreate reads the mode from the arguments,
 * onInitView builds the adapter and its callbacks when the root view is a RecyclerView, and
 * onResume resets mCurrentPage to 1 and requests the first page. requestData routes to one of two
 * queries that share the same page handling: clear the list on page 1, append each batch and
 * advance mCurrentPage until the server's total page count. mPageRequest keeps at most one page
 * request alive, so a newer request disposes an older one.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.community.PartyCommunityDetailsActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.MyForum;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class MyTopicFragment extends BaseFragment {

  /**
   * Carries the view mode (1 or 2) that onCreate reads into mCurrentView, not a column count.
   */
  private static final String ARG_COLUMN_COUNT = "column-count";
  /**
   * Stays 1 in this class, so onInitView picks the linear layout manager.
   */
  private int mColumnCount = 1;
  /**
   * 1-based page for the next request; reset to 1 on every resume and advanced in onNext while
   * pages remain.
   */
  private int mCurrentPage = 1;
  private CommonRefreshAdapter mAdapter;
  private OnListFragmentInteractionListener mListener;
  /**
   * Page info from the latest response, compared with mCurrentPage in onNext to decide whether to
   * advance or end loading.
   */
  private Page mListPage;
  /** The page request in flight: setting a newer one disposes it. */
  private final SerialDisposable mPageRequest = new SerialDisposable();

  /**
   * 当前显示的页面：1表示我的帖子。2表示我参与的帖子
   */
  private int mCurrentView = -1;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public MyTopicFragment() {
  }

  /**
   * The int is stored as the view mode, so callers pass 1 for the user's own posts or 2 for
   * participated ones; any other value makes requestData send nothing.
   */
  @SuppressWarnings("unused")
  public static MyTopicFragment newInstance(int columnCount) {
    MyTopicFragment fragment = new MyTopicFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_COLUMN_COUNT, columnCount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments mCurrentView stays -1, and then no request is sent and no audit label is
    // touched.
    if (getArguments() != null) {
      mCurrentView = getArguments().getInt(ARG_COLUMN_COUNT);
    }
  }

  @Override public int setLayoutViewId() {
    return R.layout.fragment_item_list;
  }

  @Override public void onInitView(@NonNull View view) {
    // Setup only happens when the layout root is itself a RecyclerView; otherwise no adapter or
    // callbacks are created.
    if (view instanceof RecyclerView) {
      Context context = view.getContext();
      RecyclerView recyclerView = (RecyclerView) view;
      if (mColumnCount <= 1) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
      } else {
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
      }

      mAdapter = new CommonRefreshAdapter<MyForum>(getContext(), null, R.layout.item_my_topic_layout, true) {
        @Override protected void convert(ViewHolder holder, MyForum myForum, int position) {
          initListConvert(holder, myForum, position);
        }
      };
      View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
      mAdapter.setEmptyView(emptyView);
      mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
      mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
      mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

      mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override public void onLoadMore(boolean isReload) {
          loadMore();
        }
      });
      mAdapter.setOnItemClickListener(new OnItemClickListener<MyForum>() {
        @Override public void onItemClick(ViewHolder viewHolder, MyForum myForum, int position) {
          // Only posts with a non-null, non-zero audit status open the details page; status 0 and
          // null are ignored.
          if (myForum.getAuditStatus() != null && myForum.getAuditStatus() != 0) {
            PartyCommunityDetailsActivity.start(getContext(), myForum.getId());
          }
        }
      });
      recyclerView.setAdapter(mAdapter);
    }
  }

  /**
   * Every resume restarts from page 1; the page-1 branch in onNext then clears the old rows, so
   * returning to the screen reloads the list from the start.
   */
  @Override public void onResume() {
    super.onResume();
    mCurrentPage = 1;
    requestData();
  }

  /**
   * Fills one row: the avatar falls back to the default image when the URL is empty, the publish
   * time is formatted as yyyy.MM.dd, and the vote and comment counts are shown through toString.
   */
  private void initListConvert(ViewHolder holder, MyForum myForum, int position) {
    //设置头像
    ImageView head = (ImageView) holder.getView(R.id.publisher_avatar);
    String publisherAvatar = myForum.getPublisherAvatar();
    if (TextUtils.isEmpty(publisherAvatar)) {
      //设置默认头像
      head.setImageResource(R.mipmap.mrtx);
    } else {
      GlideUtils.loadImage(publisherAvatar, R.mipmap.mrtx, head);
    }
    holder.setText(R.id.post_topic, myForum.getPostTopic());
    holder.setText(R.id.publish_time, DateFormatUtils.setDateformat(myForum.getPublishTime(), "yyyy.MM.dd"));
    holder.setText(R.id.publisher_name, myForum.getPublisher());
    holder.setText(R.id.publish_party, myForum.getPublishParty());
    holder.setText(R.id.up_vote_num, myForum.getUpvoteNum().toString());
    holder.setText(R.id.comment_num, myForum.getCommentNum().toString());
    TextView auditStatus = (TextView) holder.getView(R.id.audit_status);
    // Mode 2 hides the audit label; mode 1 shows it with text and background for status 0, 1 or 2;
    // any other mode leaves it alone, and in mode 1 a null or unlisted status keeps the label's
    // previous text and background.
    if (mCurrentView == 2) {
      //参与的帖子不显示审核状态
      auditStatus.setVisibility(View.GONE);
    } else if (mCurrentView == 1) {
      auditStatus.setVisibility(View.VISIBLE);
      if (myForum.getAuditStatus() != null) {
        switch (myForum.getAuditStatus()) {
          case 0:
            auditStatus.setText("未审核");
            auditStatus.setBackgroundResource(R.drawable.bg_corners_yellow);
            break;
          case 1:
            auditStatus.setText("已通过");
            auditStatus.setBackgroundResource(R.drawable.bg_corners_green);
            break;
          case 2:
            auditStatus.setText("未通过");
            auditStatus.setBackgroundResource(R.drawable.bg_corners_red);
            break;
        }
      }
    }
  }

  /**
   * Any mode other than 1 or 2 sends no request, which also applies to load-more.
   */
  private void requestData() {
    if (mCurrentView == 1) {
      //我的帖子
      forumQueryPersonalPage();
    } else if (mCurrentView == 2) {
      //我的参与
      forumQueryAttendPage();
    }
  }

  /**
   * Requests the user's own posts for mCurrentPage; the call runs on the io scheduler and its
   * results are delivered on the main thread.
   */
  public void forumQueryPersonalPage() {
    RetrofitFactory.getInstance()
        .forumQueryPersonalPage(HttpUtils.createRequestBody(mCurrentPage))
        .map(new HttpResultFunc<BasePageEntity<MyForum>>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BasePageEntity<MyForum>>() {
          @Override public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            // An earlier load's answer must not reach the list that a resume has restarted.
            mPageRequest.set(d);
            disposables.add(d);
          }

          // Example with totalPage 2: page 1 clears rows, appends and moves to 2; page 2 fails 2 <
          // 2, so it appends and calls loadEnd, leaving mCurrentPage at 2 until the next resume.
          @Override public void onNext(@io.reactivex.annotations.NonNull BasePageEntity<MyForum> rawData) {
            List<MyForum> myForums = rawData.getDataList();
            mListPage = rawData.getPage();
            if (mCurrentPage == 1) {
              if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
              }
            }
            if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
              mAdapter.setLoadMoreData(myForums);
              mCurrentPage++;
            } else {
              mAdapter.setLoadMoreData(myForums);
              mAdapter.loadEnd();
            }
          }

          @Override public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            // Errors show a toast and the failed footer; the page counter is unchanged, so its
            // retry asks for the same page.
            ToastUtils.showToast(e.getMessage());
            mAdapter.loadFailed();
          }

          @Override public void onComplete() {
            Log.e("onComplete", "onComplete");
          }
        });
  }

  //我的参与
  public void forumQueryAttendPage() {
    // Same flow as forumQueryPersonalPage but against the participated-posts query; requests from
    // either method pass through mPageRequest, so each one disposes whichever request it replaces.
    RetrofitFactory.getInstance()
        .forumQueryAttendPage(HttpUtils.createRequestBody(mCurrentPage))
        .map(new HttpResultFunc<BasePageEntity<MyForum>>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BasePageEntity<MyForum>>() {
          @Override public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            // An earlier load's answer must not reach the list that a resume has restarted.
            mPageRequest.set(d);
            disposables.add(d);
          }

          @Override public void onNext(@io.reactivex.annotations.NonNull BasePageEntity<MyForum> rawData) {
            List<MyForum> myForums = rawData.getDataList();
            mListPage = rawData.getPage();
            if (mCurrentPage == 1) {
              if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
              }
            }
            if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
              mAdapter.setLoadMoreData(myForums);
              mCurrentPage++;
            } else {
              mAdapter.setLoadMoreData(myForums);
              mAdapter.loadEnd();
            }
          }

          // The page counter is left unchanged here as well, so the next load asks for the same
          // page of participated posts.
          @Override public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            ToastUtils.showToast(e.getMessage());
            mAdapter.loadFailed();
          }

          @Override public void onComplete() {
            Log.e("onComplete", "onComplete");
          }
        });
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Load-more and its reload both reuse requestData with the current mCurrentPage, so no page
   * arithmetic happens here.
   */
  private void loadMore() {
    requestData();
  }

  public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(DummyContent.DummyItem item);
  }
}
