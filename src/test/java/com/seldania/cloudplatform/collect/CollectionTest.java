package com.seldania.cloudplatform.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.community.PartyCommunityDetailsActivity;
import com.seldania.cloudplatform.activity.course.CourseImageTextActivity;
import com.seldania.cloudplatform.activity.me.MyCollectionActivity;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.httplibrary.entity.Collect;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.CollectApi;

/** My collections: finding, opening, choosing and removing what was collected, against the stand-in. */
public class CollectionTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static List<Collect> shown(RecyclerView rv) {
        // The adapter's data list, which reflects what has arrived, not what has been drawn.
        return ((CommonBaseAdapter<Collect>) rv.getAdapter()).getmDatas();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Collect c : shown(rv)) {
            names.add(c.getCollectName());
        }
        return names;
    }

    /** liuxia (who has the video course 812 collected) collects the course 811 and the post 5002 by their calls. */
    private void liuxiaCollectsACourseAndAPost() {
        login("liuxia");
        // Each pair is {collectType, collectRow}: type 11 with course 811 and type 2 with post
        // 5002; blockingFirst waits for each answer before going on.
        for (int[] thing : new int[][]{{11, 811}, {2, 5002}}) {
            RetrofitFactory.getInstance().collect(HttpUtils.createRequestBody(
                    Map.<String, Object>of("collectType", thing[0], "collectRow", thing[1]))).blockingFirst();
        }
    }

    private static List<Integer> collectionsOf(int userId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (backend.store) {
            for (CollectApi.Collect c : backend.store.list("collects", CollectApi.Collect.class)) {
                if (c.collectorId == userId) {
                    ids.add(c.collectRow);
                }
            }
        }
        return ids;
    }

    private static int selectAllIcon(MyCollectionActivity a) {
        // Index 0 of getCompoundDrawables is the left drawable; its resource id tells which circle
        // icon is shown.
        return shadowOf(((TextView) a.findViewById(R.id.select_all)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void collectedCourseAndPostAreFoundByNameOpenedAndRemoved() {
        liuxiaCollectsACourseAndAPost();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.navigation_me));
        click(main.findViewById(R.id.my_collection));
        MyCollectionActivity mine = next(main, MyCollectionActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        waitFor(() -> shown(rv).size() == 3);
        // Three rows: the post, then the course 811, then the already collected video course 812,
        // with the post labelled as community and 812 marked as video.
        assertEquals(List.of("支部党员志愿服务活动倡议", "《中国共产党章程》逐条解读", "新时代党员的义务与权利"), names(rv));
        assertEquals("党员社区", text(row(rv, 0), R.id.collect_type));
        assertEquals("课程中心", text(row(rv, 2), R.id.collect_type));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.course_type_video).getVisibility());

        ((TextView) mine.findViewById(R.id.search_text_input)).setText("章程");
        // Searching "章程" leaves one row, the course; tapping it opens the course screen with that
        // name.
        waitFor(() -> shown(rv).size() == 1);
        row(rv, 0).performClick();
        CourseImageTextActivity course = next(mine, CourseImageTextActivity.class);
        waitFor(() -> text(course.getWindow().getDecorView(), R.id.course_name).equals("《中国共产党章程》逐条解读"));
        ((TextView) mine.findViewById(R.id.search_text_input)).setText("");
        waitFor(() -> shown(rv).size() == 3);
        row(rv, 0).performClick();
        PartyCommunityDetailsActivity post = next(mine, PartyCommunityDetailsActivity.class);
        // The post's screen must show its collected state, since it is in the list.
        waitFor(() -> text(post.getWindow().getDecorView(), R.id.post_collection_text).equals("取消收藏"));

        click(mine.findViewById(R.id.collection_edit));
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        click(mine.findViewById(R.id.collection_delete));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown(rv).size() == 1);
        assertEquals(List.of("新时代党员的义务与权利"), names(rv));
        assertEquals(List.of(812), collectionsOf(2));
    }

    @Test
    public void onlyTheLastSearchTypedIsShownAndAnEmptyLastPageEndsTheList() throws Exception {
        login("liuxia");
        for (int course = 811; course <= 824; course++) {
            // Fourteen courses, 811 to 824, are collected: the seven listed as type 12, the rest
            // as type 11.
            int type = List.of(812, 814, 816, 818, 820, 823, 824).contains(course) ? 12 : 11;
            RetrofitFactory.getInstance().collect(HttpUtils.createRequestBody(
                    Map.<String, Object>of("collectType", type, "collectRow", course))).blockingFirst();
        }
        MyCollectionActivity mine = open(MyCollectionActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        // The first page holds ten of the fourteen.
        waitFor(() -> shown(rv).size() == 10);
        TextView search = mine.findViewById(R.id.search_text_input);
        whileTheBackendWaits(() -> {
            search.setText("章程");
            search.setText("");
            search.setText("章程");
        });
        waitFor(() -> shown(rv).size() == 1);
        settle();
        assertEquals(List.of("《中国共产党章程》逐条解读"), names(rv));

        search.setText("");
        waitFor(() -> shown(rv).size() == 10);
        // Deleting four of the ten shown leaves 14 − 4 = 10 collections, all of which were in the
        // first page, so the next page comes back empty.
        RetrofitFactory.getInstance().collectBatchDelete(HttpUtils.createRequestBody(Map.<String, Object>of("ids",
                shown(rv).get(0).getId() + "," + shown(rv).get(1).getId() + "," + shown(rv).get(2).getId()
                        + "," + shown(rv).get(3).getId()))).blockingFirst();
        // A 4000-pixel-tall layout reaches the footer, whose request gets the empty page and must
        // show the end text.
        laidOut(rv, 4000);
        waitFor(() -> footer(rv).equals("没有更多数据了"));
    }

    @Test
    public void editShowsChoosersSelectAllFollowsTheRowsCancelClearsAndDeletingAllEmptiesTheList() {
        liuxiaCollectsACourseAndAPost();
        MyCollectionActivity mine = open(MyCollectionActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        waitFor(() -> shown(rv).size() == 3);
        // Outside edit mode the row's choose icon is hidden.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.collect_select_icon).getVisibility());

        click(mine.findViewById(R.id.collection_edit));
        assertEquals("取消", text(mine.getWindow().getDecorView(), R.id.collection_edit));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.edit_bottom_view).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.search_text_input).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.collect_select_icon).getVisibility());
        click(mine.findViewById(R.id.collection_delete));
        // Delete with nothing chosen gives a toast and no call.
        assertEquals("没有删除项", ShadowToast.getTextOfLatestToast());

        click(mine.findViewById(R.id.select_all));
        assertTrue(shown(rv).stream().allMatch(Collect::isSelected));
        assertEquals(R.mipmap.zbbdon_circle, selectAllIcon(mine));
        // Unchoosing one row must switch the select-all icon back to the empty circle; choosing it
        // again restores the full one.
        row(rv, 1).performClick();
        assertFalse(shown(rv).get(1).isSelected());
        assertEquals(R.mipmap.zbbd_circle, selectAllIcon(mine));
        row(rv, 1).performClick();
        assertEquals(R.mipmap.zbbdon_circle, selectAllIcon(mine));

        // Cancelling clears the choice and the select-all icon; the next edit starts with nothing chosen.
        click(mine.findViewById(R.id.collection_edit));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.collect_select_icon).getVisibility());
        assertEquals(R.mipmap.zbbd_circle, selectAllIcon(mine));
        click(mine.findViewById(R.id.collection_edit));
        assertTrue(shown(rv).stream().noneMatch(Collect::isSelected));

        // Deleting every row leaves an empty list, not the rows that were deleted.
        click(mine.findViewById(R.id.select_all));
        click(mine.findViewById(R.id.collection_delete));
        waitFor(() -> shown(rv).isEmpty());
        assertEquals(List.of(), collectionsOf(2));

        // Only one's own collections are deleted: admin's 871 stays.
        RetrofitFactory.getInstance().collectBatchDelete(HttpUtils.createRequestBody(
                Map.<String, Object>of("ids", "871"))).blockingFirst();
        // 871 is a collection id, while collectionsOf returns rows; admin, user 1, keeps
        // collection 871 of course 811.
        assertEquals(List.of(811), collectionsOf(1));
    }
}
