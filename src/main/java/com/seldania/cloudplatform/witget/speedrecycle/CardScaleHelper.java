package com.seldania.cloudplatform.witget.speedrecycle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView of cards (sized by CardAdapterHelper) into a carousel: a fling
 * or drag settles with one card centred, and the cards shrink as they move away from the centre.
 */
public class CardScaleHelper {
    /**
     * Scale of a card one card width or more away from the centre.
     */
    private static final float MIN_SCALE = 0.85f;

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            float center = recyclerView.getWidth() / 2f;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
                float fraction = Math.min(1f, distance / Math.max(1, child.getWidth()));
                float scale = 1f - (1f - MIN_SCALE) * fraction;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    };

    /**
     * Attaching again to the same list does nothing; attaching to another list moves the snapping
     * and scaling over to it.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Jumps, without animation, to the card at position, centred in the list.
     */
    public void setCurrentItemPos(int position) {
        int offset = (int) (mRecyclerView.getWidth() * (1 - CardAdapterHelper.CARD_WIDTH_RATIO) / 2);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }
}
