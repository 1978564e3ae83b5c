/*
 * Lists community posts page by page. A tapped post opens its detail screen by id, and the header
 * icon opens PartyCreatePostActivity. initView builds the adapter and requests page 1; later pages
 * come from the adapter's load-more callback calling queryForumPage again. Each response stores
 * its page info in mListPage, and fillData2View then either appends the rows and advances
 * mCurrentPage, or appends them and marks the end. The request runs on the io scheduler, delivers
 * on the main thread, and keeps its Disposable in the inherited disposables collection.
 */
package com.seldania.cloudplatform.activity.community;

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
import android.widget.ImageView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.Post;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 党员社区：已通过审核的帖子列表
 */
public class PartyCommunityActivity extends BaseNoActionBarActivity {

    private RecyclerView recyclerView;

    private CommonRefreshAdapter<Post> mAdapter;

    /**
     * Set by onNext just before fillData2View reads it, so paging always follows the page that
     * just arrived.
     */
    private Page mListPage;
    /**
     * Next page to request, counting from 1; advanced only after a page that is not the last.
     */
    private int mCurrentPage = 1;

    /**
     * Opens the list without extras, so it always starts at page 1.
     */
    public static void start(Context context, Object object) {
        Intent intent = new Intent();
        intent.setClass(context, PartyCommunityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_community);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; rows are added only through setLoadMoreData.
        mAdapter = new CommonRefreshAdapter<Post>(this, null, R.layout.item_my_topic_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Post post, int position) {
                ImageView head = holder.getView(R.id.publisher_avatar);
                // A post with no avatar address shows the mrtx image directly. Otherwise mrtx is
                // passed to GlideUtils.loadImage along with the address.
                if (TextUtils.isEmpty(post.getPublisherAvatar())) {
                    head.setImageResource(R.mipmap.mrtx);
                } else {
                    GlideUtils.loadImage(post.getPublisherAvatar(), R.mipmap.mrtx, head);
                }
                holder.setText(R.id.post_topic, post.getPostTopic());
                // Publish time is shown as year.month.day, separated by dots.
                holder.setText(R.id.publish_time, DateFormatUtils.setDateformat(post.getPublishTime(), "yyyy.MM.dd"));
                holder.setText(R.id.publisher_name, post.getPublisher());
                holder.setText(R.id.publish_party, post.getPublishParty());
                // The upvote and comment counts are objects converted to text with toString.
                holder.setText(R.id.up_vote_num, post.getUpvoteNum().toString());
                holder.setText(R.id.comment_num, post.getCommentNum().toString());
                // Every post listed here is approved, so the row's audit label is not shown.
                holder.getView(R.id.audit_status).setVisibility(View.GONE);
            }
        };
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // onError leaves mCurrentPage unchanged, so a reload requests the same page that
                // failed.
                queryForumPage();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Post>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Post post, int position) {
                // Only the post id is passed to the detail screen.
                PartyCommunityDetailsActivity.start(PartyCommunityActivity.this, post.getId());
            }
        });
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.publish_topic_icon).setOnClickListener(this);
        // Requests the first page.
        queryForumPage();
    }

    public void queryForumPage() {
        // The request body is just mCurrentPage. The response is mapped to a BasePageEntity of
        // posts with its page info.
        RetrofitFactory.getInstance()
                .queryForumPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<Post>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Post>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Kept in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Post> result) {
                        List<Post> list = result.getDataList();
                        mListPage = result.getPage();
                        // A null or empty list changes neither the rows nor mCurrentPage.
                        if (list != null && !list.isEmpty()) {
                            fillData2View(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // Shows the adapter's failed state and keeps mCurrentPage for the retry.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    private void fillData2View(List<Post> data) {
        // Page 1 replaces the rows; later pages append.
        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
            mAdapter.getmDatas().clear();
            // Needed because the list was cleared directly. When the first page is also the last,
            // mCurrentPage stays 1, so a later request replaces the rows with page 1 again.
            mAdapter.notifyDataSetChanged();
        }
        // A missing page or total counts as the last page.
        if (mListPage != null && mListPage.getTotalPage() != null
                && mCurrentPage < mListPage.getTotalPage()) {
            // With a total of 2, page 1 is appended here and mCurrentPage becomes 2.
            mAdapter.setLoadMoreData(data);
            mCurrentPage++;
        } else {
            mAdapter.setLoadMoreData(data);
            // For the same total of 2, page 2 lands here: it is appended, the end is marked, and
            // mCurrentPage stays 2.
            mAdapter.loadEnd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.publish_topic_icon:
                // The header's publish icon opens the post composer.
                PartyCreatePostActivity.start(this);
                break;
        }
    }
}
