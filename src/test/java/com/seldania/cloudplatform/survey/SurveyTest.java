/*
 * Covers the survey flows: the status-tabbed questionnaire list from the home grid, answering a
 * survey, and the paged My Surveys list from the me tab. take opens a survey from any list row and
 * lays out its question list, where option rows sit between question rows, so positions count
 * both. choose clicks an option row, and chosen reads the selected state from the selector's
 * background resource. Outcomes are checked through toasts, finishing activities and the points
 * helper.
 */
package com.seldania.cloudplatform.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.me.MySurveyActivity;
import com.seldania.cloudplatform.activity.questionnaire.QuestionnaireActivity;
import com.seldania.cloudplatform.activity.questionnaire.TakeSurveyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.SurveyApi;

/** 问卷调查 from the home grid, taking a survey, and 我的调研 from the me tab, against the stand-in. */
public class SurveyTest extends AppTest {

    /** The list of the questionnaire screen's tab (0 进行中, 1 已结束), once its surveys have come. */
    private static RecyclerView tab(QuestionnaireActivity q, int index, int surveys) {
        // Unlike the ranking tabs, it reads the fragment at index at once, without waiting for the
        // fragment count.
        RecyclerView rv = (RecyclerView) q.getSupportFragmentManager().getFragments().get(index).getView();
        waitFor(() -> rows(rv) == surveys);
        return rv;
    }

    private static QuestionnaireActivity questionnaire() {
        MainActivity main = open(MainActivity.class);
        // Grid cell 6 opens the questionnaire screen.
        row(main.findViewById(R.id.grid_recycler_view), 6).performClick();
        return next(main, QuestionnaireActivity.class);
    }

    /** Taps the survey's row and waits for its questions. */
    private static RecyclerView take(Activity from, View surveyRow) {
        surveyRow.performClick();
        RecyclerView questions = next(from, TakeSurveyActivity.class).findViewById(R.id.recycler_view);
        // A positive adapter count means the questions have arrived.
        waitFor(() -> questions.getAdapter().getItemCount() > 0);
        // Laid out 4000 tall so every question and option row is bound and row() can reach it.
        return laidOut(questions, 4000);
    }

    private static boolean chosen(RecyclerView questions, int position) {
        View selector = row(questions, position).findViewById(R.id.answer_selector);
        // A chosen option's selector uses the zbbdon_circle mipmap; any other background counts as
        // not chosen.
        return shadowOf(selector.getBackground()).getCreatedFromResId() == R.mipmap.zbbdon_circle;
    }

    private static void choose(RecyclerView questions, int position) {
        row(questions, position).performClick();
        // Waits until the option shows as chosen instead of asserting right after the click.
        waitFor(() -> chosen(questions, position));
    }

    private static Activity activityOf(View v) {
        // The cast holds only while the view's context is the activity itself.
        return (Activity) v.getContext();
    }

    private static void submit(RecyclerView questions) {
        // bt_submit is looked up on the take-survey screen that owns the list.
        click(activityOf(questions), R.id.bt_submit);
    }

    @Test
    public void questionnaireListsSurveysByStatusAndOpensOne() {
        login("liuxia");
        QuestionnaireActivity q = questionnaire();
        // Three surveys are open and two have ended.
        RecyclerView open = tab(q, 0, 3);
        View first = row(open, 0);
        assertEquals("党员学习教育情况调查", text(first, R.id.survey_title));
        assertEquals("2099-06-30截止", text(first, R.id.survey_end_time));
        assertEquals("了解党员日常学习的方式与需求", text(first, R.id.survey_illustration));
        assertEquals("2023年度党费收缴工作调查", text(row(tab(q, 1, 2), 0), R.id.survey_title));

        RecyclerView questions = take(q, first);
        // Rows 1 to 3 lie between question 1 and question 2, so a row's position is not its
        // question number.
        assertEquals("1", text(row(questions, 0), R.id.question_index));
        assertEquals("您每周用于理论学习的时间是？", text(row(questions, 0), R.id.question_text));
        assertEquals("1小时以内", text(row(questions, 1), R.id.answer_text));
        assertEquals("2", text(row(questions, 4), R.id.question_index));
    }

    @Test
    public void aQuestionWithoutOptionsIsShownAmongTheOthers() {
        login("liuxia");
        // Replaces the take_survey response with two questions, the first without options. That
        // question must still take exactly one row, putting question 2 at row 1.
        backend.route("/v1/api/survey/take_survey", call -> Backend.map("id", 1, "questions", List.of(
                Backend.map("id", 1, "question", "您对支部工作有什么建议？"),
                Backend.map("id", 2, "question", "您参加过支部活动吗？",
                        "options", List.of(Backend.map("id", 21, "content", "参加过"))))));
        QuestionnaireActivity q = questionnaire();
        RecyclerView questions = take(q, row(tab(q, 0, 3), 0));
        assertEquals("您对支部工作有什么建议？", text(row(questions, 0), R.id.question_text));
        assertEquals("2", text(row(questions, 1), R.id.question_index));
        assertEquals("参加过", text(row(questions, 2), R.id.answer_text));
    }

