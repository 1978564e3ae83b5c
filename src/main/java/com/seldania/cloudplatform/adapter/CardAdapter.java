/*
 * Feeds Book items to a RecyclerView as an endlessly repeating carousel. getItemCount reports
 * Integer.MAX_VALUE for any non-empty list, and onBindViewHolder maps each position back into the
 * list by modulo. Each inflated item view is also handed to CardAdapterHelper. A click on an item
 * passes the Book and its raw adapter position to the OnItemClickListener given at construction.
 * setData replaces the contents in place and redraws everything.
 */
package com.seldania.cloudplatform.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.httplibrary.entity.Book;
import com.seldania.cloudplatform.utils.DateFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.witget.speedrecycle.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 *
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private List<Book> mList = new ArrayList<>();
    /**
     * One helper instance serves every item view this adapter inflates.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    /**
     * May be null, in which case item clicks do nothing.
     */
    private CardAdapter.OnItemClickListener listener;

    public void setData(List<Book> list) {
        // Covers a null list given to the constructor, which would otherwise leave nothing to
        // fill.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Copied first: list may be mList itself, which clear() empties.
        List<Book> books = new ArrayList<>(list);
        mList.clear();
        mList.addAll(books);
        notifyDataSetChanged();
    }

    /**
     * The caller's list is kept by reference. setData therefore also refills that list.
     */
    public CardAdapter(List<Book> mList, CardAdapter.OnItemClickListener listener) {
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recommemded_book_layout, viewGroup, false);
        mCardAdapterHelper.onCreateViewHolder(viewGroup, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // With 3 books, position 7 gives 7 % 3 = 1, the second book; the modulo never divides by
        // zero because getItemCount is 0 for an empty list, so no binding happens then.
        final Book item = mList.get(position % mList.size());
        // No image load is started for an empty or null cover URL, and the ImageView is left as it
        // is.
        if (!TextUtils.isEmpty(item.getBookCover()))
            GlideUtils.loadImage(item.getBookCover(), R.mipmap.tsmr, viewHolder.bookCover);

        viewHolder.bookName.setText(item.getBookName());
        viewHolder.presenter.setText(item.getPresenter());
        viewHolder.presenterParty.setText(item.getPresenterParty());
        viewHolder.presentTime.setText(DateFormatUtils.setDateformat(item.getPresentTime(), "yyyy-MM-dd"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the adapter position, which can far exceed the list size; item
                    // is the book actually shown.
                    listener.onClick(item, position);
                }
            }
        });
    }

    // 无限循环展示，位置按列表长度取模
    @Override
    public int getItemCount() {
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView bookCover;
        public final TextView bookName, presenter, presenterParty, presentTime;

        public ViewHolder(View view) {
            super(view);
            bookCover = view.findViewById(R.id.book_cover);
            bookName = view.findViewById(R.id.book_name);
            presenter = view.findViewById(R.id.book_presenter);
            presenterParty = view.findViewById(R.id.book_presenter_party);
            presentTime = view.findViewById(R.id.book_present_time);
        }
    }

    public interface OnItemClickListener {
        void onClick(Book item, int position);
    }
}
