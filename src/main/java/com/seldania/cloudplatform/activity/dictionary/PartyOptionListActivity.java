/*
 * Lets the user search party options by name in a paged list and hands the tapped option back to
 * the launching activity. initView wires a refresh adapter with empty, loading, failed and end
 * views, then requests page 1 with the empty search text. Every text change resets mCurrentPage to
 * 1 and queries again, and each load-more request asks for mCurrentPage with the current text.
 * onNext clears the rows on page 1, appends the page, and then either advances mCurrentPage or
 * marks the end. mOptionPageRequest keeps only the newest request alive.
 */
package com.seldania.cloudplatform.activity.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.base.adpter.ViewHolder;
import com.seldania.cloudplatform.base.adpter.interfaces.OnItemClickListener;
import com.seldania.cloudplatform.base.adpter.interfaces.OnLoadMoreListener;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Page;
import com.seldania.cloudplatform.httplibrary.entity.PartyEntityOption;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyOptionListActivity extends BaseNoActionBarActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_text_input)
    EditText searchTextInput;


    /**
     * Holds only the latest page, not every loaded row; item clicks use the option the adapter
     * passes in.
     */
    private List<PartyEntityOption> mDataList;

    private CommonRefreshAdapter<PartyEntityOption> mAdapter;

    /**
     * Comes from the latest response; its total page count decides whether more pages follow.
     */
    private Page mListPage;
    /**
     * Next page to request; it starts at 1, is reset by typing and advances only after a page
     * arrives.
     */
    private int mCurrentPage = 1;
    /** The page request in flight: setting a newer one disposes it. */
    private final SerialDisposable mOptionPageRequest = new SerialDisposable();

    public static final int REQUEST_CODE = 2;
    /**
     * Set only on a selection; it is 20, not RESULT_OK, so a result handler must check for 20.
     */
    public static final int RESULT_CODE = 20;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PartyOptionListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_option_list);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRefreshAdapter<PartyEntityOption>(this, null,
                R.layout.item_party_option_layout, true) {
            @Override
            protected void convert(ViewHolder holder, PartyEntityOption partyEntityOption,
                                   int position) {
                holder.setText(R.id.display_name, partyEntityOption.getName());
            }
        };
        // Inflated with the decor view as parent for layout parameters but not attached to it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) getWindow().getDecorView(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(),
                R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(),
                R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(),
                R.layout.load_end_layout);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<PartyEntityOption>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, PartyEntityOption partyEntityOption,
                                    int position) {

                // The chosen option goes back under the key "partyEntityOption" together with
                // RESULT_CODE.
                Intent intent = new Intent();
                intent.putExtra("partyEntityOption", partyEntityOption);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        searchTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resetting to page 1 before querying makes onNext clear the old rows, so a new
                // search replaces the list instead of extending it.
                mCurrentPage = 1;
                queryPartyOptionPage(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // First load, issued once before the user types anything.
        queryPartyOptionPage("");
    }

    private void loadMore() {
        // Reads the box at call time, so paging continues whatever search is currently entered.
        queryPartyOptionPage(searchTextInput.getText().toString());
    }

    public void queryPartyOptionPage(String searchKey) {
        Map<String, Object> params = new HashMap();
        // The search text goes in as "name", and the page number is taken from mCurrentPage when
        // the body is built.
        params.put("name", searchKey);
        RetrofitFactory.getInstance()
                .queryPartyOptionPage(HttpUtils.createRequestBody(params, mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<PartyEntityOption>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<PartyEntityOption>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // An earlier search's or page's answer must not reach the list.
                        mOptionPageRequest.set(d);
                        // Also registered in the inherited disposables container alongside the
                        // serial slot.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<PartyEntityOption> result) {
                        mDataList = result.getDataList();
                        mListPage = result.getPage();
                        // Page 1 means a fresh search or the first load, so existing rows go
                        // first; the null check covers an adapter that never received data.
                        if (mCurrentPage == 1 && null != mAdapter.getmDatas()) {
                            mAdapter.getmDatas().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // With totalPage 3, page 1 appends and moves to 2, page 2 appends and
                        // moves to 3, and page 3 is not below 3, so it appends and calls loadEnd;
                        // a missing page or total counts as the last page.
                        if (null != mListPage && null != mListPage.getTotalPage()
                                && mCurrentPage < mListPage.getTotalPage()) {
                            mAdapter.setLoadMoreData(mDataList);
                            mCurrentPage++;
                        } else {
                            mAdapter.setLoadMoreData(mDataList);
                            mAdapter.loadEnd();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failure shows a toast and the load-failed footer. mCurrentPage is
                        // unchanged, so the next load requests the same page again.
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
     * The base class requires this override; selection goes through the adapter's item click
     * listener.
     */
    @Override
    public void onClick(View v) {

    }
}
