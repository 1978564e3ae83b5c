/*
 * Shows the user's enrolled courses of one type, elective or compulsory, as a paged list with a
 * points summary above it. onInitView reads the type from the arguments, builds a
 * CommonRefreshAdapter whose rows show cover, name, a video marker and a completion label, wires
 * its load-more and click callbacks, and sends the first request. queryCourseLearnPage posts the
 * type and mCurrentPage, then on the main thread fills the points header and hands the page's
 * courses to fillData2View. mCurrentPage and mListPage are the shared paging state: each non-empty
 * response appends rows and advances the page until the server's total page count is reached.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.course.CourseImageTextActivity;
import com.seldania.cloudplatform.activity.course.CoursePlayerActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.base.dummy.DummyContent;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.Course;
import com.seldania.cloudplatform.httplibrary.entity.LearnRecordDetails;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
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
public class MyCourseFragment extends BaseFragment {

    /**
     * Despite its name, this key carries the course type (0 or 1) that onInitView reads into
     * mCurrentCourseType, not a column count.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.compulsory_total)
    TextView compulsoryTotal;
    /**
     * Row holding the compulsory total; hidden for the elective list and shown for the compulsory
     * one, both in onInitView and again when a response arrives.
     */
    @BindView(R.id.compulsory_total_view)
    LinearLayout compulsoryTotalView;
    /**
     * Points completed for the current type: compulsory points when the type is 1, elective points
     * otherwise, set in onNext.
     */
    @BindView(R.id.complete_point)
    TextView completePoint;

    private CommonRefreshAdapter mAdapter;
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    /**
     * Paging info from the latest response; its total page count decides whether fillData2View
     * advances mCurrentPage or marks the end of loading.
     */
    private Page mListPage;
    /**
     * 1-based page sent with the next request; a first-page response clears the list before
     * appending, and the counter only grows after a response that has rows.
     */
    private int mCurrentPage = 1;
    /**
     * Three parallel lookup tables indexed by a course's isComplete value: index 0 gives the red
     * border, theme colour and first label, index 1 the grey border, divider colour and second
     * label.
     */
    private int[] completeBackground = new int[]{R.drawable.border_red, R.drawable.border_grey};
    private int[] completeTextColor = new int[]{R.color.theme_color, R.color.divider_item_color};
    private String[] completeText = new String[]{"未完成", "已完成"};

    /**
     * 课程类型：0选修，1必修
     */
    private int mCurrentCourseType = -1;

    public MyCourseFragment() {
    }

    /**
     * The int is stored under ARG_COLUMN_COUNT and read back as the course type, so callers pass 0
     * for elective or 1 for compulsory.
     */
    @SuppressWarnings("unused")
    public static MyCourseFragment newInstance(int columnCount) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(@NonNull View view) {
        // -1 is the fallback when the argument is absent; the method then returns before any view
        // or adapter setup, so no request is made.
        mCurrentCourseType = getArguments().getInt(ARG_COLUMN_COUNT, -1);
        if (mCurrentCourseType == -1) return;

        if (mCurrentCourseType == 0) {
            compulsoryTotalView.setVisibility(View.GONE);
        } else {
            compulsoryTotalView.setVisibility(View.VISIBLE);

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data; rows only arrive through setLoadMoreData in
        // fillData2View.
        mAdapter = new CommonRefreshAdapter<Course>(getContext(), null, R.layout.item_my_coures_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Course course, int position) {
                //设置封面
                if (!TextUtils.isEmpty(course.getCourseCover())) {
                    GlideUtils.loadImage(course.getCourseCover(), R.mipmap.xwjz, (ImageView) holder.getView(R.id.course_cover));
                }

                holder.setText(R.id.course_name, course.getCourseName());
                if (course.getCourseType() != null && course.getCourseType() == 2) {
                    //视频课程
                    holder.getView(R.id.course_type_video).setVisibility(View.VISIBLE);
                } else {
                    //图文课程
                    holder.getView(R.id.course_type_video).setVisibility(View.GONE);
                }
                TextView completeView = (TextView) holder.getView(R.id.is_complete);
                // isComplete selects the entry in all three arrays, e.g. 1 gives the grey border,
                // divider-colour text and second label; when it is null nothing on the label is
                // changed here.
                if (course.getIsComplete() != null) {
                    completeView.setBackgroundResource(completeBackground[course.getIsComplete()]);
                    completeView.setTextColor(getResources().getColor(completeTextColor[course.getIsComplete()]));
                    completeView.setText(completeText[course.getIsComplete()]);
                }
            }
        };
        // The decor view is passed only so the inflater can resolve layout parameters; with
        // attachToRoot false the view is not added to it.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        mAdapter.setEmptyView(emptyView);
        // The loading, failed and end footers are inflated against the RecyclerView's parent, so
        // the list must sit inside a ViewGroup.
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);

        // Load-more, including the reload case, simply repeats requestData, which sends whatever
        // mCurrentPage holds at that moment.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Course course, int position) {
                // Type 2 opens the player and type 1 the image-text page; a null or any other type
                // does nothing on click.
                if (course.getCourseType() != null && course.getCourseType() == 2) {
                    //视频课程
                    CoursePlayerActivity.start(getContext(), course.getId());
                } else if (course.getCourseType() != null && course.getCourseType() == 1) {
                    //图文课程
                    CourseImageTextActivity.start(getContext(), course.getId());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    /**
     * Skips the request when no type was supplied, so -1 never reaches the server.
     */
    private void requestData() {
        if (mCurrentCourseType != -1) {
            queryCourseLearnPage(mCurrentCourseType);
        }

    }

    /**
     * 查询已报名的课程
     */
    public void queryCourseLearnPage(int type) {
        // The type goes in the body as isCompulsory alongside mCurrentPage; the call runs on the
        // io scheduler and the callbacks on the main thread, so onNext can touch the views.
        Map<String, Object> params = new HashMap<>();
        //课程类型，0：选修，1：必修
        params.put("isCompulsory", type);
        RetrofitFactory.getInstance()
                .queryCourseLearnPage(HttpUtils.createRequestBody(params, mCurrentPage))
                .map(new HttpResultFunc<LearnRecordDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnRecordDetails>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Registers the subscription in the disposables container inherited from
                        // BaseFragment.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LearnRecordDetails rawData) {
                        // Type 1 shows total and completed compulsory points; any other type hides
                        // the total row and shows elective points.
                        if (mCurrentCourseType == 1) {
                            compulsoryTotal.setText(rawData.getCompulsoryTotalPoint().toString());
                            compulsoryTotalView.setVisibility(View.VISIBLE);
                            completePoint.setText(rawData.getCompulsoryPoint().toString());
                        } else {
                            compulsoryTotalView.setVisibility(View.GONE);
                            completePoint.setText(rawData.getElectivePoint().toString());
                        }

                        List<Course> learnList = rawData.getLearnRecords().getDataList();
                        mListPage = rawData.getLearnRecords().getPage();
                        // A null or empty list skips fillData2View, so the rows, mCurrentPage and
                        // the footer are left as they were.
                        if (learnList != null && !learnList.isEmpty()) {
                            fillData2View(learnList);
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // On failure a toast and the failed footer are shown; mCurrentPage is
                        // unchanged, so its retry asks for the same page.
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
     * Example with totalPage 3: page 1 clears old rows, appends and moves to 2; page 2 appends and
     * moves to 3; page 3 fails 3 < 3, so it appends and calls loadEnd without advancing. If
     * mListPage or its total is null, the first batch is treated as the last.
     */
    private void fillData2View(List<Course> courses) {
        if (mCurrentPage == 1) {
            if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage.getTotalPage()) {
            mAdapter.setLoadMoreData(courses);
            mCurrentPage++;
        } else {
            mAdapter.setLoadMoreData(courses);
            mAdapter.loadEnd();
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

    private void loadMore() {
        requestData();
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    @Override
    public int setLayoutViewId() {
        return R.layout.fragment_my_course;
    }
}
