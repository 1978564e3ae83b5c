/*
 * Shows a paged list of recommended books and, when a row is tapped, a dialog with that book's
 * details. initView builds the adapter and requests page 1. Every later page comes from the
 * adapter's load-more callback calling queryBookPage again. Each response stores its page info in
 * mListPage and hands its rows to fillData2View, which uses mCurrentPage and the total to decide
 * whether to append and advance or to mark the end. Both network calls run on the io scheduler,
 * deliver on the main thread, and put their Disposable in the inherited disposables collection.
 */
package com.seldania.cloudplatform.activity.article;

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
import com.seldania.cloudplatform.dialog.BookDetailsDialog;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Book;
import com.seldania.cloudplatform.httplibrary.entity.BookDetails;
import com.seldania.cloudplatform.httplibrary.entity.Page;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐书籍列表（首页推荐书籍的“更多”）
 */
public class ArticleActivity extends BaseNoActionBarActivity {

    private RecyclerView recyclerView;

    private CommonRefreshAdapter<Book> mAdapter;
    private BookDetailsDialog mBookDetailsDialog;

    /**
     * Page info from the most recent list response. onNext sets it just before fillData2View reads
     * it, so each paging decision uses the page that just arrived.
     */
    private Page mListPage;
    /**
     * Next page to request, counting from 1; advanced only after a page that is not the last.
     */
    private int mCurrentPage = 1;

    /**
     * Starts the list with no extras, so the screen always begins at page 1.
     */
    public static void start(Context context, Object object) {
        Intent intent = new Intent();
        intent.setClass(context, ArticleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data, so rows appear only when fillData2View calls
        // setLoadMoreData.
        mAdapter = new CommonRefreshAdapter<Book>(this, null, R.layout.item_recommemded_book_layout, true) {
            @Override
            protected void convert(ViewHolder holder, Book item, int position) {
                ImageView bookCover = holder.getView(R.id.book_cover);
                // A cover with no address shows the tsmr image directly. Otherwise the same image
                // is passed to GlideUtils.loadImage together with the address.
                if (!TextUtils.isEmpty(item.getBookCover())) {
                    GlideUtils.loadImage(item.getBookCover(), R.mipmap.tsmr, bookCover);
                } else {
                    bookCover.setImageResource(R.mipmap.tsmr);
                }
                holder.setText(R.id.book_name, item.getBookName());
                holder.setText(R.id.book_presenter, item.getPresenter());
                holder.setText(R.id.book_presenter_party, item.getPresenterParty());
                // Present time is shown as year-month-day separated by dashes.
                holder.setText(R.id.book_present_time, DateFormatUtils.setDateformat(item.getPresentTime(), "yyyy-MM-dd"));
            }
        };
        // The view is inflated against the list's parent to get matching layout params but is not
        // attached (false). It is handed to the adapter, which decides when it appears.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,
                (ViewGroup) recyclerView.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        // The loading, failed and end footers are inflated against the same parent as the empty
        // view.
        mAdapter.setLoadingView((ViewGroup) recyclerView.getParent(), R.layout.load_loading_layout);
        mAdapter.setLoadFailedView((ViewGroup) recyclerView.getParent(), R.layout.load_failed_layout);
        mAdapter.setLoadEndView((ViewGroup) recyclerView.getParent(), R.layout.load_end_layout);
        // A retry and a normal load-more both request mCurrentPage. onError does not advance it,
        // so a retry asks again for the page that failed.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                queryBookPage();
            }
        });
        // A tap first fetches the book's full details by id; the dialog opens only when they
        // arrive.
        mAdapter.setOnItemClickListener(new OnItemClickListener<Book>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, Book book, int position) {
                bookDetails(book.getId());
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Clicks on the back icon reach onClick through the activity itself.
        findViewById(R.id.back_icon).setOnClickListener(this);
        // Requests the first page; later pages come only through the load-more callback.
        queryBookPage();
    }

    public void queryBookPage() {
        // The request body carries only mCurrentPage. HttpResultFunc maps the response to a
        // BasePageEntity holding rows and page info.
        RetrofitFactory.getInstance()
                .queryBookPage(HttpUtils.createRequestBody(mCurrentPage))
                .map(new HttpResultFunc<BasePageEntity<Book>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePageEntity<Book>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Kept in the inherited disposables collection with the screen's other
                        // requests.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePageEntity<Book> result) {
                        // A null or empty list skips fillData2View, so the rows and mCurrentPage
                        // stay as they were.
                        List<Book> list = result.getDataList();
                        mListPage = result.getPage();
                        if (list != null && !list.isEmpty()) {
                            fillData2View(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // Puts the adapter in its load-failed state. mCurrentPage is unchanged, so
                        // the next load requests the same page.
                        mAdapter.loadFailed();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    private void fillData2View(List<Book> data) {
        // Page 1 replaces the rows; later pages append.
        if (mCurrentPage == 1 && mAdapter.getmDatas() != null) {
            // The rows are cleared outside the adapter's own update calls, so the adapter is told
            // to redraw. If the first page is also the last, mCurrentPage stays 1, and any later
            // request fetches page 1 again and replaces the rows.
            mAdapter.getmDatas().clear();
            mAdapter.notifyDataSetChanged();
        }
        // A missing page or total counts as the last page.
        if (mListPage != null && mListPage.getTotalPage() != null
                && mCurrentPage < mListPage.getTotalPage()) {
            // Not the last page: append and advance. With getTotalPage 3, page 1 moves
            // mCurrentPage to 2 and page 2 moves it to 3.
            mAdapter.setLoadMoreData(data);
            mCurrentPage++;
        } else {
            mAdapter.setLoadMoreData(data);
            // mCurrentPage is left where it is; for example it stays 3 when the total is 3.
            mAdapter.loadEnd();
        }
    }

    /**
     * Requests one book by id, sent as a map with the single key "id", and shows the result in the
     * dialog. A failure only shows a toast with the error message.
     */
    public void bookDetails(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitFactory.getInstance()
                .bookDetails(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<BookDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BookDetails bookDetails) {
                        // One dialog is reused; its data is replaced before each show.
                        if (mBookDetailsDialog == null) {
                            // Created with this activity as its context the first time details
                            // arrive.
                            mBookDetailsDialog = new BookDetailsDialog(ArticleActivity.this);
                        }
                        mBookDetailsDialog.setShowData(bookDetails);
                        mBookDetailsDialog.show();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                // The back icon closes this screen.
                finish();
                break;
        }
    }
}
