/*
 * Shows a paged integral ranking, either personal (argument 0) or by organization (argument 1), in
 * a RecyclerView that has a header. The header holds the current user's or organization's figures
 * and the top three entries, which come from the first page; the rest of page one goes to the
 * list. Each request sends mCurrentPage. The response handlers fill the header and hand rows to
 * fillData2View, which clears the list on page one, appends, and then either advances the page
 * counter or ends loading. Load-more routes back to requestData, so mCurrentPage is the state that
 * ties the initial load and later pages together.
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

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.integral.PersonalRankActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.Rank;
import com.seldania.cloudplatform.httplibrary.entity.RankDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DecimalFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A fragment representing a list of Items.
 */
public class IntegralRankFragment extends BaseFragment {

    /**
     * One argument key has two readers: onCreate stores it as mColumnCount and onInitView stores
     * it as mCurrentRank, so the values 0 and 1 choose the ranking and also keep the single-column
     * linear layout.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private int mCurrentRank = -1; //-1表示初始值 0:个人排行 1:支部排行
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * This 1-based page number is sent with each request; page 1 gets special handling for the
     * header and for clearing the list.
     */
    private int mCurrentPage = 1;
    private List<Rank> mDataList;
    /**
     * Paging info from the latest response; fillData2View compares its total page count with
     * mCurrentPage.
     */
    private Page mListPage;
    private CommonRefreshAdapter mAdapter;
    private View mHeaderView;
    private CircleImageView currentAvatar;
    private TextView currentPointParty;
    private TextView currentOrganPoint;
    private TextView currentTotalRank;
    private CircleImageView civPortrait1;
    private TextView displayName1;
    private TextView point1;
    private CircleImageView civPortrait2;
    private TextView displayName2;
    private TextView point2;
    private CircleImageView civPortrait3;
    private TextView displayName3;
    private TextView point3;

    public IntegralRankFragment() {
    }

    /**
     * The value given here becomes the ranking kind as well as the column count; for example,
     * newInstance(1) gives the organization ranking in a linear list.
     */
    public static IntegralRankFragment newInstance(int columnCount) {
        IntegralRankFragment fragment = new IntegralRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // Defaults to -1 when the key is absent, and then requestData sends no request.
        mCurrentRank = getArguments().getInt(ARG_COLUMN_COUNT, -1);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // Both 0 and 1 pass this test; only a value above 1 would pick a grid, while
            // requestData handles just 0 and 1.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            //定义适配器
            mAdapter = new CommonRefreshAdapter<Rank>(getContext(), null, R.layout.item_integral_rank_layout, true) {
                @Override
                protected void convert(ViewHolder holder, Rank rank, int position) {
                    //设置头像Url
                    if (!TextUtils.isEmpty(rank.getAvatar())) {
                        GlideUtils.loadImage(rank.getAvatar(), R.mipmap.mrtx, (ImageView) holder.getView(R.id.civ_portrait));
                    }
                    holder.setText(R.id.rank_num, rank.getRank().toString());
                    String displayName = rank.getDisplayName();
                    // Organization rankings show the organization name, and personal rankings show
                    // the person's display name.
                    holder.setText(R.id.display_name, mCurrentRank == 1 ? rank.getOrganName() : displayName);
                    holder.setText(R.id.point, DecimalFormatUtils.keepTwoBits(rank.getTotalPoint()));
                }
            };
            // init emptyView
            View emptyView = LayoutInflater.from(getContext()).inflate(
                    R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
            // The decor view serves only as the parent for layout parameters; attachToRoot is
            // false, so the inflated view is not added to the window itself.
            mAdapter.setEmptyView(emptyView);

            // init loadingView
            mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);

            // init loadFailedView
            mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);