    @Test
    public void takingASurveySavesEachChoiceAndSubmitGivesItsPoints() {
        login("liuxia");
        QuestionnaireActivity q = questionnaire();
        RecyclerView questions = take(q, row(tab(q, 0, 3), 0));
        choose(questions, 1);
        choose(questions, 2);
        // Options 1 and 2 belong to the same question, so choosing 2 clears 1.
        assertFalse(chosen(questions, 1));
        // With positions 2 and 6 chosen, the submit below is accepted.
        choose(questions, 6);
        submit(questions);
        waitFor(() -> activityOf(questions).isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, points(2, 3));

        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.navigation_me).performClick();
        main.findViewById(R.id.my_research).performClick();
        MySurveyActivity mine = next(main, MySurveyActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // My Surveys holds five surveys for this member.
        waitFor(() -> rows(list) == 5);
        assertEquals("已完成", text(row(list, 0), R.id.survey_attend_status));
        row(list, 0).performClick();
        // A completed survey's row starts no activity.
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void mySurveysShowEachStateAndResumeAnOpenOne() {
        login("sunhua");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.navigation_me).performClick();
        main.findViewById(R.id.my_research).performClick();
        MySurveyActivity mine = next(main, MySurveyActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 5);
        assertEquals("未参与", text(row(list, 0), R.id.survey_attend_status));
        assertEquals("已参与未完成", text(row(list, 1), R.id.survey_attend_status));
        assertEquals("2099-05-31 18:00:00  截止", text(row(list, 1), R.id.survey_end_time));
        row(list, 3).performClick();
        assertNull("an ended survey does not open", shadowOf(mine).getNextStartedActivity());

        // Resuming the partly answered survey reopens it with the saved choice at position 2
        // marked and position 1 not.
        RecyclerView questions = take(mine, row(list, 1));
        assertEquals("您对本支部“三会一课”的开展是否满意？", text(row(questions, 0), R.id.question_text));
        assertTrue(chosen(questions, 2));
        assertFalse(chosen(questions, 1));
    }

    @Test
    public void mySurveysLoadThePagesPastTheFirstAndEndWithTheEndFooter() {
        login("liuxia");
        // Nine surveys added to the shared store make 14 with the member's five: 10 on page 1 and
        // 4 on page 2.
        for (int i = 0; i < 9; i++) {
            SurveyApi.Survey s = new SurveyApi.Survey();
            s.id = 5000 + i;
            s.title = "补充调查" + i;
            s.surveyEndTime = "2099-01-01 18:00:00";
            backend.store.list("surveys", SurveyApi.Survey.class).add(s);
        }
        RecyclerView list = open(MySurveyActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 10);
        // Laid out 20000 tall so the footer is bound and requests page 2.
        laidOut(list, 20000);
        waitFor(() -> rows(list) == 14);
        assertEquals("补充调查8", text(row(list, 13), R.id.survey_title));
        // Once the last page is in, the footer shows the no-more-data text.
        assertEquals("没有更多数据了", footer(list));
    }

    @Test
    public void endedSubmittedAndUnfinishedSurveysAreRefused() {
        login("liuxia");
        QuestionnaireActivity q = questionnaire();
        // An ended survey still opens, but choosing an option is refused with a toast and nothing
        // is marked.
        RecyclerView ended = take(q, row(tab(q, 1, 2), 0));
        row(ended, 1).performClick();
        waitFor(() -> "问卷已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chosen(ended, 1));

        RecyclerView questions = take(q, row(tab(q, 0, 3), 2));
        // Submitting with nothing chosen is refused and the screen stays open; after a choice at
        // position 1 the submit goes through.
        submit(questions);
        waitFor(() -> "请回答全部问题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activityOf(questions).isFinishing());
        choose(questions, 1);
        submit(questions);
        waitFor(() -> activityOf(questions).isFinishing());

        // Reopening the same survey brings back the saved choice; a second submit is refused, so
        // the points count stays at 2.
        RecyclerView again = take(q, row(tab(q, 0, 3), 2));
        assertTrue("the submitted choice comes back", chosen(again, 1));
        submit(again);
        waitFor(() -> "问卷已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("points are given once", 2, points(2, 3));
    }
}
