/*
 * Connects MainHomeFragment to its layout. The constructor looks up four views by id, checks their
 * types, stores them in the fragment's fields, and wires the book_more view to onViewClicked.
 * unbind reverses this by clearing those fields and the listener, and it may run only once per
 * binding.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.witget.MarqueeView;
import com.seldania.cloudplatform.witget.banner.Banner;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  private View bookMoreView;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.noticeMarqueeView = Utils.findRequiredViewAsType(source, R.id.notice_marquee_view, "field 'noticeMarqueeView'", MarqueeView.class);
    target.gridRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_recycler_view, "field 'gridRecyclerView'", RecyclerView.class);
    target.recommendedBooksRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommended_books_recycler_view, "field 'recommendedBooksRecyclerView'", RecyclerView.class);
    // The description names the method in the exception thrown when book_more is missing. The view
    // is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.book_more, "method 'onViewClicked'");
    bookMoreView = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps until the current one has been
    // handled and the main thread has moved on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.noticeMarqueeView = null;
    target.gridRecyclerView = null;
    target.recommendedBooksRecyclerView = null;

    bookMoreView.setOnClickListener(null);
    bookMoreView = null;

  }
}
