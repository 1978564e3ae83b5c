package com.seldania.cloudplatform.witget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notice ticker: shows its lines one at a time, each new line sliding up from below every
 * few seconds. A tap reports the index and the TextView of the line being shown.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MILLIS = 3000;
    private static final long ANIM_MILLIS = 500;

    private OnMarqueeViewItemClickListener onMarqueeViewItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MILLIS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MILLIS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnMarqueeViewItemClickListener(OnMarqueeViewItemClickListener onMarqueeViewItemClickListener) {
        this.onMarqueeViewItemClickListener = onMarqueeViewItemClickListener;
    }

    /**
     * Replaces the shown lines with the given ones, one TextView per line.
     */
    public void addDataList(List<String> dataList) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(dataList.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMarqueeViewItemClickListener != null) {
                        onMarqueeViewItemClickListener.onMarqueeViewItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts cycling; a single line just stays in place.
     */
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public interface OnMarqueeViewItemClickListener {
        void onMarqueeViewItemClick(int position, TextView textView);
    }
}
