/*
 * Shows a submitted exam record for review, one question at a time, with the user's choices
 * marked, the right answer and the analysis text. The record arrives as a serializable intent
 * extra, and its answer list becomes mQuestions, which every screen here reads. initView wires the
 * option rows and a six-column answer-card grid, then fillData2View opens question 0.
 * onQuestionChange renders a question through one of three per-type painters. changeShowModel
 * swaps between the question page and the answer-card page, which lists each question in green or
 * red by correctness and counts answered and unanswered ones.
 */
package com.seldania.cloudplatform.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.common.CommonAdapter;
import com.seldania.cloudplatform.adapter.common.CommonHolder;
import com.seldania.cloudplatform.adapter.layoutmanager.CustomGridLayoutManager;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.ExamPaper;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecordSubmit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamAnalysisActivity extends BaseNoActionBarActivity {

    /**
     * Intent key under which start stores the record and onCreate reads it back.
     */
    private static final String EXTRA_PARAM = "extra_param";

    @BindView(R.id.current_question_num)
    TextView currentQuestionNum;
    @BindView(R.id.total_question_num)
    TextView totalQuestionNum;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.question_score)
    TextView questionScore;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.answer_analysis)
    TextView answerAnalysis;
    @BindView(R.id.exam_answer_card)
    TextView examAnswerCard;
    @BindView(R.id.exam_bottom_view)
    RelativeLayout examBottomView;
    @BindView(R.id.answered_question_num)
    TextView answeredQuestionNum;
    @BindView(R.id.no_answered_question_num)
    TextView noAnsweredQuestionNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.answer_page)
    LinearLayout answerPage;
    @BindView(R.id.answer_card_page)
    LinearLayout answerCardPage;
    @BindView(R.id.previous_question)
    TextView previousQuestion;
    @BindView(R.id.next_question)
    TextView nextQuestion;

    /**
     * Each selector pair holds the unselected icon at index 0 and the selected icon at index 1,
     * and the option painters pick by that index. Judge questions use circles, single choice uses
     * single icons and multi choice uses boxes.
     */
    private int[] judgeQuestionSelector = {R.mipmap.zbbd_circle, R.mipmap.zbbdon_circle};
    private int[] singleQuestionSelector = {R.mipmap.zbbd_single, R.mipmap.zbbdon_single};
    private int[] multiQuestionSelector = {R.mipmap.zbbd_box, R.mipmap.zbbdon_box};
    /**
     * Indexed by mShowModel after it has been toggled: index 0 is the icon shown on the question
     * page, index 1 the icon shown on the answer-card page.
     */
    private int[] mShowModelIcon = {R.mipmap.ksdtk, R.mipmap.ksgb};
    /**
     * Indexed directly by ExamPaper.getType(): 1 is judge, 2 is single choice, 3 is multi choice,
     * and 0 maps to an empty label. Any other type value would fall outside this array when the
     * label is set.
     */
    private String[] mQuestionType = {"", "判断题", "单选题", "多选题"};
    /**
     * Zero-based index of the question on screen, or -1 when none is shown yet. onQuestionChange
     * compares against it to skip redundant redraws.
     */
    private int currentAnswerQuestionNum = -1;

    /**
     * Three parallel lists filled in initView, each with six entries for options A to F at indexes
     * 0 to 5: the whole option row, the round or box selector label, and the option text.
     */
    private List<View> answersViews;
    private List<TextView> answerSelectorViews;
    private List<TextView> answerSelectorAnswerViews;

    /**
     * 0 while the question page is visible, 1 while the answer-card page is visible. Only
     * changeShowModel changes it.
     */
    private int mShowModel = 0;

    /**
     * Columns in the answer-card grid. For example, 20 questions lay out as rows of 6, 6, 6 and 2.
     */
    private int mGridSpanCount = 6;

    private CommonAdapter mAdapter;

    /**
     * Stays null when the intent carried no record. onViewClicked guards against that case, and
     * initView only renders when the list is non-empty.
     */
    private List<ExamPaper> mQuestions;
    private ExamRecordSubmit mExamRecordSubmit;


    /**
     * Launches the review screen. The extra is only added for a non-null record, so a null
     * argument still opens the screen, but with no questions.
     */
    public static void start(Context context, ExamRecordSubmit examRecordSubmit) {
        Intent intent = new Intent();
        intent.setClass(context, ExamAnalysisActivity.class);

        // When the extra is skipped, getSerializableExtra in onCreate returns null and
        // mExamRecordSubmit stays null.
        if (examRecordSubmit != null) {
            intent.putExtra(EXTRA_PARAM, examRecordSubmit);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_analysis);


        // The cast holds because start stores the record through the Serializable extra.
        mExamRecordSubmit = (ExamRecordSubmit) getIntent().getSerializableExtra(EXTRA_PARAM);

        // mQuestions is the record's own answer list. The grid adapter and every question page
        // read this same list.
        if (mExamRecordSubmit != null) {
            mQuestions = mExamRecordSubmit.getAnswerRecords();
        }

        initView();
    }

    private void initView() {
        // Views are found by id in A to F order, so index i in all three lists always refers to
        // the same option. The painters rely on this when they use get(0) through get(5).
        answersViews = new ArrayList<>();
        answerSelectorViews = new ArrayList<>();
        answerSelectorAnswerViews = new ArrayList<>();

        answersViews.add(findViewById(R.id.answer_a_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_a_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_a_answer));
        answersViews.add(findViewById(R.id.answer_b_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_b_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_b_answer));
        answersViews.add(findViewById(R.id.answer_c_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_c_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_c_answer));
        answersViews.add(findViewById(R.id.answer_d_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_d_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_d_answer));
        answersViews.add(findViewById(R.id.answer_e_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_e_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_e_answer));
        answersViews.add(findViewById(R.id.answer_f_view));
        answerSelectorViews.add((TextView) findViewById(R.id.answer_f_text));
        answerSelectorAnswerViews.add((TextView) findViewById(R.id.answer_f_answer));

        // Scrolling is turned off on both the layout manager and the RecyclerView, so the grid
        // does not scroll by itself.
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(this, mGridSpanCount);
        customGridLayoutManager.setScrollEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(customGridLayoutManager);
        // Grid cell binder: it labels the cell with its one-based number, e.g. position 0 shows
        // "1".
        mAdapter = new CommonAdapter<ExamPaper>(mQuestions, ExamAnalysisActivity.this, R.layout.item_answer_situation_layout) {
            @Override
            public void bindHolder(CommonHolder holder, ExamPaper examPaper, int position) {
                holder.setText(R.id.item_title, "" + (position + 1));
                TextView textView = (TextView) holder.getView(R.id.item_title);
                // Only an isRight value of exactly 1 counts as correct. A null or any other value,
                // which includes unanswered questions, gets the red style.
                if (examPaper.getIsRight() != null && examPaper.getIsRight() == 1) {
                    textView.setBackgroundResource(R.drawable.bg_circle_green);
                    textView.setTextColor(getResources().getColor(R.color.green));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_circle_red);
                    textView.setTextColor(getResources().getColor(R.color.theme_color));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the question index from the clicked cell's tag and opens that
                        // question on the question page.
                        int position = (int) v.getTag();
                        switchAnswerQuestion(position);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);

        // With a null or empty list, nothing is rendered and the question page keeps its layout
        // defaults.
        if (mQuestions != null && !mQuestions.isEmpty()) {
            fillData2View();
        }
    }

    /**
     * Called from a grid cell, which is only visible in mode 1, so the toggle in changeShowModel
     * returns to the question page before the chosen question is drawn.
     */
    private void switchAnswerQuestion(int position) {
        changeShowModel();
        // 切换题目
        onQuestionChange(position);
    }

    /**
     * 填充数据到视图
     */
    private void fillData2View() {
        if (null != mQuestions) {
            // Resetting to -1 makes sure onQuestionChange(0) is not skipped by its "same question"
            // check, even if question 0 was already on screen.
            currentAnswerQuestionNum = -1;
            previousQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            // Total count shown next to the current number, e.g. "3" of "12".
            totalQuestionNum.setText("" + mQuestions.size());
            // 默认到第一个题目，并且置灰上一题按钮
            onQuestionChange(0);
        }
    }

    /**
     * 切换问题
     *
     * @param questionNum 当前问题序号
     */
    private void onQuestionChange(int questionNum) {
        // 上下按钮的颜色切换
        if (questionNum == 0) {
            // Button colours are updated before the early return below, so they stay correct even
            // when the same question is requested again. On a one-question list, index 0 takes the
            // first branch, so "previous" is grey and "next" keeps the theme colour.
            previousQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (questionNum == mQuestions.size() - 1) {
            previousQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            nextQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
        } else {
            previousQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
        }
        // Re-clicking "previous" on the first question or "next" on the last asks for the question
        // already shown. Returning here skips hiding and redrawing the options.
        if (currentAnswerQuestionNum == questionNum) {
            return;
        }
        // This must be stored before the painting below, which reads the question through this
        // field. The previous and next handlers also compute their targets from it.
        currentAnswerQuestionNum = questionNum;
        // 隐藏所有选项，然后重新设置值
        clearAnswers();
        // Shown one-based: index 0 displays as "1".
        currentQuestionNum.setText("" + (currentAnswerQuestionNum + 1));
        ExamPaper paper = mQuestions.get(currentAnswerQuestionNum);
        // Labels come from mQuestionType by the raw type value, so getType() must be between 0 and
        // 3.
        questionType.setText(mQuestionType[paper.getType()]);
        // getScore() must be non-null because toString() is called on it directly. The unit 分 is
        // appended, e.g. 5 becomes "5分".
        questionScore.setText(paper.getScore().toString() + "分");
        questionTitle.setText(paper.getQuestion());
        rightAnswer.setText(paper.getRightAnswer());
        // An empty or null analysis still shows the "解析：" prefix with nothing after it.
        answerAnalysis.setText("解析：" + (TextUtils.isEmpty(paper.getAnswerAnalysis()) ? "" : paper.getAnswerAnalysis()));
        int type = paper.getType();
        // Types other than 1, 2 or 3 leave every option row hidden, because clearAnswers has
        // already run.
        if (type == 1) {
            // 判断题
            judgeQuestion(paper);
        } else if (type == 2) {
            // 单选题
            singleQuestion(paper);
        } else if (type == 3) {
            // 多选题
            multiQuestion(paper);
        }
    }

    /**
     * Draws a judge question: only rows with non-empty option text are shown, and their selector
     * label is blank. Unlike the other types, a row counts as selected when the stored answer
     * equals that option's own text, not a letter. For example, a stored answer equal to
     * getAnswerb() marks row 1.
     */
    private void judgeQuestion(ExamPaper paper) {
        // The stored answer is read once and compared against each of the six option texts in
        // turn.
        String selectAnswer = paper.getSelectAnswer();
        if (!TextUtils.isEmpty(paper.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            // The label text is cleared because this view may still hold a letter from an earlier
            // single- or multi-choice question.
            answerSelectorViews.get(0).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswera())) {
                // 显示选中背景
                answerSelectorViews.get(0).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(0).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(0).setText(paper.getAnswera());
        }
        if (!TextUtils.isEmpty(paper.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswerb())) {
                // 显示选中背景
                answerSelectorViews.get(1).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(1).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(1).setText(paper.getAnswerb());
        }
        if (!TextUtils.isEmpty(paper.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswerc())) {
                // 显示选中背景
                answerSelectorViews.get(2).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(2).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(2).setText(paper.getAnswerc());
        }
        if (!TextUtils.isEmpty(paper.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswerd())) {
                // 显示选中背景
                answerSelectorViews.get(3).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(3).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(3).setText(paper.getAnswerd());
        }
        if (!TextUtils.isEmpty(paper.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswere())) {
                // 显示选中背景
                answerSelectorViews.get(4).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(4).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(4).setText(paper.getAnswere());
        }
        if (!TextUtils.isEmpty(paper.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(paper.getAnswerf())) {
                // 显示选中背景
                answerSelectorViews.get(5).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                // 不选中背景
                answerSelectorViews.get(5).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(5).setText(paper.getAnswerf());
        }
    }

    /**
     * Draws a single-choice question. Each non-empty option gets letters A to F, and a row is
     * selected when the stored answer is exactly that letter, e.g. "C" selects index 2. A selected
     * row gets the filled icon and white text. Every other row gets the empty icon and dark text,
     * so styling left from an earlier question is always overwritten.
     */
    private void singleQuestion(ExamPaper paper) {
        String selectAnswer = paper.getSelectAnswer();
        if (!TextUtils.isEmpty(paper.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            // Only rows whose option text is non-empty are made visible. An option left empty
            // stays hidden after clearAnswers even if later options are filled.
            answerSelectorViews.get(0).setText("A");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("A")) {
                // 显示选中背景
                answerSelectorViews.get(0).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(0).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(0).setText(paper.getAnswera());
        }
        if (!TextUtils.isEmpty(paper.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("B");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("B")) {
                // 显示选中背景
                answerSelectorViews.get(1).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(1).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(1).setText(paper.getAnswerb());
        }
        if (!TextUtils.isEmpty(paper.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("C");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("C")) {
                // 显示选中背景
                answerSelectorViews.get(2).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(2).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(2).setText(paper.getAnswerc());
        }
        if (!TextUtils.isEmpty(paper.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("D");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("D")) {
                // 显示选中背景
                answerSelectorViews.get(3).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(3).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(3).setText(paper.getAnswerd());
        }
        if (!TextUtils.isEmpty(paper.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("E");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("E")) {
                // 显示选中背景
                answerSelectorViews.get(4).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(4).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(4).setText(paper.getAnswere());
        }
        if (!TextUtils.isEmpty(paper.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("F");
            // 如果选取的是这个
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("F")) {
                // 显示选中背景
                answerSelectorViews.get(5).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(5).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(5).setText(paper.getAnswerf());
        }
    }

    /**
     * Draws a multi-choice question. The stored answer is a comma-separated list of letters, and
     * each non-empty option row is selected when its letter appears in that list.
     */
    private void multiQuestion(ExamPaper paper) {
        String selectAnswer = paper.getSelectAnswer();
        List<String> answers = new ArrayList<>();
        if (!TextUtils.isEmpty(selectAnswer)) {
            // Splitting "A,C" gives ["A","C"], so rows 0 and 2 are selected. The match is exact,
            // so an entry with a space, such as " C", would not match "C". The list stays empty
            // when nothing was answered, which leaves every row unselected.
            answers = Arrays.asList(selectAnswer.split(","));
        }
        // The same pattern repeats for B to F, with the index and letter changing together.
        if (!TextUtils.isEmpty(paper.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            answerSelectorViews.get(0).setText("A");
            // 如果选取的是这个
            if (answers.contains("A")) {
                // 显示选中背景
                answerSelectorViews.get(0).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(0).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(0).setText(paper.getAnswera());
        }
        if (!TextUtils.isEmpty(paper.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("B");
            // 如果选取的是这个
            if (answers.contains("B")) {
                // 显示选中背景
                answerSelectorViews.get(1).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(1).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(1).setText(paper.getAnswerb());
        }
        if (!TextUtils.isEmpty(paper.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("C");
            // 如果选取的是这个
            if (answers.contains("C")) {
                // 显示选中背景
                answerSelectorViews.get(2).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(2).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(2).setText(paper.getAnswerc());
        }
        if (!TextUtils.isEmpty(paper.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("D");
            // 如果选取的是这个
            if (answers.contains("D")) {
                // 显示选中背景
                answerSelectorViews.get(3).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(3).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(3).setText(paper.getAnswerd());
        }
        if (!TextUtils.isEmpty(paper.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("E");
            // 如果选取的是这个
            if (answers.contains("E")) {
                // 显示选中背景
                answerSelectorViews.get(4).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(4).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(4).setText(paper.getAnswere());
        }
        if (!TextUtils.isEmpty(paper.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("F");
            // 如果选取的是这个
            if (answers.contains("F")) {
                // 显示选中背景
                answerSelectorViews.get(5).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.white));
            } else {
                // 不选中背景
                answerSelectorViews.get(5).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(5).setText(paper.getAnswerf());
        }
    }

    /**
     * 隐藏所有可见的选项
     */
    private void clearAnswers() {
        // Hides all six option rows so that a question with fewer options does not keep rows from
        // the one before. The painters then show only the rows they fill.
        for (View view : answersViews) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.exam_answer_card, R.id.back_icon, R.id.previous_question, R.id.next_question})
    public void onViewClicked(View view) {
        // Without a record there are no questions: only 返回 works.
        if (mQuestions == null && view.getId() != R.id.back_icon) {
            return;
        }
        // The guard above lets "back" finish the screen even without a record. Every other button
        // needs mQuestions, which the next and answer-card cases read directly.
        switch (view.getId()) {
            case R.id.back_icon:
                // 退出
                finish();
                break;
            case R.id.exam_answer_card:
                // 切换显示模式
                changeShowModel();
                break;
            case R.id.previous_question:
                // Steps back one, clamped at 0. From 3 the target is 2. From 0 it computes -1,
                // which is clamped to 0, and onQuestionChange then returns early.
                int previousQuestionNum = currentAnswerQuestionNum > 0 ? currentAnswerQuestionNum - 1 : -1;
                previousQuestionNum = previousQuestionNum < 0 ? 0 : previousQuestionNum;
                onQuestionChange(previousQuestionNum);
                break;
            case R.id.next_question:
                // Upper bound for the "next" button. For example, with 5 questions it is 4.
                int maxQuestion = mQuestions.size() - 1;
                // Steps forward one, capped at the last index. From 2 of 4 the target is 3, and
                // from 4 it stays 4, which onQuestionChange treats as a repeat.
                int nextQuestionNum = currentAnswerQuestionNum < maxQuestion ? currentAnswerQuestionNum + 1 : maxQuestion;
                nextQuestionNum = nextQuestionNum > maxQuestion ? maxQuestion : nextQuestionNum;
                onQuestionChange(nextQuestionNum);
                break;
        }
    }


    /**
     * Left empty. The buttons on this screen are routed through the annotated onViewClicked
     * instead.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * Toggles between the question page (mode 0) and the answer-card page (mode 1), then swaps the
     * button's left icon to match the new mode.
     */
    private void changeShowModel() {
        // Entering the card page rebinds the grid so cell colours reflect the current isRight
        // values. It also recounts answered and unanswered questions.
        if (mShowModel == 0) {
            // 刷新状态
            mAdapter.notifyDataSetChanged();
            // A question counts as answered when its stored answer is non-empty. For example, with
            // 10 questions and 3 blank answers, this shows 7 and 3.
            int answered = 0;
            int noAnswered = 0;
            for (ExamPaper examPaper : mQuestions) {
                if (TextUtils.isEmpty(examPaper.getSelectAnswer())) {
                    noAnswered++;
                } else {
                    answered++;
                }
            }
            answeredQuestionNum.setText("" + answered);
            noAnsweredQuestionNum.setText("" + noAnswered);
            answerPage.setVisibility(View.GONE);
            examBottomView.setVisibility(View.GONE);
            answerCardPage.setVisibility(View.VISIBLE);
            // The mode is flipped only inside each branch. Any other value would leave the pages
            // as they are and only refresh the icon.
            mShowModel = 1;
        } else if (mShowModel == 1) {
            // Going back hides the card and restores both the question page and its bottom
            // navigation bar, which were hidden together on entry.
            answerCardPage.setVisibility(View.GONE);
            answerPage.setVisibility(View.VISIBLE);
            examBottomView.setVisibility(View.VISIBLE);
            mShowModel = 0;
        }
        // The icon is looked up with the mode already flipped, so entering the card page shows
        // mShowModelIcon[1].
        Drawable drawable = getResources().getDrawable(mShowModelIcon[mShowModel]);
        // 这一步必须要做,否则不会显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        examAnswerCard.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
