/*
 * Drives the course screens end to end through Robolectric: the study list with its genre and
 * compulsory filters and paging, search, the image-text and video course screens with learning
 * progress, completion points, upvotes, collecting and attachments, and the my-courses tabs. Tests
 * read what a list holds from its adapter's data, and read the backend's records under the store's
 * lock, since its handlers change them while the UI thread runs. A few tests replace one backend
 * route with a handler that returns a fixed reply or throws, to check how screens behave on
 * unusual replies.
 */
package com.seldania.cloudplatform.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.course.CourseImageTextActivity;
import com.seldania.cloudplatform.activity.course.CoursePlayerActivity;
import com.seldania.cloudplatform.activity.course.CourseSearchActivity;
import com.seldania.cloudplatform.activity.course.CourseStudyActivity;
import com.seldania.cloudplatform.activity.me.MyCourseActivity;
import com.seldania.cloudplatform.base.WebViewActivity;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;
import com.seldania.cloudplatform.httplibrary.config.HttpConfig;
import com.seldania.cloudplatform.httplibrary.entity.Course;
import com.seldania.cloudplatform.video.MyJZVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import backend.Backend;
import backend.CollectApi;
import backend.CourseApi;

/** The course screens as a user reaches them: 课程学习 from the home grid, 我的课程 from the me tab. */
public class CourseTest extends AppTest {

    /**
     * The cast is unchecked because the adapter's element type is erased; the data list includes
     * loaded courses whose rows are not laid out, so paging shows up here before on screen.
     */
    @SuppressWarnings("unchecked")
    private static List<Course> courses(RecyclerView list) {
        return ((CommonBaseAdapter<Course>) list.getAdapter()).getmDatas();
    }

