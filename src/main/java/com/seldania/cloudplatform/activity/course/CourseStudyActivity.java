/*
 * Shows a course list with a slide-out drawer of course genres and three chips that filter by
 * elective or required status, loading the list page by page from the server. initView wires both
 * RecyclerViews and their adapters and then makes the first request. Every filter change sets
 * isCompulsory or courseGenreId, resets mCurrentPage to 1 and calls requestData, which refetches
 * the genre list and queries the first course page. queryCoursePage reads isCompulsory,
 * courseGenreId and mCurrentPage as its request state, and its result handler advances
 * mCurrentPage, so the load-more callback simply asks for the next page. The genre filter and the
 * compulsory filter are kept separately, so both apply together until one of them changes.
 */
package com.seldania.cloudplatform.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.adapter.common.CommonAdapter;
import com.seldania.cloudplatform.adapter.common.CommonHolder;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BaseListEntity;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Course;
import com.seldania.cloudplatform.httplibrary.entity.CourseGenre;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description : 课程列表页
 */
public class CourseStudyActivity extends BaseNoActionBarActivity implements View.OnClickListener {

    private static final String EXTRA_PARAM = "extra_param";

    @BindView(R.id.drawer_toggle_view)
    TextView drawerToggleView;
    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.course_type_all)
    TextView courseTypeAll;
    @BindView(R.id.course_type_elective)
    TextView courseTypeElective;
    @BindView(R.id.course_type_required)
    TextView courseTypeRequired;

    /**
     * The three filter chips in the order all, elective, required; onCourseTypeChanged relies on
     * this order because it maps isCompulsory -1, 0 and 1 to indexes 0, 1 and 2.
     */
    private List<TextView> courseTypeView;

    private CommonAdapter adapter;

    private ArrayList<CourseGenre> mCourseGenres;

    /**
     * Column count for the course list: 1 or less gives a vertical list, a larger value a grid
     * with that many columns.
     */
    private int mColumnCount = 1;
    /**
     * Next course page to request, starting at 1; it is reset to 1 on every filter change and only
     * advanced after a page arrives that is not the last, so a failed load retries the same page.
     */
    private int mCurrentPage = 1;
    /**
     * The value -1 means no filter, and the parameter is then left out of the request.
     */
    private int isCompulsory = -1;//是否必修 0选修 1必修
    /**
     * Paging info of the last course response; its total page count decides whether more pages are
     * loaded.
     */
    private Page mListPage;
    /**
     * Selected genre id; -1 matches the "全部分类" entry and leaves the genre out of the request.
     */
    private int courseGenreId = -1;
    private CommonRefreshAdapter mAdapter;
    /** The course page request in flight: setting a newer one disposes it. */
    private final SerialDisposable mCoursePageRequest = new SerialDisposable();


    /**
     * These three arrays are indexed by a course's isCompulsory value, so index 0 is elective and
     * index 1 is required, and they must keep two entries each in the same order.
     */
    private String[] mCompulsoryStr = {"选修课", "必修课"};
    private int[] mCompulsoryBorder = {R.drawable.border_green, R.drawable.border_red};
    private int[] mCompulsoryTextColor = {R.color.green, R.color.theme_color};//0选修1必修

    /**
     * Opens this screen with an explicit intent from the given context.
     */
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, CourseStudyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used from here on, so the content view has to be set before any of
        // the calls below.
        setContentView(R.layout.activity_course_study);
        drawer.setStatusBarBackgroundColor(Color.RED);
        drawerToggleView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        initView();
    }

    private void initView() {
        if (mColumnCount <= 1) {
            recyclerViewContent.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerViewContent.setLayoutManager(new GridLayoutManager(this, mColumnCount));
        }
        // Course list adapter; it starts with no data, and convert fills each row from one Course,
        // resetting the video badge and the selected label on every bind because rows are reused.
        mAdapter = new CommonRefreshAdapter<Course>(CourseStudyActivity.this, null, R.layout
                .item_coures_study_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Course course, int position) {
                holder.setText(R.id.course_name, course.getCourseName());
                holder.setText(R.id.genre_name, course.getGenreName());
                // isCompulsory is used as an index into the arrays above, so it must be 0 or 1;
                // for example 1 gives "必修课" with the red border and the theme color.
                if (course.getIsCompulsory() != null) {
                    TextView compulsory = (TextView) holder.getView(R.id.course_compulsory);
                    compulsory.setText(mCompulsoryStr[course.getIsCompulsory().intValue()]);
                    compulsory.setBackgroundResource(mCompulsoryBorder[course.getIsCompulsory().intValue()]);
                    compulsory.setTextColor(getResources().getColor(mCompulsoryTextColor[course
                            .getIsCompulsory().intValue()]));
                }
                // Course type 2 marks a video course and shows the video badge; any other type, or
                // none, hides it.
                if
                        (course.getCourseType() != null && course.getCourseType().intValue() == 2) {
                    holder.getView(R.id.course_type_video).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.course_type_video).setVisibility(View.GONE);
                }
                // getPoint is read without a null check, so every course in a response needs a
                // point value.
                holder.setText(R.id.course_point, course.getPoint().toString());
                if (!TextUtils.isEmpty(course.getCourseCover())) {
                    GlideUtils.loadImage(course.getCourseCover(), (ImageView) holder.getView(R
                            .id.course_cover));
                }
                // The text is cleared as well as hidden so a reused row never shows an earlier
                // course's label.
                if (!TextUtils.isEmpty(course.getSelected())) {
                    holder.setText(R.id.course_selected, course.getSelected());
                    holder.getView(R.id.course_selected).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.course_selected, "");
                    holder.getView(R.id.course_selected).setVisibility(View.GONE);
                }
            }
        };
        // Inflated against the list's parent so it takes that parent's layout params, without
        // attaching it to that parent.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        // The isReload flag is ignored; both a normal load-more and a retry call queryCoursePage
        // with the current mCurrentPage, which still points at a page that failed.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        // Opens the player for video courses (type 2) and the image-and-text page for type 1; a
        // course with any other type or none does nothing on click.
        mAdapter.setOnItemClickListener(new com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener<Course>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Course course, int position) {
                if(course.getCourseType()!=null&&course.getCourseType().intValue()==2){
                    CoursePlayerActivity.start(CourseStudyActivity.this,course.getId());
                }else if(course.getCourseType()!=null&&course.getCourseType().intValue()==1){
                    CourseImageTextActivity.start(CourseStudyActivity.this,course.getId());
                }
            }
        });
        recyclerViewContent.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Genre list for the drawer; its data is replaced by fillData2View each time the genres
        // arrive.
        adapter = new CommonAdapter<CourseGenre>(null, this, R.layout.item_coures_classify_layout) {
            @Override
            public void bindHolder(CommonHolder commonHolder, CourseGenre courseGenre, int position) {
                TextView text_title = (TextView) commonHolder.getView(R.id.text_title);
                text_title.setText(courseGenre.getGenreName());
            }
        };
        adapter.setOnitemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Position 0 is the "全部分类" entry with id -1, so picking it clears the genre
                // filter; the compulsory filter stays as it was.
                courseGenreId = mCourseGenres.get(postion).getId();
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                // Resetting the page makes the next response replace the list instead of appending
                // to it.
                mCurrentPage = 1;
                requestData();
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        recyclerView.setAdapter(adapter);
        backIcon.setOnClickListener(this);
        courseTypeAll.setOnClickListener(this);
        courseTypeElective.setOnClickListener(this);
        courseTypeRequired.setOnClickListener(this);

        // Must be filled before onCourseTypeChanged, which iterates this list.
        courseTypeView = new ArrayList<TextView>();
        courseTypeView.add(courseTypeAll);
        courseTypeView.add(courseTypeElective);
        courseTypeView.add(courseTypeRequired);
        // Highlights the "all" chip because isCompulsory starts at -1.
        onCourseTypeChanged();
        requestData();
    }

    /**
     * Both requests run independently on the IO scheduler, and the genre list is refetched on
     * every filter change, not only at start.
     */
    private void requestData() {
        //发起http请求
        findCourseGenre();
        queryCoursePage();
    }

    /**
     * Highlights the chip at index isCompulsory + 1 and greys the rest; for isCompulsory 0 that is
     * index 1, the elective chip.
     */
    private void onCourseTypeChanged() {
        int count = courseTypeView.size();
        for (int i = 0; i < count; i++) {
            TextView textView = courseTypeView.get(i);
            if (i == isCompulsory + 1) {
                textView.setBackgroundResource(R.drawable.bg_corners_red);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.item_bg_corners_grey);
                textView.setTextColor(getResources().getColor(R.color.school_detail_black));
            }
        }
    }

    /**
     * 查找课程门类
     */
    public void findCourseGenre() {
        // The request runs on the IO scheduler and results come back on the main thread, where the
        // drawer adapter is updated.
        RetrofitFactory.getInstance().findCourseGenre(HttpUtils.createRequestBody()).map(new HttpResultFunc<BaseListEntity<CourseGenre>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListEntity<CourseGenre>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseListEntity<CourseGenre> courseBaseListEntity) {
                        // An "all genres" entry with id -1 is placed first, so the drawer has at
                        // least one row even when the server returns no genres, and position 0 in
                        // the click handler means no genre filter.
                        CourseGenre courseGenre = new CourseGenre();
                        courseGenre.setGenreName("全部分类");
                        courseGenre.setId(-1);
                        courseGenre.setSelected(true);
                        // A fresh list replaces the previous one, so refetching never duplicates
                        // genres.
                        mCourseGenres = new ArrayList<CourseGenre>();
                        mCourseGenres.add(courseGenre);
                        if (courseBaseListEntity.getDataList() != null && !courseBaseListEntity.getDataList().isEmpty()) {
                            mCourseGenres.addAll(courseBaseListEntity.getDataList());
                        }
                        if (mCourseGenres != null) {
                            fillData2View(mCourseGenres);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only a toast is shown; the earlier genre list stays in the
                        // drawer.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }


    /**
     * 分页查询课程
     */
    public void queryCoursePage() {
        // Only filters that are set are sent; with both at -1 no filter keys are added.
        Map<String, Object> params = new HashMap<String, Object>();
        if (isCompulsory != -1) {
            params.put("isCompulsory", isCompulsory);
        }
        if(courseGenreId!=-1){
            params.put("courseGenreId", courseGenreId);
        }

        RetrofitFactory.getInstance().queryCoursePage(HttpUtils.createRequestBody(params, mCurrentPage)).map(new
                HttpResultFunc<BasePageEntity<Course>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Course>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // An earlier filter's or page's answer must not reach the list.
                        mCoursePageRequest.set(d);
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(@NonNull BasePageEntity<Course> courseBaseListEntity) {
                        List<Course> mCourses = courseBaseListEntity.getDataList();
                        mListPage = courseBaseListEntity.getPage();
                        // The first page of a new query clears the old rows before the new ones
                        // are appended, so a filter change replaces the list.
                        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
                            mAdapter.getmDatas().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        //当前页小于总页数时才是loadMore
                        if (mListPage != null && mListPage.getTotalPage() != null && mCurrentPage < mListPage
                                .getTotalPage().intValue()) {
                            mAdapter.setLoadMoreData(mCourses);
                            // With 3 total pages, the responses for pages 1 and 2 append and
                            // advance mCurrentPage to 2 and then 3; for page 3, 3 is not below 3,
                            // so it takes the else branch and load-more stops.
                            mCurrentPage++;
                        } else {
                            //设置无更多数据了
                            mAdapter.setLoadMoreData(mCourses);
                            // A missing page object or total count is also treated as the last
                            // page.
                            mAdapter.loadEnd();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // mCurrentPage is left unchanged here, so the next load-more asks for the
                        // same page again.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }


    /**
     * Replaces the drawer's genre rows with the given list.
     */
    private void fillData2View(List<CourseGenre> courseGenres) {
        adapter.setData(courseGenres);
    }

    private void loadMore() {
        //分页查询课程
        queryCoursePage();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back closes it instead of leaving the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawer_toggle_view: {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
                break;
            }
            // The drawer is closed before the search screen opens, so it is already shut when the
            // user returns.
            case R.id.search_view: {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                CourseSearchActivity.start(CourseStudyActivity.this, null);
                break;
            }
            case R.id.back_icon:
                finish();
                break;
            // Each filter case follows the same order: set isCompulsory, restyle the chips, close
            // the drawer, reset to page 1 and reload, so the first response of the new query
            // clears the list; the genre filter is kept.
            case R.id.course_type_all:
                isCompulsory = -1;
                onCourseTypeChanged();
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                mCurrentPage = 1;
                requestData();
                break;
            case R.id.course_type_elective:
                isCompulsory = 0;
                onCourseTypeChanged();
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                mCurrentPage = 1;
                requestData();
                break;
            case R.id.course_type_required:
                isCompulsory = 1;
                onCourseTypeChanged();
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                mCurrentPage = 1;
                requestData();
                break;
            default:
                break;
        }
    }

}