            //初始化头
            mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_integral_rank_header_view, (ViewGroup) recyclerView.getParent(), false);
            // 当前用户
            currentAvatar = (CircleImageView) mHeaderView.findViewById(R.id.current_avatar);//头像
            currentPointParty = (TextView) mHeaderView.findViewById(R.id.current_point_party);//总积分或者党组织名称
            currentOrganPoint = (TextView) mHeaderView.findViewById(R.id.current_organ_point);//党组织排名或者积分
            currentTotalRank = (TextView) mHeaderView.findViewById(R.id.current_total_rank);//总排名
            // Top-1
            civPortrait1 = (CircleImageView) mHeaderView.findViewById(R.id.civ_portrait_1);
            displayName1 = (TextView) mHeaderView.findViewById(R.id.display_name_1);
            point1 = (TextView) mHeaderView.findViewById(R.id.point_1);
            // Top-2
            civPortrait2 = (CircleImageView) mHeaderView.findViewById(R.id.civ_portrait_2);
            displayName2 = (TextView) mHeaderView.findViewById(R.id.display_name_2);
            point2 = (TextView) mHeaderView.findViewById(R.id.point_2);
            // Top-3
            civPortrait3 = (CircleImageView) mHeaderView.findViewById(R.id.civ_portrait_3);
            displayName3 = (TextView) mHeaderView.findViewById(R.id.display_name_3);
            point3 = (TextView) mHeaderView.findViewById(R.id.point_3);

            //个人排名的查看全部监听(支部不响应)
            mHeaderView.findViewById(R.id.current_personal_rank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentRank == 0) {
                        PersonalRankActivity.start(getActivity());
                    }
                }
            });

            // The header is added after all its child views are looked up; the query handlers
            // later write into those fields, so the lookups must come before requestData.
            mAdapter.addHeaderView(mHeaderView);
            // Loading more repeats requestData, which sends mCurrentPage. The isReload flag is not
            // consulted.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isReload) {
                    loadMore();
                }
            });
            mAdapter.setOnItemClickListener(new OnItemClickListener<Rank>() {
                @Override
                public void onItemClick(ViewHolder holder, Rank rank, int position) {
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
        // This call sits outside the RecyclerView check, so the current page is requested whenever
        // onInitView runs.
        requestData();
    }

    /**
     * Dispatches on mCurrentRank; any value other than 0 or 1 sends no request.
     */
    private void requestData() {
        if (mCurrentRank == 0) {
            queryPersonalRankPage();
        } else if (mCurrentRank == 1) {
            queryOrganRankPage();
        }
    }

    public void queryPersonalRankPage() {
        // Posts the current page number and maps the reply to RankDetails. The call runs on the IO
        // scheduler and results are delivered on the main thread, where the view updates below are
        // allowed.
        RetrofitFactory.getInstance()
                .queryPersonalRankPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<RankDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankDetails>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RankDetails rankDetails) {
                        // mDataList is replaced on each response, so it holds only the latest
                        // page's rows, not an accumulated list.
                        mDataList = rankDetails.getRanks().getDataList();

                        // The current user's figures are rewritten on every page, not only on page
                        // 1.
                        Rank currentRank = rankDetails.getCurrentRank();
                        if (!TextUtils.isEmpty(currentRank.getAvatar())) {
                            GlideUtils.loadImage(currentRank.getAvatar(), R.mipmap.mrtx, currentAvatar);
                        }
                        currentPointParty.setText("我的积分  " + DecimalFormatUtils.keepTwoBits(currentRank.getTotalPoint()));
                        currentOrganPoint.setText("支部排名:" + currentRank.getOrganRank());
                        currentTotalRank.setText("总排名:" + currentRank.getTotalRank());
                        // Top-3
                        if (mDataList != null && mCurrentPage == 1) {
                            int dataSize = mDataList.size();
                            if (dataSize > 0) {
                                Rank top1 = mDataList.get(0);
                                if (!TextUtils.isEmpty(top1.getAvatar())) {
                                    GlideUtils.loadImage(top1.getAvatar(), R.mipmap.mrtx, civPortrait1);
                                }
                                displayName1.setText(top1.getDisplayName());
                                point1.setText(DecimalFormatUtils.keepTwoBits(top1.getTotalPoint()));
                            }
                            if (dataSize > 1) {
                                Rank top2 = mDataList.get(1);
                                if (!TextUtils.isEmpty(top2.getAvatar())) {
                                    GlideUtils.loadImage(top2.getAvatar(), R.mipmap.mrtx, civPortrait2);
                                }
                                displayName2.setText(top2.getDisplayName());
                                point2.setText(DecimalFormatUtils.keepTwoBits(top2.getTotalPoint()));
                            }
                            if (dataSize > 2) {
                                Rank top3 = mDataList.get(2);
                                if (!TextUtils.isEmpty(top3.getAvatar())) {
                                    GlideUtils.loadImage(top3.getAvatar(), R.mipmap.mrtx, civPortrait3);
                                }
                                displayName3.setText(top3.getDisplayName());
                                point3.setText(DecimalFormatUtils.keepTwoBits(top3.getTotalPoint()));
                            }
                        }

                        // Saved before fillData2View, which reads it to decide whether more pages
                        // exist.
                        mListPage = rankDetails.getRanks().getPage();
                        if (mCurrentPage == 1) {
                            // When the first page has no list, fillData2View is not called, so the
                            // adapter is neither cleared nor told that loading ended.
                            if (mDataList != null) {
                                int dataSize = mDataList.size();
                                List<Rank> otherRank = new ArrayList<>();
                                // Rows after the first three go to the list. For example, 10 rows
                                // on page 1 put indices 0 to 2 in the header and 7 rows in the
                                // list, while 3 or fewer rows give an empty list that still goes
                                // through fillData2View.
                                if (dataSize > 3) {
                                    for (int i = 3; i < dataSize; i++) {
                                        otherRank.add(mDataList.get(i));
                                    }
                                }
                                fillData2View(otherRank);
                            }
                        } else {
                            // Later pages pass all their rows to the list, since the header
                            // already holds the top three.
                            fillData2View(mDataList);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // mCurrentPage is not advanced on failure, so the failed footer's retry
                        // requests the same page again.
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
     * Follows the same flow as queryPersonalRankPage, but the header and top three show
     * organization names, and the current entry's avatar is a fixed resource.
     */
    public void queryOrganRankPage() {

        RetrofitFactory.getInstance()
                .queryOrganRankPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<RankDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankDetails>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RankDetails rankDetails) {

                        mDataList = rankDetails.getRanks().getDataList();
                        Rank currentRank = rankDetails.getCurrentRank();
                        // No avatar URL is used for the current organization; the fixed image is
                        // set again on each response.
                        currentAvatar.setImageResource(R.mipmap.jftx);

                        currentPointParty.setText(currentRank.getOrganName());
                        currentOrganPoint.setText("积分:" + DecimalFormatUtils.keepTwoBits(currentRank.getTotalPoint()));
                        currentTotalRank.setText("总排名:" + currentRank.getTotalRank());
                        // Top-3
                        if (mDataList != null && mCurrentPage == 1) {
                            int dataSize = mDataList.size();
                            if (dataSize > 0) {
                                Rank top1 = mDataList.get(0);
                                if (!TextUtils.isEmpty(top1.getAvatar())) {
                                    GlideUtils.loadImage(top1.getAvatar(), R.mipmap.mrtx, civPortrait1);
                                }
                                displayName1.setText(top1.getOrganName());
                                point1.setText(DecimalFormatUtils.keepTwoBits(top1.getTotalPoint()));
                            }
                            if (dataSize > 1) {
                                Rank top2 = mDataList.get(1);
                                if (!TextUtils.isEmpty(top2.getAvatar())) {
                                    GlideUtils.loadImage(top2.getAvatar(), R.mipmap.mrtx, civPortrait2);
                                }
                                displayName2.setText(top2.getOrganName());
                                point2.setText(DecimalFormatUtils.keepTwoBits(top2.getTotalPoint()));
                            }
                            if (dataSize > 2) {
                                Rank top3 = mDataList.get(2);
                                if (!TextUtils.isEmpty(top3.getAvatar())) {
                                    GlideUtils.loadImage(top3.getAvatar(), R.mipmap.mrtx, civPortrait3);
                                }
                                displayName3.setText(top3.getOrganName());
                                point3.setText(DecimalFormatUtils.keepTwoBits(top3.getTotalPoint()));
                            }
                        }

                        mListPage = rankDetails.getRanks().getPage();
                        // The split works as in the personal query: page 1 sends rows from index 3
                        // on, and later pages send all their rows.
                        if (mCurrentPage == 1) {
                            if (mDataList != null) {
                                int dataSize = mDataList.size();
                                List<Rank> otherRank = new ArrayList<>();
                                if (dataSize > 3) {
                                    for (int i = 3; i < dataSize; i++) {
                                        otherRank.add(mDataList.get(i));
                                    }
                                }
                                fillData2View(otherRank);
                            }
                        } else {
                            fillData2View(mDataList);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // As with the personal ranking, a failure leaves the page counter
                        // unchanged and shows the failed footer.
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
     * 加载数据到View中
     */
    private void fillData2View(List<Rank> rankList) {
        // Page 1 clears the adapter's rows first, so a fresh first page replaces what was shown
        // instead of appending to it.
        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
            mAdapter.getmDatas().clear();
            mAdapter.notifyDataSetChanged();
        }
        // Example: with a total of 3 pages, pages 1 and 2 append and advance mCurrentPage to 2 and
        // then 3; page 3 appends and calls loadEnd. A missing page object or total also ends
        // loading after the append.
        if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
            mAdapter.setLoadMoreData(rankList);
            mCurrentPage++;
        } else {
            mAdapter.setLoadMoreData(rankList);
            mAdapter.loadEnd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // No default is given, so a missing key yields 0, which still leaves the linear
            // layout.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }


    //加载更多
    private void loadMore() {
        // Load-more reuses the request path; mCurrentPage, already advanced by fillData2View,
        // selects the next page.
        requestData();
    }


    @Override
    public int setLayoutViewId() {
        // The layout resource reported to the base fragment; onInitView sets up the list only when
        // that root view is itself a RecyclerView.
        return R.layout.fragment_item_list;
    }
}
