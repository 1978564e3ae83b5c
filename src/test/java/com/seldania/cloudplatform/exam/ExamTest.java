/*
 * Drives the exam screens end to end through Robolectric against the backend store: the exam
 * centre list, plan details, taking and submitting a paper, the result, the analysis and the
 * my-exams list. Helpers launch an activity from a bare one and pick up the started screen with
 * next(), then poll with waitFor until the asynchronous calls have filled the views. Assertions
 * read both what is shown and what the backend store recorded. The record and saved helpers read
 * that store under its monitor. Tests rely on the seeded plans 3001 to 3003, with user 2 as the
 * account signed in as liuxia.
 */
package com.seldania.cloudplatform.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.exam.ExamAnalysisActivity;
import com.seldania.cloudplatform.activity.exam.ExamCentreActivity;
import com.seldania.cloudplatform.activity.exam.ExamDetailsActivity;
import com.seldania.cloudplatform.activity.exam.ExamResultActivity;
import com.seldania.cloudplatform.activity.exam.ExaminationActivity;
import com.seldania.cloudplatform.activity.me.MyExamActivity;
import com.seldania.cloudplatform.base.adpter.CommonBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ExamApi;

/** 考试中心, the exam itself, its result and analysis, and 我的考试, against the stand-in backend. */
public class ExamTest extends AppTest {

    /**
     * Looks up the list view by id and hands it to the inherited row(View, int), so tests can
     * address a list row by activity and position.
     */
    private static View row(Activity a, int listId, int position) {
        return row(a.findViewById(listId), position);
    }

    /**
     * Returns the drawable resource the view's background was built from; this is how tests tell
     * selected option icons and pass or fail banners apart.
     */
    private static int shownRes(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The signed-in user's exam of the plan, as the app opens it, with its paper loaded. */
    private static ExaminationActivity take(int planId) {
        // A blank activity serves only as the launcher, so next() can pull the intent
        // ExaminationActivity.start fired from it.
        Activity from = Robolectric.setupActivity(Activity.class);
        ExaminationActivity.start(from, planId);
        ExaminationActivity exam = next(from, ExaminationActivity.class);
        // An empty question title means the paper has not arrived yet; waiting for any text keeps
        // later taps from landing on an unloaded page.
        waitFor(() -> text(exam, R.id.question_title).length() > 0);
        return exam;
    }

    /**
     * Submitting takes two taps: the submit button opens a confirmation dialog, and only its
     * tv_submit button sends the paper.
     */
    private static ExamResultActivity submit(ExaminationActivity exam) {
        click(exam, R.id.submit_task);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        // The exam screen finishes itself after a successful submit, so finishing is the signal
        // that the result screen has been started.
        waitFor(exam::isFinishing);
        return next(exam, ExamResultActivity.class);
    }

    /** Taps an option and waits until the screen shows the expected question. */
    private static void pick(ExaminationActivity exam, int optionId, String thenShown) {
        click(exam, optionId);
        // Waiting on the question number works only for taps that move on by themselves, as
        // single-choice and true/false answers do here; for example, answering question 1 should
        // bring up "2".
        waitFor(() -> text(exam, R.id.current_question_num).equals(thenShown));
    }

    /**
     * Sends a down, move and up sequence at a fixed height of 800, then idles the main looper so
     * posted page changes run; 200 to 900 swipes right toward the previous question, and 900 to
     * 200 swipes left toward the next.
     */
    private static void swipe(Activity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 800, 0));
        // The midpoint move, for example 550 for 200 to 900, gives the gesture a middle sample 30
        // ms in, between the down and the up.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 800, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 800, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits real time for delays driven by the wall clock, then drains the main looper; an
     * interrupt becomes an AssertionError so the test fails instead of going on.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ExamApi.Record record(int userId, int planId) {
        // Scans under the store's monitor, so the list is read under the same lock as any code
        // that synchronizes on the store; it returns null when the user has no record for that
        // plan.
        synchronized (backend.store) {
            for (ExamApi.Record r : backend.store.list("examRecords", ExamApi.Record.class)) {
                if (r.userId == userId && r.planId == planId) {
                    return r;
                }
            }
            return null;
        }
    }

    private static String saved(int planId, int questionId) {
        synchronized (backend.store) {
            // Always reads user 2's record and throws a NullPointerException if no record exists
            // yet; answers are keyed by the question id as a string, for example "3101".
            return record(2, planId).answers.get(String.valueOf(questionId));
        }
    }

