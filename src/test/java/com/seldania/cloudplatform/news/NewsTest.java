/*
 * Drives two paged news lists opened from the home grid, and their detail screens. fromHomeGrid
 * opens the main screen and taps a grid cell. listToTheEnd waits for page 1, lays the list out
 * tall enough to bind the footer that requests page 2, and waits for the full count. The notice
 * test also follows an attachment into the web view. It then checks in backend.store that a notice
 * read twice leaves a single point record.
 */
package com.seldania.cloudplatform.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.dynamic.BranchDynamicActivity;
import com.seldania.cloudplatform.activity.dynamic.BranchDynamicDetailActivity;
import com.seldania.cloudplatform.activity.information.PartyInfoDetailActivity;
import com.seldania.cloudplatform.activity.information.PartyInformationActivity;
import com.seldania.cloudplatform.base.WebViewActivity;

import org.junit.Test;

/** The home grid's 党建实务 and 党建快讯: the paged lists and the detail screens, against the stand-in. */
public class NewsTest extends AppTest {

    /** The screen that the home grid's entry at the index opens. */
    private static <T extends Activity> T fromHomeGrid(int index, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        // The grid has view holders only after a layout, so it is laid out at height 1920 before
        // its cell is looked up.
        RecyclerView grid = laidOut(main.findViewById(R.id.grid_recycler_view), 1920);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        return next(main, screen);
    }

    /** Lays the list out tall enough to bind every row and the footer, which asks for the next page. */
    private static RecyclerView laidOut(Activity a) {
        return laidOut(a.findViewById(R.id.list), 8000);
    }

    private static int rows(Activity a) {
        return rows((RecyclerView) a.findViewById(R.id.list));
    }

    /** Opens the list, waits for page 1, then scrolls to the end so that page 2 comes too. */
    private static RecyclerView listToTheEnd(Activity list, int all) {
        // Page 1 holds ten items.
        waitFor(() -> rows(list) == 10);
        laidOut(list);
        // For the practice list, 12 is 10 on page 1 plus 2 on page 2.
        waitFor(() -> rows(list) == all);
        // Laid out again so the rows added by page 2 get view holders before callers look them up.
        return laidOut(list);
    }

    @Test
    public void practiceListPagesToTheEndAndOpensAnItem() {
        login("liuxia");
        PartyInformationActivity list = fromHomeGrid(0, PartyInformationActivity.class);
        View first = listToTheEnd(list, 12).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("党支部“三会一课”操作规范", text(first, R.id.news_title));
        assertEquals("组织建设", text(first, R.id.genre_name));
        assertEquals("2024-03-19 10:00:00", text(first, R.id.publish_time));
        // Position 11 is the last of the 12 items and comes from page 2.
        assertEquals("组织关系转接办理须知",
                text(laidOut(list).findViewHolderForAdapterPosition(11).itemView, R.id.news_title));

        first.performClick();
        PartyInfoDetailActivity details = next(list, PartyInfoDetailActivity.class);
        // The details load after the screen opens; an empty title means the response is not bound
        // yet.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.news_title).length() > 0);
        View page = details.getWindow().getDecorView();
        assertEquals("党支部“三会一课”操作规范", text(page, R.id.news_title));
        assertEquals("机关党委", text(page, R.id.publish_organ));
        assertEquals("2024-03-19 10:00:00", text(page, R.id.publish_time));
        assertEquals("三会一课操作规范.pdf", text(page, R.id.attachment));
        assertEquals(View.VISIBLE, page.findViewById(R.id.attachment).getVisibility());
    }

    @Test
    public void noticeListShowsTypesAndReadingOneGivesItsPointOnce() {
        login("liuxia");
        BranchDynamicActivity list = fromHomeGrid(1, BranchDynamicActivity.class);
        RecyclerView rv = listToTheEnd(list, 13);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("关于开展2024年度党员民主评议工作的通知", text(first, R.id.notice_title));
        assertEquals("公告通知", text(first, R.id.notice_type));
        assertEquals("机关党委", text(first, R.id.send_organ));
        assertEquals("2024-03-20 09:00:00", text(first, R.id.send_time));
        // Row 12, the last of 13, comes from page 2 and carries a different type.
        assertEquals("组织活动", text(rv.findViewHolderForAdapterPosition(12).itemView, R.id.notice_type));

        first.performClick();
        BranchDynamicDetailActivity details = next(list, BranchDynamicDetailActivity.class);
        View page = details.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.news_title).length() > 0);
        assertEquals("机关党委", text(page, R.id.publish_organ));
        assertEquals("2024-03-20 09:00:00", text(page, R.id.publish_time));
        assertEquals("民主评议工作方案.pdf", text(page, R.id.attachment));
        page.findViewById(R.id.attachment).performClick();
        WebView web = next(details, WebViewActivity.class).findViewById(R.id.web_view);
        // The attachment opens in WebViewActivity at a URL built from the backend's base URL and
        // the notice's file path.
        assertEquals(backend.baseUrl() + "files/notice-1101.pdf", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, readingPoints());

        // Reading the same notice again gives no second point.
        first.performClick();
        View again = next(list, BranchDynamicDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> text(again, R.id.news_title).length() > 0);
        // The second open loads the details again, yet the count stays at 1.
        assertEquals(1, readingPoints());
    }

    private static long readingPoints() {
        // Counts the store's point records for user id 2 with point type 6.
        return backend.store.points.stream().filter(p -> p.userId == 2 && p.pointType == 6).count();
    }
}
