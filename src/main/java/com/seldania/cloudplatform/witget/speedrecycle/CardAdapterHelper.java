package com.seldania.cloudplatform.witget.speedrecycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal card carousel. Each card takes a fixed share of the list's
 * width, so the neighbouring cards show at both sides of the centred one.
 */
public class CardAdapterHelper {
    /**
     * Share of the list's width a card takes; CardScaleHelper centres cards of this width.
     */
    static final float CARD_WIDTH_RATIO = 0.75f;

    /**
     * Called for each new card, with the list it is created for.
     */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // The first cards are made while the list is measured, before it has a width; its layout
        // manager already holds the width it is measured at (a width of 0 would fill it endlessly).
        lp.width = (int) (((RecyclerView) parent).getLayoutManager().getWidth() * CARD_WIDTH_RATIO);
        itemView.setLayoutParams(lp);
    }
}
