/*
 * Shows one forum post with its comments and lets the user collect it, comment on it or upvote it.
 * The post id arrives as an intent extra. onCreate reads it, initView builds a RecyclerView whose
 * header holds the post body, and forumDetails fetches the post and fills both the header and the
 * comment list. Each action sends its own request through RetrofitFactory, and every subscription
 * adds its Disposable to the inherited disposables collection. mPostDetails is set by the first
 * successful fetch, and the collect and comment handlers read it, so they depend on that fetch
 * having finished.
 */
package com.seldania.cloudplatform.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.dialog.CommentDialog;
import com.seldania.cloudplatform.httplibrary.entity.Collect;
import com.seldania.cloudplatform.httplibrary.entity.CommentDetails;
import com.seldania.cloudplatform.httplibrary.entity.PostDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情
 */
public class PartyCommunityDetailsActivity extends BaseNoActionBarActivity {

    /**
     * Intent extra key for the post id; start writes it and onCreate reads it back.
     */
    private static final String EXTRA_PARAM = "extra_param";
    /**
     * This field and the two bound views below it are assigned by
     * PartyCommunityDetailsActivity_ViewBinding from the content layout.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.post_collection_text)
    TextView postCollectionText;
    @BindView(R.id.bottom_view)
    View bottomView;

    /**
     * These header widgets are looked up once from mHeaderView in initView and are refilled on
     * every forumDetails response.
     */
    private TextView commentTitle;
    private TextView postContent;
    private View mHeaderView;
    private ImageView publisherAvatar;
    private TextView postPublisher;
    private TextView publishParty;
    private TextView publishTime;
    /**
     * Holds the comment list last handed to the adapter. It is replaced on every fetch, and for
     * audit status 2 it is cut down to the single auditor reply.
     */
    private List<CommentDetails> dataList;
    private CommonRefreshAdapter<CommentDetails> mAdapter;
    /**
     * Created on the first comment tap and reused afterwards.
     */
    private CommentDialog mDialog;
    /**
     * -1 means no post id was passed, and in that case requestData makes no request.
     */
    private int mPostId = -1;
    /**
     * Null until the first forumDetails response. Its collectId is changed locally by collect and
     * collectDelete, so the collect button can toggle without fetching the post again.
     */
    private PostDetails mPostDetails;

