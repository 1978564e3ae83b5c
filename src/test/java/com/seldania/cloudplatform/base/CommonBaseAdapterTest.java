/*
 * Checks the load-more footer of CommonRefreshAdapter in a bare activity, counting every load-more
 * request with a one-element array the listener increments. Each step sets data or a footer state,
 * lays the RecyclerView out at a fixed size so the footer row gets bound, and then checks the
 * count and rows.
 */
package com.seldania.cloudplatform.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.CommonRefreshAdapter;
import com.seldania.cloudplatform.base.adpter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The paged lists' footer: it asks for more when reached, retries a failed page on a tap, stops at the end. */
@RunWith(RobolectricTestRunner.class)
public class CommonBaseAdapterTest {

    @Test
    public void footerAsksForMoreRetriesAFailedPageAndStopsAtTheEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        parent.addView(list);
        activity.setContentView(parent);
        final int[] asked = {0};
        CommonRefreshAdapter<String> adapter = new CommonRefreshAdapter<String>(activity, null,
                R.layout.item_main_message_layout, true) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.content, data);
            }
        };
        adapter.setLoadingView(parent, R.layout.load_loading_layout);
        adapter.setLoadFailedView(parent, R.layout.load_failed_layout);
        adapter.setLoadEndView(parent, R.layout.load_end_layout);
        adapter.setOnLoadMoreListener(isReload -> asked[0]++);
        list.setAdapter(adapter);

        adapter.setLoadMoreData(Arrays.asList("一", "二"));
        // Two rows fit on the screen, so the footer row is bound during layout and asks for more
        // once.
        layOut(list);
        assertEquals(1, asked[0]);

        // loadFailed swaps the footer to the failed view; tapping it must ask again, raising the
        // count to 2.
        adapter.loadFailed();
        footer(list).performClick();
        assertEquals(2, asked[0]);

        adapter.setLoadMoreData(Arrays.asList("三"));
        // After loadEnd the footer shows the end view and a new layout asks for nothing, so the
        // count stays 2 with three data rows plus the footer, four children in all.
        adapter.loadEnd();
        layOut(list);
        assertEquals(2, asked[0]);
        assertEquals(3, adapter.getmDatas().size());
        assertEquals(4, list.getChildCount());
    }

    /**
     * An exact 1080 by 1920 size holds every row and the footer; idling runs callbacks the layout
     * posted.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the footer row, the last one, shows now. */
    private static View footer(RecyclerView list) {
        // The footer row is a FrameLayout whose first child is the loading, failed or end view
        // shown at present.
        return ((FrameLayout) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
    }
}
