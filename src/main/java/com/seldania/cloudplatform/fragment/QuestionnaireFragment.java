/*
 * Shows a paged list of surveys filtered by a status, and a tap on a row opens the survey screen.
 * The int passed to newInstance is read back in onCreate as that status. onInitView builds the
 * adapter and then makes the first request, and later pages come through the adapter's load-more
 * callback. requestData queries only when the status is above 0, sending it together with
 * mCurrentPage. onNext hands non-empty lists to fillData2View, which replaces the rows on page 1,
 * appends on later pages, and either advances the page or ends loading.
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

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.questionnaire.TakeSurveyActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.Survey;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateFormatUtils;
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
 * A fragment representing a list of Items.
 */
public class QuestionnaireFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores its argument; onCreate reads the value back as
     * mSurveyStatus, not as a column count.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Only its default of 1 is ever held here, so onInitView builds a single-column linear list.
     */
    private int mColumnCount = 1;
    private boolean isFailed = true;
    /**
     * Status sent as the query filter. While it is 0 or below, requestData sends nothing, so a
     * fragment created without arguments never loads data.
     */
    private int mSurveyStatus = 0;
    /**
     * Index of the next page to request, starting at 1. Only fillData2View advances it, and only
     * while more pages remain.
     */
    private int mCurrentPage = 1;

    /**
     * Declared without a type argument; it holds the Survey rows of the anonymous subclass built
     * in onInitView.
     */
    private CommonRefreshAdapter mAdapter;
    private OnListFragmentInteractionListener mListener;
    /**
     * Paging info from the latest response. It is replaced even when onNext then drops an empty
     * list.
     */
    private Page mListPage;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public QuestionnaireFragment() {
    }

    /**
     * 参数作为问卷状态使用
     *
     * @return A new instance of fragment QuestionnaireFragment.
     */
    @SuppressWarnings("unused")
    public static QuestionnaireFragment newInstance(int columnCount) {
        // Despite the parameter name, the value stored here becomes the survey status filter.
        QuestionnaireFragment fragment = new QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mSurveyStatus stays 0, and no request is ever made.
            mSurveyStatus = getArguments().getInt(ARG_COLUMN_COUNT);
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
        return R.layout.fragment_item_list;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // The adapter starts with no data, and convert passes each row's binding to
            // recyclerViewConvert.
            mAdapter = new CommonRefreshAdapter<Survey>(getContext(), null,
                    R.layout.item_questionnaire_layout, true) {
                @Override
                protected void convert(ViewHolder holder, Survey survey, int pos) {
                    recyclerViewConvert(holder, survey);
                }
            };

            // The decor view only supplies layout parameters here. With attachToRoot set to false,
            // the empty view is not added to the decor view and goes to the adapter instead.
            View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
            mAdapter.setEmptyView(mEmptyView);

            // These footers are built against the window's decor view, not against the list's
            // parent.
            mAdapter.setLoadingView((ViewGroup) getActivity().getWindow().getDecorView(), R.layout.load_loading_layout);
            mAdapter.setLoadFailedView((ViewGroup) getActivity().getWindow().getDecorView(), R.layout.load_failed_layout);
            mAdapter.setLoadEndView((ViewGroup) getActivity().getWindow().getDecorView(), R.layout.load_end_layout);

            // Load-more goes through requestData, so it also sends nothing while the status is 0
            // or below.
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean refresh) {
                    loadMore();
                }
            });

            mAdapter.setOnItemClickListener(new OnItemClickListener<Survey>() {
                @Override
                public void onItemClick(ViewHolder holder, Survey survey, int pos) {
                    // Any tapped survey opens the survey screen with its id, whatever its state.
                    TakeSurveyActivity.start(getContext(), survey.getId());
                }
            });
            recyclerView.setAdapter(mAdapter);
        }

        // The first page is requested after the adapter exists, so the callbacks have an adapter
        // to fill. The request happens each time the view is created, not on resume.
        requestData();
    }

    /**
     * Each field gets its value or an empty string, so a recycled row never keeps text from the
     * survey it showed before.
     */
    private void recyclerViewConvert(ViewHolder holder, Survey survey) {
        if (!TextUtils.isEmpty(survey.getTitle())) {
            holder.setText(R.id.survey_title, survey.getTitle());
        } else {
            holder.setText(R.id.survey_title, "");
        }

        if (!TextUtils.isEmpty(survey.getSurveyEndTime())) {
            // The end time is reformatted as a yyyy-MM-dd date, with a deadline suffix appended.
            holder.setText(R.id.survey_end_time, DateFormatUtils.setDateformat(survey.getSurveyEndTime(), "yyyy-MM-dd") + "截止");
        } else {
            holder.setText(R.id.survey_end_time, "");
        }
        if (!TextUtils.isEmpty(survey.getIllustration())) {
            holder.setText(R.id.survey_illustration, survey.getIllustration());
        } else {
            holder.setText(R.id.survey_illustration, "");
        }
    }

    private void requestData() {
        // A status of 0 or below issues no request and leaves the list as it is.
        if (mSurveyStatus > 0) {
            querySurveyPage(mSurveyStatus);
        }
    }

    /**
     * The parameter shadows the field of the same name. The status goes into the request map under
     * "status", and mCurrentPage goes in as the page.
     */
    public void querySurveyPage(int mSurveyStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", mSurveyStatus);
        RetrofitFactory.getInstance().querySurveyPage(HttpUtils.createRequestBody(map, mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<Survey>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Survey>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // The subscription is kept in the disposables collection inherited from
                        // BaseFragment, so it can be disposed through that collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Survey> basePageEntity) {
                        List<Survey> dataList = basePageEntity.getDataList();
                        // The page info is stored before the emptiness check.
                        mListPage = basePageEntity.getPage();
                        // A null or empty list returns early, so page 1's earlier rows are not
                        // cleared, loadEnd is not called, and mCurrentPage does not move.
                        if (dataList == null || dataList.isEmpty()) {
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
     * Example with totalPage 2. Page 1 clears the old rows, appends, and moves to 2. Page 2 fails
     * the test 2 < 2, so it appends, calls loadEnd, and leaves mCurrentPage at 2.
     */
    private void fillData2View(List<Survey> dataList) {
        //当前为第一页
        if (mCurrentPage == 1) {
            // Clearing before the append makes a page-1 response replace the list instead of
            // extending it.
            if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // A missing Page or a missing total count is treated as the last page, so loading ends.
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
        // Goes through the status check in requestData, so load-more also does nothing while the
        // status is 0 or below.
        requestData();
    }
}