    /**
     * A null postId leaves the extra out, so onCreate falls back to -1 and nothing is loaded.
     */
    public static void start(Context context, Integer postId) {
        Intent intent = new Intent();
        intent.setClass(context, PartyCommunityDetailsActivity.class);
        if (postId != null) {
            intent.putExtra(EXTRA_PARAM, postId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_community_details);

        // getIntExtra gives -1 both when the extra is missing and when -1 was written, and
        // requestData treats the two cases the same way.
        mPostId = getIntent().getIntExtra(EXTRA_PARAM, -1);

        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row is bound from one CommentDetails. The avatar is only requested when a URL is
        // present, and R.mipmap.mrtx is passed to GlideUtils alongside it.
        mAdapter = new CommonRefreshAdapter<CommentDetails>(this, null, R.layout.item_party_community_details_layout, true) {
            @Override
            protected void convert(ViewHolder holder, CommentDetails item, int position) {
                if (!TextUtils.isEmpty(item.getCommenterAvatar())) {
                    GlideUtils.loadImage(item.getCommenterAvatar(), R.mipmap.mrtx, (ImageView) holder.getView(R.id.commenter_avatar));
                }
                holder.setText(R.id.commenter, item.getCommenter());
                holder.setText(R.id.commenter_party, item.getCommenterParty());
                holder.setText(R.id.comment, item.getComment());
                holder.setText(R.id.comment_time, item.getCommentTime());
            }
        };

        // The status views are inflated against the RecyclerView's parent without being attached
        // to it. They take that parent's layout params, and the adapter decides when to show each
        // one.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

        // The header scrolls with the comments. Its child views are cached in fields so the fetch
        // callback can fill them without looking them up again.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_party_community_details_header_view, (ViewGroup) recyclerView.getParent(), false);
        publisherAvatar = (ImageView) mHeaderView.findViewById(R.id.publisher_avatar);
        postPublisher = (TextView) mHeaderView.findViewById(R.id.post_publisher);
        publishParty = (TextView) mHeaderView.findViewById(R.id.publish_party);
        publishTime = (TextView) mHeaderView.findViewById(R.id.publish_time);
        postContent = (TextView) mHeaderView.findViewById(R.id.post_content);
        commentTitle = (TextView) mHeaderView.findViewById(R.id.comment_title);

        mAdapter.addHeaderView(mHeaderView);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {

            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<CommentDetails>() {
            @Override
            public void onItemClick(ViewHolder holder, CommentDetails item, int position) {

            }
        });

        recyclerView.setAdapter(mAdapter);

        // back_icon has no binding in the binding class, so it is sent to this activity's onClick
        // here.
        findViewById(R.id.back_icon).setOnClickListener(this);

        // The first load starts as soon as the adapter and header exist, because onNext writes
        // into them.
        requestData();
    }

    private void requestData() {
        if (mPostId != -1) {
            forumDetails(mPostId);
        }
    }

    /**
     * 帖子详情
     *
     * @param postId
     */
    public void forumDetails(int postId) {
        // The request body is a single id entry, for example {id: 42}, which
        // HttpUtils.createRequestBody turns into the body.
        Map<String, Object> map = new HashMap<>();
        map.put("id", postId);

        // HttpResultFunc maps the raw response to PostDetails. The call runs on the io scheduler,
        // and the callbacks run on the main thread, which the view updates in onNext require.
        RetrofitFactory.getInstance().forumDetails(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<PostDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Adds this subscription to the inherited disposables collection that
                        // every request on this screen shares.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PostDetails postDetails) {
                        mPostDetails = postDetails;

                        // Only an audit status of exactly 1 shows the bottom bar; null or any
                        // other value hides it.
                        if (mPostDetails.getAuditStatus() != null && mPostDetails.getAuditStatus() == 1) {
                            bottomView.setVisibility(View.VISIBLE);
                        } else {
                            bottomView.setVisibility(View.GONE);
                        }


                        // A non-null collectId means the post is already collected, so the button
                        // offers to undo the collect.
                        String collectText = mPostDetails.getCollectId() != null ? "取消收藏" : "收藏";
                        postCollectionText.setText(collectText);

                        if (!TextUtils.isEmpty(postDetails.getPublisherAvatar())) {
                            GlideUtils.loadImage(postDetails.getPublisherAvatar(), R.mipmap.mrtx, publisherAvatar);
                        }
                        postPublisher.setText(postDetails.getPublisher());
                        publishParty.setText(postDetails.getPublishParty());
                        publishTime.setText(postDetails.getPublishTime());
                        postContent.setText(postDetails.getPostContent());
                        dataList = postDetails.getComments();

                        // For audit status 2 the comment area is used differently. The returned
                        // comments are discarded and replaced by one entry built from the auditor
                        // fields, shown under a different section title.
                        if (mPostDetails.getAuditStatus() != null && mPostDetails.getAuditStatus() == 2) {
                            commentTitle.setText("管理员回复");

                            // getComments may be null, so a new list is created before the clear
                            // and the add.
                            if (dataList == null) dataList = new ArrayList<>();
                            dataList.clear();

                            CommentDetails commentDetails = new CommentDetails();
                            commentDetails.setCommenterAvatar(mPostDetails.getAuditorAvatar());
                            commentDetails.setCommenter(mPostDetails.getAuditor());
                            commentDetails.setComment( mPostDetails.getAuditReply());
                            commentDetails.setCommenterParty(mPostDetails.getAuditParty());
                            commentDetails.setCommentTime(mPostDetails.getAuditTime());

                            dataList.add(commentDetails);

                        } else {
                            commentTitle.setText("全部评论");
                        }

                        // With nothing to show, the method returns before touching the adapter.
                        // setNewData and loadEnd are skipped, and the adapter keeps whatever it
                        // held before.
                        if (dataList == null || dataList.isEmpty()) {
                            return;
                        }

                        // All comments come in this one response, so the list is replaced and
                        // loadEnd is signalled straight away.
                        mAdapter.setNewData(dataList);
                        mAdapter.loadEnd();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure only shows the exception message; the header and the list keep
                        // their earlier contents.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 评论帖子
     *
     * @param postId
     * @param comment
     */
    public void forumComment(int postId, String comment) {
        // Sends the post id and the comment text, for example {postId: 42, comment: "..."}.
        Map<String, Object> map = new HashMap<>();
        map.put("postId", postId);
        map.put("comment", comment);

        RetrofitFactory.getInstance().forumComment(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String o) {
                        ToastUtils.showToast("评论成功");
                        // Fetches the whole post again so the new comment appears in the list.
                        forumDetails(mPostId);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 点赞帖子
     *
     * @param postId
     */
    public void forumUpvote(int postId) {
        Map<String, Object> map = new HashMap<>();
        // Only the post id is sent, and a successful upvote changes no screen state.
        map.put("id", postId);

        RetrofitFactory.getInstance().forumUpvote(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String o) {
                        ToastUtils.showToast("点赞成功");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles the back icon that initView wired to this listener.
        if (view.getId() == R.id.back_icon) {
            finish();
        }
    }

    @OnClick({R.id.post_collection, R.id.post_comment, R.id.post_upvote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_collection:

                // Toggles on collectId. When it is null, a collect is sent for the post's own id;
                // otherwise the existing collect record is deleted by its id.
                if (mPostDetails.getCollectId() == null) {
                    collect(mPostDetails.getId());
                } else {
                    collectDelete(mPostDetails.getCollectId());
                }
                break;
            case R.id.post_comment:
                // Commenting is allowed only when isComment is exactly 1. Null or any other value
                // shows the disabled message instead.
                if (mPostDetails.getIsComment() != null && mPostDetails.getIsComment() == 1) {
                    showCommentDialog();
                } else {
                    ToastUtils.showToast("该帖子禁止评论");
                }
                break;
            case R.id.post_upvote:
                // Upvote uses the id from the intent, while collect uses the id from the loaded
                // PostDetails.
                forumUpvote(mPostId);
                break;
        }
    }

    private void showCommentDialog() {
        // The dialog and its listener are built once. Later taps reuse the same dialog, and each
        // submit posts a comment for the current mPostId.
        if (mDialog == null) {
            mDialog = new CommentDialog(this, R.style.recharge_pay_dialog);
            mDialog.setListener(new CommentDialog.OnCommentSubmitListener() {
                @Override
                public void OnSubmit(String comment) {
                    forumComment(mPostId, comment);
                }
            });
        }
        mDialog.show();
    }

    /**
     * 收藏
     */
    public void collect(int id) {
        Map<String, Object> map = new HashMap<>();
        // collectType is sent as 2, and collectRow carries the post id.
        map.put("collectType", 2);
        map.put("collectRow", id);

        RetrofitFactory.getInstance().collect(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<Collect>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Collect>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Collect collect) {
                        ToastUtils.showToast("收藏成功");
                        postCollectionText.setText("取消收藏");
                        // Storing the new collect id makes the next tap on the button call
                        // collectDelete with that id.
                        mPostDetails.setCollectId(collect.getId());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void collectDelete(int id) {
        Map<String, Object> map = new HashMap<>();
        // This id is the collect record id, not the post id.
        map.put("id", id);

        RetrofitFactory.getInstance().collectDelete(HttpUtils.createRequestBody(map))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        ToastUtils.showToast("取消收藏");
                        postCollectionText.setText("收藏");
                        // Clearing the id makes the next tap on the button call collect again.
                        mPostDetails.setCollectId(null);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }
}
