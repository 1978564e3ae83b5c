/*
 * Shows a paged list of transfer application audit records and opens the transfer audit screen for
 * records that are still waiting to be handled. onInitView builds the adapter and wires load-more
 * to queryApplyAuditPage, which sends mCurrentPage on an IO thread and delivers the page entity on
 * the main thread. onNext stores the returned Page and passes the list to fillData2View.
 * fillData2View replaces the rows on page 1, appends on later pages, and either advances
 * mCurrentPage or marks the end. onResume resets mCurrentPage to 1 and reloads, so each return to
 * the screen rebuilds the list from its first page.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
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
import com.seldania.cloudplatform.activity.transfer.TransferAuditActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.TransferAudit;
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
 * A fragment representing a list of Items.
 */
public class TransferApplyVerifyFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onCreate; the int stored under it becomes mColumnCount.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Index of the next page to request, starting at 1. onResume resets it to 1, and only
     * fillData2View advances it, and only while more pages remain.
     */
    private int mCurrentPage = 1;
    /**
     * Indexed by audit status, so status 0 gets the yellow badge and statuses 1 and 2 get the grey
     * one. It must match auditStatusStr in length.
     */
    private int[] auditStatusBackground = new int[]{R.drawable.bg_corners_yellow
            , R.drawable.bg_corners_grey, R.drawable.bg_corners_grey};
    /**
     * Badge labels indexed by audit status, in step with auditStatusBackground: status 0 reads as
     * unhandled, and statuses 1 and 2 both read as handled.
     */
    private String[] auditStatusStr = new String[]{"未处理", "已处理", "已处理"};
    @BindView(R.id.list)
    RecyclerView list;

    private CommonRefreshAdapter mAdapter;
    private OnListFragmentInteractionListener mListener;
    /**
     * Paging info from the latest response. It is replaced on every onNext, even when that
     * response's list is null, and fillData2View reads its total page count.
     */
    private Page mListPage;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TransferApplyVerifyFragment() {
    }

    /**
     * 默认 1 列
     *
     * @return A new instance of fragment TransferApplyVerifyFragment.
     */
    @SuppressWarnings("unused")
    public static TransferApplyVerifyFragment newInstance(int columnCount) {
        // The column count travels in the arguments Bundle, so the fragment manager restores it
        // when it recreates the fragment.
        TransferApplyVerifyFragment fragment = new TransferApplyVerifyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mColumnCount keeps its default of 1.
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

    @Override
    public int setLayoutViewId() {
        // This layout's root must be the RecyclerView; if it is not, onInitView sets up nothing.
        return R.layout.fragment_item_list;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 1 or less gives a vertical list; a count of 2 gives a two-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }


            // The adapter starts with no data; rows arrive only through setLoadMoreData in
            // fillData2View.
            mAdapter = new CommonRefreshAdapter<TransferAudit>(getContext(), null, R.layout.item_transfer_dealt_layout, true) {
                @Override
                protected void convert(ViewHolder holder, TransferAudit transferAudit, int pos) {
                    holder.setText(R.id.proposer, transferAudit.getProposer());
                    holder.setText(R.id.target_organ, transferAudit.getTargetOrgan());
                    holder.setText(R.id.original_organ, transferAudit.getOriginalOrgan());
                    // The application time is reformatted as a yyyy-MM-dd date before it is shown.
                    holder.setText(R.id.apply_time, DateFormatUtils.setDateformat(transferAudit.getApplyTime(), "yyyy-MM-dd"));
                    TextView auditStatus = holder.getView(R.id.audit_status);
                    // A null status clears the badge of a reused row. Any other value must lie in
                    // 0..2, or the array lookups throw.
                    if (transferAudit.getAuditStatus() != null) {
                        auditStatus.setText(auditStatusStr[transferAudit.getAuditStatus()]);
                        auditStatus.setBackgroundResource(auditStatusBackground[transferAudit.getAuditStatus()]);
                    } else {
                        auditStatus.setText("");
                        auditStatus.setBackgroundResource(0);
                    }
                }
            };
            // The decor view only supplies layout parameters here. With attachToRoot set to false,
            // the empty view is not added to the decor view and goes to the adapter instead.
            View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
            mAdapter.setEmptyView(mEmptyView);
            // The loading, failed and end footers are built against the RecyclerView's parent, so
            // that parent must be a ViewGroup.
            mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
            mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
            mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

            // Each load-more fetches whatever page mCurrentPage names at that moment.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean refresh) {
                    loadMore();
                }
            });

            mAdapter.setOnItemClickListener(new OnItemClickListener<TransferAudit>() {
                @Override
                public void onItemClick(ViewHolder holder, TransferAudit transferAudit, int pos) {
                    // Only a record whose status is non-null and is neither 1 nor 2, such as 0,
                    // opens the audit screen; taps on handled records are ignored.
                    if (transferAudit.getAuditStatus() == null) {
                        return;
                    }
                    if (transferAudit.getAuditStatus() == 1 || transferAudit.getAuditStatus() == 2) {
                        return;
                    }
                    // The record's id is passed, so the audit screen acts on the same application
                    // that the row shows.
                    TransferAuditActivity.start(getContext(), transferAudit.getId());
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次可见都刷新当前页
        mCurrentPage = 1;
        // Because mCurrentPage is now 1, fillData2View clears the old rows before it appends the
        // fresh first page.
        requestData();
    }

    private void requestData() {
        queryApplyAuditPage();
    }

    public void queryApplyAuditPage() {
        // The body carries only the page number. HttpResultFunc maps the response to the
        // BasePageEntity that the observer receives.
        RetrofitFactory.getInstance().queryApplyAuditPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<TransferAudit>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<TransferAudit>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // The subscription is kept in the disposables collection inherited from
                        // BaseFragment, so it can be disposed through that collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<TransferAudit> basePageEntity) {
                        List<TransferAudit> dataList = basePageEntity.getDataList();
                        // The page info is saved before the null check, so fillData2View always
                        // reads the paging of the response it is handling.
                        mListPage = basePageEntity.getPage();
                        // A missing list leaves both the adapter and mCurrentPage as they were; an
                        // empty page still clears page 1's old rows and ends loading on the last page.
                        if (dataList == null) {
                            return;
                        }
                        fillData2View(dataList);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A toast and the failed footer are shown. mCurrentPage is unchanged, so its
                        // retry asks for the same page again.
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
     * Example with totalPage 3. Page 1 clears the old rows, appends, and moves to 2. Page 2
     * appends and moves to 3. Page 3 fails the test 3 < 3, so it appends, calls loadEnd, and
     * leaves mCurrentPage at 3.
     */
    private void fillData2View(List<TransferAudit> dataList) {
        //当前为第一页
        if (mCurrentPage == 1) {
            // Clearing before the append makes a page-1 response replace the list instead of
            // extending it, and the reload in onResume depends on that.
            if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // A missing Page or a missing total count is treated as the last page, so loading ends
        // instead of asking for more.
        if (mListPage != null && mListPage.getTotalPage() != null
                && mCurrentPage < mListPage.getTotalPage()) {

            mAdapter.setLoadMoreData(dataList); //上拉加载更多
            mCurrentPage++;
        } else {
            //最后一页
            mAdapter.setLoadMoreData(dataList); //上拉加载更多
            // loadEnd shows the end footer, and mCurrentPage is not advanced on this branch.
            mAdapter.loadEnd();
        }
    }

    /**
     * Callback type for a host; this fragment only ever clears its mListener reference, in
     * onDetach.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    /**
     * 加载更多 刷新
     */
    private void loadMore() {
        // Calls the query directly, with the same effect as requestData, so a load-more sends
        // whatever mCurrentPage holds.
        queryApplyAuditPage();
    }
}