    private static ExamApi.Plan plan(int id) {
        // get() throws if no plan has the id; tests use it only for seeded plans and change the
        // returned plan's fields in place.
        return backend.store.list("examPlans", ExamApi.Plan.class).stream().filter(p -> p.id == id)
                .findFirst().get();
    }

    @Test
    public void examCentreFromTheHomeGridListsPlansAndOpensOne() {
        login("liuxia");
        MainActivity main = open(MainActivity.class);
        // The grid is laid out at a height of 1920 so a view holder exists for adapter position 3,
        // the exam-centre tile.
        click(laidOut(main.findViewById(R.id.grid_recycler_view), 1920).findViewHolderForAdapterPosition(3).itemView);
        ExamCentreActivity centre = next(main, ExamCentreActivity.class);
        CommonBaseAdapter<?> adapter = (CommonBaseAdapter<?>) ((RecyclerView) centre.findViewById(R.id.list)).getAdapter();
        // Three seeded plans fill the adapter's data list; rows are read only after it reaches
        // that count.
        waitFor(() -> adapter.getmDatas().size() == 3);

        View open = row(centre, R.id.list, 0);
        assertEquals("党史学习教育测试", text(open, R.id.exam_title));
        assertEquals("进行中", text(open, R.id.exam_status));
        assertEquals("1人已参与", text(open, R.id.attend_num));
        View ended = row(centre, R.id.list, 2);
        assertEquals("已结束", text(ended, R.id.exam_status));
        // The end time is shown in dotted form down to the minute, without seconds.
        assertEquals("2024.03.31 18:00", text(ended, R.id.valid_end_time));
        assertEquals("2人已参与", text(ended, R.id.attend_num));

        click(ended);
        ExamDetailsActivity details = next(centre, ExamDetailsActivity.class);
        waitFor(() -> text(details, R.id.exam_title).equals("廉洁自律知识竞答"));
    }

    @Test
    public void examCentreLoadsPagesPastTheFirstTenAndStartsOverOnReturn() {
        login("liuxia");
        // Nine extra plans plus the three seeded ones give 12, so one page of 10 and a second page
        // of 2.
        for (int i = 0; i < 9; i++) {
            ExamApi.Plan p = new ExamApi.Plan();
            p.id = 5000 + i;
            p.title = "补充考试" + i;
            // i runs from 0 to 8, so the single-digit day "0" + (i + 1) always forms a valid date
            // from 2023-01-01 to 2023-01-09.
            p.createTime = "2023-01-0" + (i + 1) + " 09:00:00";
            p.validEndTime = "2023-12-31 18:00:00";
            backend.store.list("examPlans", ExamApi.Plan.class).add(p);
        }
        ActivityController<ExamCentreActivity> controller = Robolectric.buildActivity(ExamCentreActivity.class).setup();
        ExamCentreActivity centre = controller.get();
        CommonBaseAdapter<?> adapter = (CommonBaseAdapter<?>) ((RecyclerView) centre.findViewById(R.id.list)).getAdapter();
        for (int round = 0; round < 2; round++) {
            waitFor(() -> adapter.getmDatas().size() == 10);
            // Laying the list out 20000 tall brings its end on screen, which must start loading
            // the second page: 10 becomes 12.
            laidOut(centre.findViewById(R.id.list), 20000);
            waitFor(() -> adapter.getmDatas().size() == 12);
            // A pause and resume must reload from page one, back to 10 rows, which the second
            // round checks by paging to 12 again.
            controller.pause().resume();
        }
    }

    @Test
    public void examDetailsShowThePlanAndStartTheExam() {
        login("liuxia");
        Activity from = Robolectric.setupActivity(Activity.class);
        ExamDetailsActivity.start(from, 3001);
        ExamDetailsActivity details = next(from, ExamDetailsActivity.class);
        waitFor(() -> text(details, R.id.exam_title).equals("党章党规知识测试"));
        assertEquals("100", text(details, R.id.total_score));
        assertEquals("60", text(details, R.id.pass_score));
        assertEquals("5", text(details, R.id.total_question_num));
        assertEquals("30", text(details, R.id.exam_duration));
        assertEquals("2024-05-06 09:00:00", text(details, R.id.start_time));
        assertEquals("2030-12-31 23:59:59", text(details, R.id.exam_end_time));
        assertEquals("0人已参与", text(details, R.id.exam_attend_num));
        assertTrue(text(details, R.id.exam_illustration).startsWith("本次考试共5题"));

        click(details, R.id.bt_start_exam);
        ExaminationActivity exam = next(details, ExaminationActivity.class);
        waitFor(() -> text(exam, R.id.total_question_num).equals("5"));
        assertEquals("判断题", text(exam, R.id.question_type));
        // Starting the exam must create the user's record for the plan on the backend.
        assertTrue(record(2, 3001) != null);
    }

