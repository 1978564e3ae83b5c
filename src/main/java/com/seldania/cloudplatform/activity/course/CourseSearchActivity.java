/*
 * Shows a searchable, paged list of courses and opens a course when its row is tapped. Setup
 * configures the RecyclerView and a refreshing adapter, then loads page one for the current input
 * text. Later, each load-more event or search tap calls queryCoursePage with the input text and
 * mCurrentPage. Responses are handled on the main thread: page one clears the old rows, each page
 * is appended, and mCurrentPage advances until it reaches the reported total page count, at which
 * point the adapter is told loading has ended.
 */
package com.seldania.cloudplatform.activity.course;

import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Course;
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

public class CourseSearchActivity extends BaseNoActionBarActivity {
    /**点击返回上一页面**/
    @BindView(R.id.back_icon)
    TextView backIcon;
    /**课程搜索**/
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.search_text_input)
    EditText searchTextInput;
    @BindView(R.id.search_icon)
    TextView searchIcon;
    @BindView(R.id.search_result_num)
    TextView searchResultNum;

    private static final String EXTRA_PARAM = "extra_param";
    private CommonRefreshAdapter mAdapter;
    /**
     * A value of 1 or less gives a vertical list; any larger value gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    private boolean isFailed = true;
    /**
     * These three arrays are indexed by a course's isCompulsory value: 0 selects the elective
     * label, green border and green text, and 1 selects the compulsory label, red border and theme
     * colour.
     */
    private String[] mCompulsoryStr = {"选修课", "必修课"};
    private int[] mCompulsoryBorder = {R.drawable.border_green, R.drawable.border_red};
    private int[] mCompulsoryTextColor = {R.color.green, R.color.theme_color};
    /**
     * One-based page number sent with the next request; a search tap resets it to 1, and it is
     * incremented only after a page that is not the last.
     */
    private int mCurrentPage =1;
    /**
     * Paging info from the latest response, used to decide whether more pages remain.
     */
    private Page mListPage;

    /**
     * 启动课程搜索页面
     *
     * @param context    上下文对象
     * @param extraParam 额外参数
     */
    public static void start(Context context, Object extraParam) {
        // Builds an explicit intent for this activity and launches it from the given context.
        Intent intent = new Intent();
        intent.setClass(context, CourseSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        initView();
    }

    private void initView() {
        // Set the layout manager
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
        }
        // The adapter starts with no data; convert fills one row of the course item layout for
        // each course.
        mAdapter = new CommonRefreshAdapter<Course>(this, null, R.layout.item_coures_study_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Course item, int position) {
                holder.setText(R.id.course_name, item.getCourseName());
                // A null value leaves the label as the layout set it; any other value must be 0 or
                // 1 to index the arrays.
                if (item.getIsCompulsory() != null) {
                    TextView mCourseCompulsory = holder.getView(R.id.course_compulsory);
                    mCourseCompulsory.setText(mCompulsoryStr[item.getIsCompulsory()]);
                    mCourseCompulsory.setBackgroundResource(mCompulsoryBorder[item.getIsCompulsory()]);
                    mCourseCompulsory.setTextColor(getResources().getColor(mCompulsoryTextColor[item.getIsCompulsory()]));
                }
                holder.setText(R.id.genre_name, item.getGenreName());
                // Only type 2 shows the video badge; the badge is hidden for every other case, so
                // a recycled row does not keep a badge from a previous course.
                if (item.getCourseType() != null && item.getCourseType() == 2) {
                    holder.getView(R.id.course_type_video).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.course_type_video).setVisibility(View.GONE);
                }
                // Assumes the point value is non-null, since toString is called on it directly.
                holder.setText(R.id.course_point, item.getPoint().toString());
                if (!TextUtils.isEmpty(item.getCourseCover())) {
                    GlideUtils.loadImage(item.getCourseCover(), (ImageView) holder.getView(R.id.course_cover));
                }
                // An empty value clears and hides the text, so a recycled row does not show the
                // previous course's selection.
                if (!TextUtils.isEmpty(item.getSelected())) {
                    holder.setText(R.id.course_selected, item.getSelected());
                    holder.getView(R.id.course_selected).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.course_selected, "");
                    holder.getView(R.id.course_selected).setVisibility(View.GONE);
                }
            }
        };
        // Inflating against the parent without attaching it gives the empty view the parent's
        // layout params.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        // 设置加载更多
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        //加载更多监听
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // The isReload flag is ignored, so a retry and a normal load-more both request
                // mCurrentPage; after a failure that page was not advanced, so the same page is
                // fetched again.
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Course course, int pos) {
                // Type 2 opens the player and type 1 opens the image-text screen; a null or other
                // type does nothing.
                if (course.getCourseType() != null && course.getCourseType() == 2) {
                    CoursePlayerActivity.start(CourseSearchActivity.this, course.getId());
                } else if (course.getCourseType() != null && course.getCourseType() == 1) {
                    CourseImageTextActivity.start(CourseSearchActivity.this, course.getId());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The activity itself handles both clicks, and onClick dispatches on the view id.
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        // Initial load of page 1 with whatever text is in the input.
        requestData();
    }

    private void requestData() {
        queryCoursePage(searchTextInput.getText().toString());
    }

    /**
     * 获取课程分页数据
     * @param courseName 课程名称
     */
    public void queryCoursePage(String courseName) {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        // Only the course name goes into the map; the page number is added when the request body
        // is built.
        parameters.put("courseName", courseName);

        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the callbacks can update views.
        RetrofitFactory.getInstance().queryCoursePage(HttpUtils.createRequestBody(parameters, mCurrentPage)).
                map(new HttpResultFunc<BasePageEntity<Course>>()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BasePageEntity<Course>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Adds the subscription to the disposables container inherited from the
                        // base activity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Course> courseList) {
                        List<Course> dataList = courseList.getDataList();
                        mListPage = courseList.getPage();
                        if (mListPage != null && mListPage.getTotalRecord() != null) {
                            // For example, a totalRecord of 23 shows the text for 23 related
                            // courses found.
                            searchResultNum.setText("为你找到"+mListPage.getTotalRecord().toString()+"个相关课程");
                        }
                        // A first-page response replaces the old results, so the list is cleared
                        // before the new page is appended.
                        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
                            mAdapter.getmDatas().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // Missing paging info counts as the last page. With totalPage 3, responses
                        // for pages 1 and 2 append and advance the page; page 3 gives 3 >= 3, so
                        // it appends and marks loading as ended.
                        if (mListPage == null || mListPage.getTotalPage() == null ||
                                mCurrentPage >= mListPage.getTotalPage()) {
                            mAdapter.setLoadMoreData(dataList);
                            mAdapter.loadEnd();
                        } else {
                            mAdapter.setLoadMoreData(dataList);
                            mCurrentPage += 1;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // mCurrentPage is not advanced here, so a reload asks for the same page.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    private void loadMore() {
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击返回上个页面
            case R.id.back_icon:
                finish();
                break;
            // 执行搜索
            case R.id.search_icon:
                // Resetting to page 1 makes the response clear the previous results.
                mCurrentPage = 1;
                requestData();
                break;
        }
    }
}
