/*
 * Shows the user's saved items as a paged, searchable list, and offers an edit mode in which
 * entries can be selected and deleted in a batch. onInitView builds the row adapter and wires
 * load-more and the search box to collectQueryPage, and fillData2View appends each response while
 * advancing mCurrentPage until the last page. The edit button flips mCurrentMolde, and convert
 * reads that mode through each item's edit flag to show the selection circles. Select-all and
 * per-row taps keep mCurrentSelectStatus in step with the items' selected flags. Delete joins the
 * selected ids and sends them to collectBatchDelete, and a success reloads the list from page 1.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.community.PartyCommunityDetailsActivity;
import com.seldania.cloudplatform.activity.course.CourseImageTextActivity;
import com.seldania.cloudplatform.activity.course.CoursePlayerActivity;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Collect;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DisplayUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My Collection Activity.
 */
public class MyCollectionActivity extends BaseNoActionBarActivity {

    /**
     * These view fields are filled by MyCollectionActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and unbind sets them back to null.
     */
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.search_text_input)
    EditText searchTextInput;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.collection_edit)
    TextView collectionEdit;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.edit_bottom_view)
    RelativeLayout editBottomView;

    /**
     * Row adapter built in onInitView; it holds the displayed rows, which fillData2View clears on
     * page 1 and appends to on every response.
     */
    private CommonRefreshAdapter<Collect> mAdapter;
    /**
     * Next page to request, counted from 1. fillData2View increments it after a page that is not
     * the last, and a search change or a successful delete resets it to 1. A failed request leaves
     * it unchanged, so a reload asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Paging info from the latest response; fillData2View compares its total page count with
     * mCurrentPage to decide whether more pages can load.
     */
    private Page mListPage;
    /** The page request in flight: setting a newer one disposes it. */
    private final SerialDisposable mCollectPageRequest = new SerialDisposable();
    /**
     * Taken from the adapter each time edit mode is toggled; select-all, the select-all check and
     * delete all iterate this list.
     */
    private List<Collect> mDataList;

    /**
     * 选择图标
     */
    private int[] mShowModelIcon = {R.mipmap.zbbd_circle, R.mipmap.zbbdon_circle};
    /**
     * convert never reads this field directly; it follows each item's edit flag, which
     * onEditModelChanged and fillData2View set from this mode.
     */
    private int mCurrentMolde = 0; // 0 正常 1编辑
    /**
     * Also indexes mShowModelIcon, so status 0 draws the empty circle and status 1 the filled one
     * on the select-all button.
     */
    private int mCurrentSelectStatus = 0; // 0 未选择 1 全选

    /**
     * 开始Activity
     *
     * @param context 上下文
     * @param param   开始Activity携带的参数对象
     */
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding has to follow setContentView, because the binding searches the window's decor
        // view for the views; onInitView then relies on the bound fields.
        ButterKnife.bind(this);
        onInitView();
    }

    public void onInitView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter inflates item_my_collection_layout for each row and fills it in convert;
        // rows are recycled, so convert sets each view it uses on every call.
        mAdapter = new CommonRefreshAdapter<Collect>(this, null, R.layout.item_my_collection_layout, true) {

            @Override
            protected void convert(ViewHolder holder, Collect collect, int position) {
                // Types 11 and 12 are shown as course-centre rows with a 104x80 dp cover, and type
                // 2 as party-member community rows with a 56x56 dp avatar; the same type codes
                // choose the screen that opens on a tap.
                int collectType = collect.getCollectType();
                RelativeLayout imageViewRoot = (RelativeLayout) holder.getView(R.id.image_view_root);
                // Changes to these params take effect only once they are set back on the view
                // after the type branches.
                ViewGroup.LayoutParams layoutParams = imageViewRoot.getLayoutParams();
                if (collectType == 11 || collectType == 12) {
                    holder.setText(R.id.collect_type, "课程中心");
                    layoutParams.width = DisplayUtils.dip2px(MyCollectionActivity.this, 104);
                    layoutParams.height = DisplayUtils.dip2px(MyCollectionActivity.this, 80);
                    // 封面图片
                    if (!TextUtils.isEmpty(collect.getCollectCover())) {
                        // The same image is used as placeholder and as error image.
                        GlideUtils.loadImage(collect.getCollectCover(), R.mipmap.xwjz, R.mipmap.xwjz, (ImageView) holder.getView(R.id.collect_cover));
                    } else {
                        // No cover: a null path shows the default image instead of a reused row's.
                        GlideUtils.loadImage(null, R.mipmap.xwjz, R.mipmap.xwjz, (ImageView) holder.getView(R.id.collect_cover));
                    }
                } else if (collectType == 2) {
                    holder.setText(R.id.collect_type, "党员社区");
                    layoutParams.width = DisplayUtils.dip2px(MyCollectionActivity.this, 56);
                    layoutParams.height = DisplayUtils.dip2px(MyCollectionActivity.this, 56);
                    // 头像
                    if (!TextUtils.isEmpty(collect.getCollectCover())) {
                        GlideUtils.loadImage(collect.getCollectCover(), R.mipmap.mrtx, R.mipmap.mrtx, (ImageView) holder.getView(R.id.collect_cover));
                    } else {
                        GlideUtils.loadImage(null, R.mipmap.mrtx, R.mipmap.mrtx, (ImageView) holder.getView(R.id.collect_cover));
                    }
                }
                // 重置
                imageViewRoot.setLayoutParams(layoutParams);

                // 视频标记
                if (collectType == 12) {
                    // Only type 12 shows the video marker; every other row hides it, so a recycled
                    // video row does not keep it.
                    holder.getView(R.id.course_type_video).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.course_type_video).setVisibility(View.GONE);
                }
                // 标题
                holder.setText(R.id.collect_name, collect.getCollectName());
                // 时间
                holder.setText(R.id.collect_time, collect.getCollectTime());
                // 编辑模式，需要重置选中状态
                if (collect.isEditModel()) {
                    // The selection circle follows the item's own flags, so changing the flags and
                    // calling notifyDataSetChanged redraws every row consistently.
                    holder.getView(R.id.collect_select_icon).setVisibility(View.VISIBLE);
                    if (collect.isSelected()) {
                        holder.getView(R.id.collect_select_icon).setBackgroundResource(R.mipmap.zbbdon_circle);
                    } else {
                        holder.getView(R.id.collect_select_icon).setBackgroundResource(R.mipmap.zbbd_circle);
                    }
                } else {
                    holder.getView(R.id.collect_select_icon).setVisibility(View.GONE);
                }
            }
        };

        // 添加空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup) this.getWindow().getDecorView(), false);
        // The empty view was inflated against the decor view only to resolve its layout params
        // (attachToRoot is false); it is handed to the adapter here.
        mAdapter.setEmptyView(emptyView);
        // 添加加载中布局
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        // 添加加载失败布局
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        // 添加加载结束布局
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        // 加载更多回调
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // isReload is ignored, so a first load, a further page and a retry all request
                // mCurrentPage with the current search text; because the page only advances after
                // a successful response, a retry repeats the failed page.
                loadMore();
            }
        });

        // 单条目点击回调
        mAdapter.setOnItemClickListener(new OnItemClickListener<Collect>() {
            @Override
            public void onItemClick(ViewHolder holder, Collect collect, int position) {
                // In normal mode a tap opens the item's detail screen by type; in edit mode it
                // toggles the row's selection instead.
                if (mCurrentMolde == 0) {
                    // 正常模式
                    if (collect.getCollectType() != null) {
                        // Type 12 opens the video player, 11 the image-text course page and 2 the
                        // community detail page, each given the collected row's value; other types
                        // do nothing.
                        if (collect.getCollectType() == 12) {
                            //跳转至视频课程播放界面
                            CoursePlayerActivity.start(MyCollectionActivity.this, collect.getCollectRow());
                        } else if (collect.getCollectType() == 11) {
                            // 图文课程详情
                            CourseImageTextActivity.start(MyCollectionActivity.this, collect.getCollectRow());
                        } else if (collect.getCollectType() == 2) {
                            // 跳转党员社区详情
                            PartyCommunityDetailsActivity.start(MyCollectionActivity.this, collect.getCollectRow());
                        }
                    }

                } else if (mCurrentMolde == 1) {
                    // 编辑模式
                    collect.setSelected(!collect.isSelected());
                    // The tapped row's icon is updated directly instead of rebinding the row, and
                    // checkIsSelectAll then brings the select-all button in line with the new
                    // flags.
                    if (collect.isSelected()) {
                        holder.getView(R.id.collect_select_icon).setBackgroundResource(R.mipmap.zbbdon_circle);
                    } else {
                        holder.getView(R.id.collect_select_icon).setBackgroundResource(R.mipmap.zbbd_circle);
                    }
                    // 重新检验当前是否全选
                    checkIsSelectAll();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        searchTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a fresh search from page 1, and the SerialDisposable
                // cancels the previous keystroke's request, so only the latest text's answer fills
                // the list.
                mCurrentPage = 1;
                collectQueryPage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 请求收藏列表数据
        requestData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // 加载更多数据
        requestData();
    }

    /**
     * Reads the search box on every call, so loading more pages keeps the active filter.
     */
    private void requestData() {
        collectQueryPage(searchTextInput.getText().toString());
    }

    /**
     * 收藏夹分页查询
     * @param collectName 搜索关键字
     */
    public void collectQueryPage(String collectName) {
        // The search text goes under collectName, and the page number is added by
        // createRequestBody.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("collectName", collectName);
        // The request runs on the io scheduler and delivers its callbacks on the main thread,
        // where the adapter and toast calls have to run.
        RetrofitFactory.getInstance().collectQueryPage(HttpUtils.createRequestBody(paramMap, mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<Collect>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Collect>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // An earlier search's or page's answer must not reach the list.
                        mCollectPageRequest.set(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Collect> entity) {
                        List<Collect> dataList = entity.getDataList();
                        // Page info is stored before the null check, so fillData2View compares
                        // against this response's totals.
                        mListPage = entity.getPage();
                        // A null result returns without touching the adapter; an empty page still
                        // clears the old rows on page 1 and ends loading on the last page.
                        if (dataList == null) {
                            return;
                        }
                        fillData2View(dataList);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure shows the error message and switches the adapter to its
                        // load-failed state without advancing mCurrentPage.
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
     * 收藏批量删除
     * @param ids 收藏ID
     */
    public void collectBatchDelete(String ids) {
        // ids is the comma-joined id string built by deleteCheck.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ids", ids);
        RetrofitFactory.getInstance().collectBatchDelete(HttpUtils.createRequestBody(paramMap))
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
                    public void onNext(@NonNull String result) {
                        // 请求成功，提示并重新加载数据
                        ToastUtils.showToast("删除成功");
                        // Reloading from page 1 makes fillData2View clear the old rows, so the
                        // deleted items disappear; edit mode and the select-all status stay as
                        // they are.
                        mCurrentPage = 1;
                        requestData();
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
     * 填充数据到View
     * @param list 要填充的数据
     */
    private void fillData2View(List<Collect> list) {
        // Page 1 means a new search or a reload, so the earlier rows are dropped before the new
        // ones are appended.
        if (mCurrentPage == 1) {
            // 第一页发现List不空，则清空
            if (mAdapter.getmDatas() != null) {
                mAdapter.getmDatas().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // Rows that arrive during edit mode get the edit flag, so they show the selection circle
        // like the rows already on screen.
        if (mCurrentMolde == 1) {
            for (Collect collect : list) {
                collect.setEditModel(true);
            }
        }
        // Example: with 3 total pages, the responses for pages 1 and 2 advance mCurrentPage to 2
        // and then 3, and the page 3 response meets 3 >= 3 and ends loading. Missing paging info
        // is treated as the last page.
        if (mListPage == null || mListPage.getTotalPage() == null || mCurrentPage >= mListPage.getTotalPage()) {
            // 没有分页信息或当前页已是最后一页
            mAdapter.setLoadMoreData(list);
            // 加载结束
            mAdapter.loadEnd();
        } else {
            // 还有下一页
            mAdapter.setLoadMoreData(list);
            mCurrentPage++;
        }
    }

    @OnClick({R.id.collection_edit, R.id.back_icon, R.id.select_all, R.id.collection_delete})
    public void onViewClicked(View view) {
        // collection_delete has no field; its click reaches this switch only through the binding's
        // listener.
        switch (view.getId()) {
            case R.id.collection_edit:
                // 修改状态
                onEditModelChanged();
                break;
            case R.id.back_icon:
                finish();
                break;
            case R.id.select_all:
                // 全选修改
                onSelectAllModelChanged();
                break;
            case R.id.collection_delete:
                // 删除操作
                deleteCheck();
                break;
            default:
                break;
        }
    }

    /**
     * 删除选中项
     */
    private void deleteCheck() {
        // Example: selected items with ids 5 and 9 build "5,9,", and the trailing comma is then
        // cut to give "5,9".
        String ids = "";
        for (Collect collect : mDataList) {
            if (collect.isSelected()) {
                ids += collect.getId() + ",";
            }
        }
        // With no item selected ids stays empty, so only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showToast("没有删除项");
            return;
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        collectBatchDelete(ids);

    }

    /**
     * 重新检查是否全选
     */
    private void checkIsSelectAll() {
        // 首先检查是不是全选中或者全未选中
        boolean allStatus = true;
        // allStatus ends true only when every item is selected; an empty list also leaves it true.
        for (Collect collect : mDataList) {
            if (!collect.isSelected()) {
                allStatus = false;
                break;
            } else {
                // 当前数据选中
                allStatus = true;
            }
        }
        // Only a change in the all-selected state flips mCurrentSelectStatus and redraws the icon;
        // an unchanged state returns early.
        if (allStatus && mCurrentSelectStatus == 0) {
            mCurrentSelectStatus = 1;
        } else if (allStatus && mCurrentSelectStatus == 1) {
            // 当前已经全选，不需要再修改
            return;
        } else if (!allStatus && mCurrentSelectStatus == 1) {
            // 无效状态
            mCurrentSelectStatus = 0;
        } else if (!allStatus && mCurrentSelectStatus == 0) {
            // 当前未全选，不需要再修改
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first, otherwise the icon would not appear.
        Drawable drawable = getResources().getDrawable(mShowModelIcon[mCurrentSelectStatus]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        selectAll.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 全选选中状态改变
     */
    private void onSelectAllModelChanged() {
        // 切换当前列表所有数据的选中状态
        boolean select = false;
        // Select-all toggles: from status 0 every item becomes selected, and from status 1 every
        // item is cleared.
        if (mCurrentSelectStatus == 0) {
            // 未全选，修改为全选
            mCurrentSelectStatus = 1;
            select = true;
        } else if (mCurrentSelectStatus == 1) {
            // 全选，改为未选中
            mCurrentSelectStatus = 0;
            select = false;
        }
        Drawable drawable = getResources().getDrawable(mShowModelIcon[mCurrentSelectStatus]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        selectAll.setCompoundDrawables(drawable, null, null, null);
        for (Collect collect : mDataList) {
            collect.setSelected(select);
        }
        // notifyDataSetChanged makes convert redraw each row's circle from the new flags.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 外部编辑状态改变
     */
    private void onEditModelChanged() {
        // Taken before the mode flips, because the loop below marks these items for the new mode.
        mDataList = mAdapter.getmDatas();
        // 切换状态
        if (mCurrentMolde == 0) {
            collectionEdit.setText("取消");
            editBottomView.setVisibility(View.VISIBLE);
            mCurrentMolde = 1;
            // 输入框隐藏
            searchTextInput.setVisibility(View.GONE);
        } else if (mCurrentMolde == 1) {
            collectionEdit.setText("编辑");
            editBottomView.setVisibility(View.GONE);
            // 输入框显示
            searchTextInput.setVisibility(View.VISIBLE);
            mCurrentMolde = 0;
            // Leaving edit mode resets select-all, so the next edit session starts with nothing
            // selected, and its icon with it.
            mCurrentSelectStatus = 0;
            // The intrinsic-bounds variant sizes the icon itself, replacing the setBounds step
            // used in the other two places.
            selectAll.setCompoundDrawablesWithIntrinsicBounds(mShowModelIcon[0], 0, 0, 0);
        }
        // 设置状态
        for (Collect collect : mDataList) {
            // Both directions clear every item's selection, so each edit session starts with
            // nothing selected.
            if (mCurrentMolde == 0) {
                // 正常状态，编辑按钮按钮不显示，同时设置为未选中
                collect.setEditModel(false);
                collect.setSelected(false);
            } else if (mCurrentMolde == 1) {
                // 编辑状态，编辑按钮按钮显示，同时设置为未选中
                collect.setEditModel(true);
                collect.setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The bound views deliver their clicks to onViewClicked through the binding, so this listener
     * method has nothing to handle.
     */
    @Override
    public void onClick(View v) {

    }
}