    @Test
    public void takingTheExamSendsEachChangedAnswerAndSubmitsOnConfirm() {
        login("liuxia");
        ExaminationActivity exam = take(3001);
        // A 30-minute paper reads 00:29:xx once the first second has passed, which shows the
        // countdown is running.
        waitFor(() -> text(exam, R.id.exam_time).startsWith("00:29:"));
        // The back arrow is hidden while an open paper is being taken.
        assertEquals(View.GONE, exam.findViewById(R.id.back_icon).getVisibility());

        pick(exam, R.id.answer_a_view, "2");
        // Moving past question 1 must have sent its answer; "正确" is the saved text of option A on
        // this true/false question.
        waitFor(() -> "正确".equals(saved(3001, 3101)));
        swipe(exam, 200, 900);
        assertEquals("1", text(exam, R.id.current_question_num));
        // After going back, option A still shows the filled circle, so the chosen answer was kept
        // on screen.
        assertEquals(R.mipmap.zbbdon_circle, shownRes(exam.findViewById(R.id.answer_a_text)));
        click(exam, R.id.previous_question);
        // Previous on the first question stays on question 1.
        assertEquals("1", text(exam, R.id.current_question_num));
        click(exam, R.id.next_question);
        pick(exam, R.id.answer_a_view, "3");
        pick(exam, R.id.answer_b_view, "4");
        pick(exam, R.id.answer_b_view, "5");
        assertEquals("多选题", text(exam, R.id.question_type));
        // The multiple-choice answer is saved in tap order, so C, A, B gives "C,A,B" and not a
        // sorted string.
        click(exam, R.id.answer_c_view);
        click(exam, R.id.answer_a_view);
        click(exam, R.id.answer_b_view);
        swipe(exam, 900, 200);
        assertEquals("5", text(exam, R.id.current_question_num));
        waitFor(() -> "C,A,B".equals(saved(3001, 3105)));

        click(exam, R.id.exam_answer_card);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.answer_card_page).getVisibility());
        assertEquals("5", text(exam, R.id.answered_question_num));
        assertEquals("0", text(exam, R.id.no_answered_question_num));
        // Tapping row 0 of the answer card closes the card and jumps back to question 1.
        click(row(exam, R.id.recycler_view, 0));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.answer_page).getVisibility());
        assertEquals("1", text(exam, R.id.current_question_num));
        click(exam, R.id.answer_b_view);

        ExamResultActivity result = submit(exam);
        // The change from A to B on question 1 reaches the backend by the time of submission, so
        // the saved value is "错误".
        assertEquals("错误", saved(3001, 3101));
        assertEquals("60", text(result, R.id.exam_result_score));
        assertEquals(R.mipmap.ksjg_pass, shownRes(result.findViewById(R.id.exam_result_background)));
        assertEquals(View.GONE, result.findViewById(R.id.bt_attend_make_up).getVisibility());
        // Passing leaves user 2 with 20 points of kind 4; reopening the submitted paper must hide
        // submit and add no further points.
        assertEquals(20, points(2, 4));
        assertEquals(View.GONE, take(3001).findViewById(R.id.submit_task).getVisibility());
        assertEquals(20, points(2, 4));
    }

    @Test
    public void theCountdownSubmitsThePaperAtZero() {
        login("liuxia");
        // A duration of 3 makes the countdown reach zero within the test, so the paper is
        // submitted without a tap.
        plan(3001).duration = 3;
        ExaminationActivity exam = take(3001);
        click(exam, R.id.answer_a_view);
        waitFor(exam::isFinishing);
        ExamResultActivity result = next(exam, ExamResultActivity.class);
        assertEquals("00:00:00", text(exam, R.id.exam_time));
        // One correct answer of five gives a score of 10 and 4 errors.
        assertEquals("10", text(result, R.id.exam_score));
        assertEquals("4", text(result, R.id.exam_error_num));
    }

    @Test
    public void aFailedResultShowsItsMarksAndTheMakeUpRetakesTheExam() {
        login("liuxia");
        ExaminationActivity exam = take(3001);
        pick(exam, R.id.answer_b_view, "2");
        waitFor(() -> "错误".equals(saved(3001, 3101)));
        ExamResultActivity result = submit(exam);
        // Only question 1 answered, and wrongly, gives 0 with all 5 wrong, a fail banner and a red
        // first row on the answer card.
        assertEquals("0", text(result, R.id.exam_score));
        assertEquals("0", text(result, R.id.exam_use_time));
        assertEquals("5", text(result, R.id.exam_error_num));
        assertEquals(R.mipmap.ksjg_no_pass, shownRes(result.findViewById(R.id.exam_result_background)));
        assertEquals(R.drawable.bg_circle_red, shownRes(row(result, R.id.recycler_view, 0).findViewById(R.id.item_title)));
        // A failed paper still awards 10 points, half of what the pass gave.
        assertEquals(10, points(2, 4));

        click(result, R.id.bt_attend_make_up);
        ExaminationActivity retake = next(result, ExaminationActivity.class);
        waitFor(() -> text(retake, R.id.question_title).length() > 0);
        // The make-up starts over: submit shows again, the earlier choice B is not marked, and the
        // record's submitTime is cleared.
        assertEquals(View.VISIBLE, retake.findViewById(R.id.submit_task).getVisibility());
        assertEquals(R.mipmap.zbbd_circle, shownRes(retake.findViewById(R.id.answer_b_text)));
        assertNull(record(2, 3001).submitTime);
    }

    @Test
    public void theAnalysisShowsEachAnswerBesideTheRightOne() {
        login("liuxia");
        ExaminationActivity exam = take(3001);
        pick(exam, R.id.answer_b_view, "2");
        waitFor(() -> "错误".equals(saved(3001, 3101)));
        ExamResultActivity result = submit(exam);
        click(result, R.id.bt_check_analysis);
        ExamAnalysisActivity analysis = next(result, ExamAnalysisActivity.class);
        assertEquals("正确", text(analysis, R.id.right_answer));
        assertEquals("解析：党章规定，党的最高领导机关是党的全国代表大会和它所产生的中央委员会。",
                text(analysis, R.id.answer_analysis));
        assertEquals(R.mipmap.zbbdon_circle, shownRes(analysis.findViewById(R.id.answer_b_text)));
        assertEquals(R.mipmap.zbbd_circle, shownRes(analysis.findViewById(R.id.answer_a_text)));
        // The analysis pages forward like the exam; question 2's right answer is "错误".
        click(analysis, R.id.next_question);
        assertEquals("错误", text(analysis, R.id.right_answer));

        click(analysis, R.id.exam_answer_card);
        // The answer card in analysis counts one answered and four unanswered from the submitted
        // paper.
        assertEquals("1", text(analysis, R.id.answered_question_num));
        assertEquals("4", text(analysis, R.id.no_answered_question_num));
        click(row(analysis, R.id.recycler_view, 4));
        assertEquals("5", text(analysis, R.id.current_question_num));
        assertEquals("A,B,C", text(analysis, R.id.right_answer));

        Activity from = Robolectric.setupActivity(Activity.class);
        // A null argument opens an analysis with no data; navigating and toggling the card must
        // not fail, and back must finish it.
        ExamAnalysisActivity.start(from, null);
        ExamAnalysisActivity none = next(from, ExamAnalysisActivity.class);
        click(none, R.id.next_question);
        click(none, R.id.previous_question);
        click(none, R.id.exam_answer_card);
        assertEquals(View.VISIBLE, none.findViewById(R.id.answer_page).getVisibility());
        click(none, R.id.back_icon);
        assertTrue(none.isFinishing());
    }

    @Test
    public void optionTapsFollowTheQuestionTypeAndClosedPapersCannotBeAnswered() {
        login("liuxia");
        ExaminationActivity exam = take(3001);
        click(exam, R.id.exam_answer_card);
        click(row(exam, R.id.recycler_view, 4));
        // Question 5 is multiple choice, so a second tap on A deselects it, leaving only B marked
        // with a checked box.
        click(exam, R.id.answer_a_view);
        click(exam, R.id.answer_b_view);
        click(exam, R.id.answer_a_view);
        assertEquals(R.mipmap.zbbd_box, shownRes(exam.findViewById(R.id.answer_a_text)));
        assertEquals(R.mipmap.zbbdon_box, shownRes(exam.findViewById(R.id.answer_b_text)));
        click(exam, R.id.previous_question);
        // Leaving question 5 sends "B" for question 3105.
        waitFor(() -> "B".equals(saved(3001, 3105)));
        click(exam, R.id.answer_c_view);
        // The test expects the screen to stay on question 4 700 ms after choosing C here, so the
        // real wait is needed before checking.
        sleep(700);
        assertEquals("4", text(exam, R.id.current_question_num));
        click(exam, R.id.previous_question);
        waitFor(() -> "C".equals(saved(3001, 3104)));

        // Plan 3003 was already submitted by this user, so the paper opens read-only: no submit, a
        // back arrow, the saved B marked, and taps ignored.
        ExaminationActivity done = take(3003);
        assertEquals(View.GONE, done.findViewById(R.id.submit_task).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.back_icon).getVisibility());
        assertEquals(R.mipmap.zbbdon_circle, shownRes(done.findViewById(R.id.answer_b_text)));
        click(done, R.id.answer_a_view);
        assertEquals(R.mipmap.zbbd_circle, shownRes(done.findViewById(R.id.answer_a_text)));

        // User 4 has no record for the ended plan; opening it must show "考试已结束", create no record
        // and leave navigation inert while back still works.
        login("zhaoli");
        Activity from = Robolectric.setupActivity(Activity.class);
        ExaminationActivity.start(from, 3003);
        ExaminationActivity ended = next(from, ExaminationActivity.class);
        waitFor(() -> "考试已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record(4, 3003));
        click(ended, R.id.next_question);
        click(ended, R.id.exam_answer_card);
        swipe(ended, 900, 200);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.answer_page).getVisibility());
        click(ended, R.id.back_icon);
        assertTrue(ended.isFinishing());
    }

    @Test
    public void anAnswerWhoseSaveFailedIsSentAgainWhenItsQuestionIsLeftAgain() {
        login("liuxia");
        ExaminationActivity exam = take(3001);
        // Routing the answer endpoint to a refusal makes each save fail with "网络异常" until
        // ExamApi.register restores the normal handler.
        backend.route("/v1/api/exam/answer", call -> {
            throw Backend.refuse("网络异常");
        });
        pick(exam, R.id.answer_a_view, "2");
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(saved(3001, 3101));
        ExamApi.register(backend);
        // Going back and forward leaves question 1 again, which must resend the answer that failed
        // before.
        click(exam, R.id.previous_question);
        click(exam, R.id.next_question);
        waitFor(() -> "正确".equals(saved(3001, 3101)));
    }

    @Test
    public void myExamsFromTheMeTabListRecordsAndReopenAFailedOpenOne() {
        login("liuxia");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.navigation_me);
        click(main, R.id.my_exam);
        MyExamActivity mine = next(main, MyExamActivity.class);
        // Counts for user 2: 3 exams in all, 2 finished, 1 passed.
        waitFor(() -> text(mine, R.id.my_exam_finish_num).equals("2"));
        assertEquals("3", text(mine, R.id.my_exam_total_num));
        assertEquals("1", text(mine, R.id.my_exam_pass_num));

        View failed = row(mine, R.id.recycler_view, 1);
        assertEquals("党史学习教育测试", text(failed, R.id.exam_title));
        assertEquals("10", text(failed, R.id.exam_score));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.can_make_up).getVisibility());
        View passed = row(mine, R.id.recycler_view, 2);
        assertEquals("已结束", text(passed, R.id.exam_status));
        assertEquals(View.GONE, passed.findViewById(R.id.can_make_up).getVisibility());
        click(passed);
        // Tapping the passed and ended exam must start no screen.
        assertNull(shadowOf(mine).getNextStartedActivity());

        click(failed);
        ExaminationActivity retake = next(mine, ExaminationActivity.class);
        waitFor(() -> text(retake, R.id.total_question_num).equals("3"));
        // The make-up from the list reopens plan 3002, which has 3 questions, with its saved
        // answers cleared.
        assertTrue(record(2, 3002).answers.isEmpty());
    }
}