    /**
     * Ids in adapter order, used both to compare a whole list and to find a course's position for
     * clicking.
     */
    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Course c : courses(list)) {
            ids.add(c.getId());
        }
        return ids;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers lay the list out first or this throws.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /**
     * The two tabs are told apart by their "column-count" argument, which holds the compulsory
     * flag: 1 for the compulsory tab, 0 for the elective one; an unmatched value fails the test
     * through the AssertionError.
     */
    private static View tab(MyCourseActivity screen, int isCompulsory) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("column-count") == isCompulsory) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + isCompulsory);
    }

    private CourseStudyActivity openStudyFromHome() {
        MainActivity main = open(MainActivity.class);
        // Laying the grid out at a height of 1920 makes position 2 bound, and that cell opens
        // course study.
        RecyclerView grid = laidOut(main.findViewById(R.id.grid_recycler_view), 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        return next(main, CourseStudyActivity.class);
    }

    /** Opens 课程学习 as the home grid does and taps the course on its first page. */
    private <T extends Activity> T openCourse(int courseId, Class<T> screen) {
        // The course must appear on the first loaded page, since the helper only waits for the id
        // and never scrolls.
        CourseStudyActivity study = open(CourseStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.recycler_view_content);
        waitFor(() -> ids(list).contains(courseId));
        laidOut(list, 1920).findViewHolderForAdapterPosition(ids(list).indexOf(courseId)).itemView.performClick();
        return next(study, screen);
    }

    /** Reads the backend's state as its handlers change it: under the store's lock. */
    private static <T> T state(Supplier<T> read) {
        synchronized (backend.store) {
            return read.get();
        }
    }

    /**
     * Null when the user has no learning record; opening a course creates one.
     */
    private static CourseApi.Learn learn(int userId, int courseId) {
        return state(() -> backend.store.list("courseLearns", CourseApi.Learn.class).stream()
                .filter(l -> l.userId == userId && l.courseId == courseId).findFirst().orElse(null));
    }

    /**
     * Only course-type point entries, in store order, so List.of(5) means exactly one award of 5.
     */
    private static List<Integer> coursePoints(int userId) {
        return state(() -> backend.store.points.stream().filter(p -> p.userId == userId && p.pointType == CourseApi.POINT_TYPE)
                .map(p -> p.point).collect(Collectors.toList()));
    }

    /**
     * The number of upvote records for the course.
     */
    private static long upvotes(int courseId) {
        return state(() -> backend.store.list("courseUpvotes", CourseApi.Upvote.class).stream()
                .filter(u -> u.courseId == courseId).count());
    }

    /**
     * Null when the course is not collected by this user.
     */
    private static CollectApi.Collect collect(int userId, int type, int courseId) {
        return state(() -> CollectApi.find(backend.store, userId, type, courseId));
    }

    @Test
    public void courseStudyListsGenresFiltersPagesToTheEnd() {
        login("liuxia");
        CourseStudyActivity study = openStudyFromHome();
        RecyclerView genres = study.findViewById(R.id.recycler_view);
        RecyclerView list = study.findViewById(R.id.recycler_view_content);
        // Six genres with 全部分类 first, and at least one page of ten courses.
        waitFor(() -> genres.getAdapter().getItemCount() == 6 && courses(list).size() >= 10);
        laidOut(genres, 1920);
        assertEquals("全部分类", ((TextView) genres.getChildAt(0)).getText().toString());
        assertEquals("党务知识", ((TextView) genres.getChildAt(5)).getText().toString());

        // Laying the list out at its full height reaches its end and asks for more, so 14 courses
        // load and the footer says there is no more data.
        laidOut(list, 1920);
        View row812 = list.findViewHolderForAdapterPosition(ids(list).indexOf(812)).itemView;
        assertEquals("已选", text(row812, R.id.course_selected));
        assertEquals(View.VISIBLE, row812.findViewById(R.id.course_type_video).getVisibility());
        assertEquals("必修课", text(row812, R.id.course_compulsory));
        View row811 = list.findViewHolderForAdapterPosition(ids(list).indexOf(811)).itemView;
        assertEquals(View.GONE, row811.findViewById(R.id.course_selected).getVisibility());
        waitFor(() -> courses(list).size() == 14);
        assertEquals("没有更多数据了", footer(list));

        // The compulsory filter leaves 8; genre 5 narrows that to 821, 822 and 824; switching to
        // elective keeps genre 5 and leaves 823; returning to all genres keeps elective and gives
        // six courses.
        study.findViewById(R.id.course_type_required).performClick();
        waitFor(() -> courses(list).size() == 8);
        // The genre list sits in a drawer, which must be opened before each genre tap.
        study.findViewById(R.id.drawer_toggle_view).performClick();
        laidOut(genres, 1920).getChildAt(5).performClick();
        waitFor(() -> ids(list).equals(List.of(821, 822, 824)));
        study.findViewById(R.id.course_type_elective).performClick();
        waitFor(() -> ids(list).equals(List.of(823)));
        study.findViewById(R.id.drawer_toggle_view).performClick();
        laidOut(genres, 1920).getChildAt(0).performClick();
        waitFor(() -> ids(list).equals(List.of(815, 817, 818, 819, 820, 823)));
    }

    @Test
    public void courseSearchFindsNamesContainingTheText() {
        login("liuxia");
        CourseStudyActivity study = open(CourseStudyActivity.class);
        study.findViewById(R.id.search_view).performClick();
        CourseSearchActivity search = next(study, CourseSearchActivity.class);
        // With no text, search finds all 14 courses.
        waitFor(() -> text(search, R.id.search_result_num).equals("为你找到14个相关课程"));
        ((TextView) search.findViewById(R.id.search_text_input)).setText("精神");
        search.findViewById(R.id.search_icon).performClick();
        waitFor(() -> text(search, R.id.search_result_num).equals("为你找到3个相关课程"));
        assertEquals(List.of(814, 817, 818), ids(search.findViewById(R.id.list)));

        // The replaced route's reply holds only dataList with one course, so the list changes to
        // 811 while the count line keeps its earlier 3.
        backend.route("/v1/api/course/query_page", call -> Backend.map("dataList",
                List.of(Backend.map("id", 811, "courseName", "《中国共产党章程》逐条解读", "courseType", 1, "point", 5))));
        search.findViewById(R.id.search_icon).performClick();
        waitFor(() -> ids(search.findViewById(R.id.list)).equals(List.of(811)));
        assertEquals("为你找到3个相关课程", text(search, R.id.search_result_num));
    }

    @Test
    public void aFilterChosenWhileTheNextPageLoadsShowsOnlyItsCourses() throws Exception {
        login("liuxia");
        CourseStudyActivity study = open(CourseStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.recycler_view_content);
        waitFor(() -> courses(list).size() == 10);
        // Inside this block the list is laid out at 4000 so it asks for the next page, and the
        // compulsory filter is tapped before that page's reply arrives.
        whileTheBackendWaits(() -> {
            laidOut(list, 4000);
            shadowOf(Looper.getMainLooper()).idle();
            study.findViewById(R.id.course_type_required).performClick();
        });
        waitFor(() -> courses(list).size() == 8);
        // After settling, the late second page must not have been appended: still 8 courses, every
        // one compulsory.
        settle();
        assertEquals(8, courses(list).size());
        assertTrue(courses(list).stream().allMatch(c -> c.getIsCompulsory() == 1));
    }

    @Test
    public void imageTextCourseIsLearnedCompletedOnceUpvotedCollectedAndItsAttachmentOpens() {
        login("liuxia");
        CourseImageTextActivity course = openCourse(811, CourseImageTextActivity.class);
        waitFor(() -> text(course, R.id.course_name).equals("《中国共产党章程》逐条解读"));
        // The course body is loaded into the WebView as data, not from a URL, so getLastLoadData
        // holds it.
        assertTrue(shadowOf((WebView) course.findViewById(R.id.web_view)).getLastLoadData().data
                .contains("党章是党的根本大法"));
        assertEquals("5", text(course, R.id.course_point));
        assertEquals("3", text(course, R.id.course_upvote));
        // Opening the course alone creates the learning record.
        assertNotNull(learn(2, 811));

        View complete = course.findViewById(R.id.course_learn_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        // Two taps on complete give two toasts, yet the record is completed and 5 points are
        // awarded only once.
        click(complete);
        complete.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("完成课程学习", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, complete.getVisibility());
        assertEquals(1, learn(2, 811).isComplete);
        assertEquals(List.of(5), coursePoints(2));

        course.findViewById(R.id.course_upvote).performClick();
        // The upvote count rises from 3 to 4, matching the store's record count.
        waitFor(() -> text(course, R.id.course_upvote).equals("4"));
        assertEquals(4L, upvotes(811));

        course.findViewById(R.id.course_collection).performClick();
        // Collecting stores a record of type 11 named after the course; the icon changes to
        // R.mipmap.grwdsc, and a second tap removes the record.
        waitFor(() -> collect(2, 11, 811) != null);
        assertEquals("《中国共产党章程》逐条解读", collect(2, 11, 811).collectName);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.grwdsc, shadowOf(((TextView) course.findViewById(R.id.course_collection))
                .getCompoundDrawables()[0]).getCreatedFromResId());
        course.findViewById(R.id.course_collection).performClick();
        waitFor(() -> collect(2, 11, 811) == null);

        course.findViewById(R.id.attachment).performClick();
        WebViewActivity viewer = next(course, WebViewActivity.class);
        // The attachment opens in the PDF viewer page under HttpConfig.BASE_URL, with the
        // backend's file URL encoded as its file parameter.
        assertEquals(HttpConfig.BASE_URL + "assets/lib/pdfjs/web/viewer.html?file=" + Uri.encode(backend.baseUrl()
                + "files/course-811.pdf"), shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void videoCourseReportsTenSecondStepsLocksSeekingAndCompletesAtTheEnd() {
        login("liuxia");
        CoursePlayerActivity course = openCourse(812, CoursePlayerActivity.class);
        // The course starts at 20%, which is 120 of its 600 seconds, and seeking is locked until
        // it is completed.
        waitFor(() -> text(course, R.id.course_learned_progress).equals("20%"));
        MyJZVideoPlayerStandard player = course.findViewById(R.id.jz_video);
        assertEquals(backend.baseUrl() + "videos/course-812.mp4", player.getCurrentUrl());
        assertFalse(player.progressBar.isEnabled());

        ShadowLog.clear();
        // Positions 125, 138, 139, 50 and 151 seconds give only two reports: 138 floors to the new
        // 130 mark, 139 stays within it, 50 goes back and reports nothing, and 151 reports 150,
        // skipping 140.
        for (long seconds : new long[]{125, 138, 139, 50, 151}) {
            player.setProgressAndText((int) (seconds * 100 / 600), seconds * 1000, 600000);
        }
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("courseRecordLearnTime")) {
            reported.add(item.msg);
        }
        assertEquals(List.of("process : 130", "process : 150"), reported);
        // 150 of 600 seconds shows as 25%, and the store's learned time follows.
        assertEquals("25%", text(course, R.id.course_learned_progress));
        waitFor(() -> learn(2, 812).learnedTime == 150);

        // Playback ending completes the course: 100%, the record completed and a single award of 8
        // points.
        player.onAutoCompletion();
        waitFor(() -> text(course, R.id.course_learned_progress).equals("100%"));
        assertEquals(1, learn(2, 812).isComplete);
        assertEquals(List.of(8), coursePoints(2));

        course.findViewById(R.id.course_upvote).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2L, upvotes(812));
        // This course was already collected, so the first tap removes the record and the second
        // adds it back.
        course.findViewById(R.id.course_collection).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(collect(2, 12, 812));
        course.findViewById(R.id.course_collection).performClick();
        waitFor(() -> collect(2, 12, 812) != null);

        CoursePlayerActivity again = openCourse(812, CoursePlayerActivity.class);
        waitFor(() -> text(again, R.id.course_learned_progress).equals("100%"));
        MyJZVideoPlayerStandard replay = again.findViewById(R.id.jz_video);
        // Reopening a completed course unlocks seeking, and moving back to 50% leaves the shown
        // progress at 100%.
        assertTrue(replay.progressBar.isEnabled());
        replay.setProgressAndText(50, 300000, 600000);
        assertEquals("100%", text(again, R.id.course_learned_progress));
    }

    @Test
    public void aVideoCourseThatCannotBeLoadedOrCompletedSaysWhyAndLeavesNoLoadingDialog() {
        login("liuxia");
        // The cast picks the Serializable overload of putExtra; id 999 matches no course, so the
        // screen toasts 课程不存在 and closes its loading dialog.
        CoursePlayerActivity course = open(CoursePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CoursePlayerActivity.class).putExtra(CoursePlayerActivity.EXTRA_VIDEO, (java.io.Serializable) 999));
        waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(course, R.id.course_collection);
        // Collecting a course that failed to load writes no record.
        assertNull(collect(2, 12, 999));

        // The completion route now refuses with a message; the screen shows that message as its
        // toast and still closes the loading dialog.
        backend.route("/v1/api/course/learn_complete", call -> {
            throw Backend.refuse("网络异常");
        });
        CoursePlayerActivity video = openCourse(812, CoursePlayerActivity.class);
        waitFor(() -> text(video, R.id.course_learned_progress).equals("20%"));
        ((MyJZVideoPlayerStandard) video.findViewById(R.id.jz_video)).onAutoCompletion();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myCoursesShowTheUsersCompulsoryAndElectiveCoursesWithPoints() {
        login("admin");
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_course).performClick();
        MyCourseActivity mine = next(main, MyCourseActivity.class);
        waitFor(() -> mine.getSupportFragmentManager().getFragments().size() == 2);
        View compulsory = tab(mine, 1);
        View elective = tab(mine, 0);
        RecyclerView compulsoryList = compulsory.findViewById(R.id.list);
        // Both tabs load separately: two compulsory courses and one elective.
        waitFor(() -> courses(compulsoryList).size() == 2 && courses(elective.findViewById(R.id.list)).size() == 1);
        // The compulsory tab shows a total of 52 and 5 completed points; rows list the incomplete
        // 814 before the completed 811.
        assertEquals("52", text(compulsory, R.id.compulsory_total));
        assertEquals("5", text(compulsory, R.id.complete_point));
        laidOut(compulsoryList, 1920);
        assertEquals("未完成", rowText(compulsoryList, 0, R.id.is_complete));
        assertEquals("学习贯彻党的二十大精神", rowText(compulsoryList, 0, R.id.course_name));
        assertEquals("已完成", rowText(compulsoryList, 1, R.id.is_complete));
        assertEquals(List.of(814, 811), ids(compulsoryList));
        // The elective tab hides the total and shows 0 completed points.
        assertEquals(View.GONE, elective.findViewById(R.id.compulsory_total_view).getVisibility());
        assertEquals("0", text(elective, R.id.complete_point));
        assertEquals(List.of(819), ids(elective.findViewById(R.id.list)));
    }
}
