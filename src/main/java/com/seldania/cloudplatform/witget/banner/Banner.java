/*
 * Builds its children in the constructor: a full-size ViewPager and, over its bottom, a
 * translucent bar with a title and a counter. Callers chain the setters and then call start, which
 * makes one page per image and a new adapter. A single Runnable, turnPage, advances the pager
 * every DELAY_MILLIS. Start and onAttachedToWindow repost it after removing any pending copy, and
 * onDetachedFromWindow removes it. Every page change, swiped or automatic, refreshes the bar.
 */
package com.seldania.cloudplatform.witget.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.cloudplatform.witget.banner.listener.OnBannerListener;
import com.seldania.cloudplatform.witget.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image, with the page's title and an "n/N" counter on a bar at the
 * bottom. It turns to the next page every few seconds while attached to a window, and reports a
 * tap on a page with that page's index.
 */
public class Banner extends FrameLayout {
    /**
     * Shows the "n/N" counter and the title of the current page. Any other style shows the pages
     * only.
     */
    public static final int NUM_INDICATOR_TITLE = 3;

    private static final long DELAY_MILLIS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final TextView titleView;
    private final TextView numView;

    private int bannerStyle;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * Rebuilt by each start; the adapter reads its count and its views from this list.
     */
    private final List<ImageView> pages = new ArrayList<>();

    /**
     * Reposts itself only while there are two or more pages, so with 0 or 1 page the chain ends
     * until start or an attach posts it again.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps past the last page: with 3 pages, index 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 8dp in pixels, truncated: at density 2 it is 16px at the sides and 8px above and below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setPadding(padding, padding / 2, padding, padding / 2);
        indicatorBar.setBackgroundColor(0x66000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title whatever room the counter leaves.
        indicatorBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setPadding(padding, 0, 0, 0);
        indicatorBar.addView(numView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays hidden until showIndicator checks the style and the page count.
        indicatorBar.setVisibility(GONE);
        addView(indicatorBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Stored only; it takes effect at the next start or page change.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /**
     * Titles are matched to images by index.
     */
    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /**
     * Must be set before start whenever there is an image, since start calls it for each one.
     */
    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Builds one page per image, loads each image through the image loader, shows the first page
     * and starts turning pages. Calling it again rebuilds the pages from the current lists.
     */
    public Banner start() {
        // Clears a pending turn so that repeated calls never leave two chains turning pages more
        // often.
        removeCallbacks(turnPage);
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after start still gets the taps.
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(images.get(i), page);
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in pages for when the pager comes back to it.
                container.removeView((View) object);
            }
        });
        // Sets the bar directly, which also covers a single page that never fires a page change.
        showIndicator(0);
        postDelayed(turnPage, DELAY_MILLIS);
        return this;
    }

    private void showIndicator(int position) {
        if (bannerStyle != NUM_INDICATOR_TITLE || pages.isEmpty()) {
            indicatorBar.setVisibility(GONE);
            return;
        }
        indicatorBar.setVisibility(VISIBLE);
        // Position 0 of 5 pages shows "1/5".
        numView.setText((position + 1) + "/" + pages.size());
        // Missing titles stay blank: with 3 images and 2 titles, page 3 gets an empty title.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single chain when start already posted one before the attach.
        removeCallbacks(turnPage);
        postDelayed(turnPage, DELAY_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No page turns while detached.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
