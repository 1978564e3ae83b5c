/*
 * Runs one exam paper on one screen, in either timed or untimed form. The plan id passed at launch
 * drives a details request, and its result fills the question list and the answer-card grid. Each
 * question is drawn into six fixed option rows according to its type: judge, single choice or
 * multiple choice. A pick is stored on the question object along with an updated flag, and that
 * answer is sent to the server when the user leaves the question and again before the final
 * submit. The final submit opens the result screen and closes this one. A Timer posts one-second
 * ticks to a main-thread Handler, which counts the remaining time down and submits at zero; the
 * same Handler also moves to the next question after a judge or single pick.
 */
package com.seldania.cloudplatform.activity.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.seldania.cloudplatform.dialog.PromptMsgDialog;
import com.seldania.cloudplatform.httplibrary.entity.ExamPaper;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecordDetails;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecordSubmit;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DateUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考试
 */
public class ExaminationActivity extends BaseNoActionBarActivity implements View.OnTouchListener {

    /**
     * A fling changes question only when its horizontal travel, in pixels, is more than this value
     * and also more than its vertical travel.
     */
    protected static final float FLIP_DISTANCE = 50;//滑动事件最小距离
    /**
     * Intent extra key for the exam plan id. When the extra is missing, onCreate reads -1 and no
     * details request is sent.
     */
    private static final String EXTRA_PARAM = "extra_param";
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.submit_task)
    TextView submitTask;
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.exam_time)
    TextView examTime;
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
    @BindView(R.id.answer_a_text)
    TextView answerAText;
    @BindView(R.id.answer_a_answer)
    TextView answerAAnswer;
    @BindView(R.id.answer_a_view)
    LinearLayout answerAView;
    @BindView(R.id.answer_b_text)
    TextView answerBText;
    @BindView(R.id.answer_b_answer)
    TextView answerBAnswer;
    @BindView(R.id.answer_b_view)
    LinearLayout answerBView;
    @BindView(R.id.answer_c_text)
    TextView answerCText;
    @BindView(R.id.answer_c_answer)
    TextView answerCAnswer;
    @BindView(R.id.answer_c_view)
    LinearLayout answerCView;
    @BindView(R.id.answer_d_text)
    TextView answerDText;
    @BindView(R.id.answer_d_answer)
    TextView answerDAnswer;
    @BindView(R.id.answer_d_view)
    LinearLayout answerDView;
    @BindView(R.id.answer_e_text)
    TextView answerEText;
    @BindView(R.id.answer_e_answer)
    TextView answerEAnswer;
    @BindView(R.id.answer_e_view)
    LinearLayout answerEView;
    @BindView(R.id.answer_f_text)
    TextView answerFText;
    @BindView(R.id.answer_f_answer)
    TextView answerFAnswer;
    @BindView(R.id.answer_f_view)
    LinearLayout answerFView;
    @BindView(R.id.answer_page)
    LinearLayout answerPage;

    @BindView(R.id.previous_question)
    TextView previousQuestion;
    @BindView(R.id.next_question)
    TextView nextQuestion;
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
    @BindView(R.id.answer_card_page)
    LinearLayout answerCardPage;
    /**
     * These three lists run in parallel, indexed 0..5 for options A..F. The same index selects the
     * clickable row, its marker and its option text. initView fills all three in that order, and
     * every drawing method relies on that order.
     */
    private List<View> answersViews;
    private List<TextView> answerSelectorViews;
    private List<TextView> answerSelectorAnswerViews;
    /**
     * Each icon pair holds the unselected marker at index 0 and the selected marker at index 1.
     * The drawing methods pick between them by whether the row is chosen.
     */
    private int[] judgeQuestionSelector = {R.mipmap.zbbd_circle, R.mipmap.zbbdon_circle};
    private int[] singleQuestionSelector = {R.mipmap.zbbd_single, R.mipmap.zbbdon_single};
    private int[] multiQuestionSelector = {R.mipmap.zbbd_box, R.mipmap.zbbdon_box};
    /**
     * Indexed by mShowModel, so the answer-card button shows a different icon in question mode (0)
     * and in card mode (1).
     */
    private int[] mShowModelIcon = {R.mipmap.ksdtk, R.mipmap.ksgb};
    /**
     * Maps a row index to the letter stored as the answer for single and multiple choice
     * questions. For example, row 2 stores "C".
     */
    private String[] selectorStr = {"A", "B", "C", "D", "E", "F"};
    /**
     * Indexed directly by the question type, 1 to 3. Type 0 maps to an empty label.
     */
    private String[] mQuestionType = {"", "判断题", "单选题", "多选题"};
    private GestureDetector mDetector;
    /**
     * Feeds the answer-card grid. It starts with no data and receives mQuestions in fillData2View.
     */
    private CommonAdapter mAdapter;
    /**
     * Stays null until the details response arrives with a question list. The click and fling
     * handlers check it before touching any question.
     */
    private List<ExamPaper> mQuestions;

    private PromptMsgDialog mPromptMsgDialog;
    /**
     * Holds -1 when no plan id was passed at launch. In that case requestData sends nothing and
     * the screen stays empty.
     */
    private int mExamPlanId = -1;
    /**
     * Kept for its duration, which onViewClicked reads to decide whether option clicks may change
     * answers.
     */
    private ExamRecordDetails mExamRecordDetails;
    /**
     * The record id returned by the details response. It is sent with every answer save and with
     * the final submit.
     */
    private int mExamRecordId = -1;

    /**
     * Index of the question now shown, or -1 before the first one is drawn. The answer card also
     * uses it to paint that cell red.
     */
    private int currentAnswerQuestionNum = -1;

    private int mExamTotalDuration = 0;
    /**
     * Remaining time, taken from the paper's duration. It drops by one on each 1000 ms timer tick,
     * so it counts seconds.
     */
    private int mExamleftDuration = 0;
    /**
     * Created only in settingExamTime, that is, only for papers with a positive duration. Answer
     * picks, and with them auto-advance, only happen in that same case, so delayNextQuestion
     * always finds the Handler in place.
     */
    private Handler mHandler;
    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Number of columns in the answer-card grid.
     */
    private int mGridSpanCount = 6;
    private int mShowModel = 0; //0 答题模式 1 考试卡模式

    /**
     * When examPlanId is null the extra is left out, so the activity reads -1 and loads nothing.
     */
    public static void start(Context context, Integer examPlanId) {
        Intent intent = new Intent();
        intent.setClass(context, ExaminationActivity.class);
        if (examPlanId != null)
            intent.putExtra(EXTRA_PARAM, examPlanId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        mExamPlanId = getIntent().getIntExtra(EXTRA_PARAM, -1);
        // initView sends the details request, which completes asynchronously. monitorSlide then
        // sets up the gesture detector before any result can be drawn.
        initView();
        monitorSlide();
    }

    /**
     * The views are collected into the three parallel lists strictly in A..F order, because every
     * other method addresses a row by its position 0..5.
     */
    private void initView() {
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

        // The grid has a fixed number of columns. Scrolling is turned off both on the layout
        // manager and for nested scrolling.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, mGridSpanCount);
        layoutManager.setScrollEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; fillData2View supplies the questions once they have
        // loaded.
        mAdapter = new CommonAdapter<ExamPaper>(null, this,
                R.layout.item_answer_situation_layout) {
            @Override
            public void bindHolder(CommonHolder holder, ExamPaper data, int position) {
                // Cells are numbered from 1, so position 0 is shown as "1".
                holder.setText(R.id.item_title, position + 1 + "");
                TextView tv = (TextView) holder.getView(R.id.item_title);
                // Colours are chosen in this order: the current question is red even if it has
                // been answered, an unanswered one is grey, and an answered one is green. For
                // example, with three questions where the current index is 1 and only question 0
                // has an answer, the cells show green, red, grey.
                if (position == currentAnswerQuestionNum) {
                    tv.setBackgroundResource(R.drawable.bg_circle_red);
                    tv.setTextColor(getResources().getColor(R.color.theme_color));
                } else if (TextUtils.isEmpty(data.getSelectAnswer())) {
                    tv.setBackgroundResource(R.drawable.bg_circle_grey);
                    tv.setTextColor(getResources().getColor(R.color.school_detail_black));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_circle_green);
                    tv.setTextColor(getResources().getColor(R.color.green));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the view's tag, not from the bound position that
                        // this local variable shadows.
                        int position = (int) v.getTag();
                        switchAnswerQuestion(position);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The request goes out only after the adapter exists, because fillData2View calls
        // mAdapter.setData on it.
        requestData();
    }

    /**
     * Reached from a card cell, when the card is showing. changeShowModel therefore switches back
     * to the question page, and then the chosen question is shown; its previous question is saved
     * first if it changed.
     */
    private void switchAnswerQuestion(int position) {
        changeShowModel();
        onQuestionChange(position);
    }

    private void requestData() {
        if (mExamPlanId != -1)
            examDetails(mExamPlanId);
    }

    /**
     * 答题
     */
    public void answer(int examRecordId, int examStoreId, String
            selectAnswer, OnQuestionAnswerListener answerListener) {
        // For single and multiple choice, selectAnswer holds letters such as "B" or "A,C". For
        // judge questions it holds the chosen option's own text.
        Map<String, Object> params = new HashMap<>();
        params.put("examRecordId", examRecordId);
        params.put("examStoreId", examStoreId);
        params.put("selectAnswer", selectAnswer);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // listener and the flag loop can touch views and questions directly. The Disposable is
        // added to the inherited disposables collection.
        RetrofitFactory.getInstance().examAnswer(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        // The listener is null for saves made while moving between questions. Only
                        // examSubmitValidate passes one, and it submits the paper from it.
                        if (answerListener != null) {
                            answerListener.onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed save is reported with a toast and its question marked unsaved
                        // again, so it is sent again when that question is next left or the paper
                        // submitted. When a submission is waiting on this save, the paper is not
                        // submitted.
                        ToastUtils.showToast(e.getMessage());
                        // Questions are matched by id, so every question that carries this id is
                        // flagged as unsaved again.
                        for (ExamPaper question : mQuestions) {
                            if (question.getId() == examStoreId) {
                                question.setUpdated(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 提交考试
     */
    public void examSubmit(int id) {
        // Only the record id is sent. The answers must already be on the server, which is why
        // examSubmitValidate saves the current question first.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitFactory.getInstance().examSubmit(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<ExamRecordSubmit>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExamRecordSubmit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ExamRecordSubmit examRecordSubmit) {
                        // The plan id is attached to the result before it is handed to the result
                        // screen. finish() then removes this screen, so the exam cannot be
                        // returned to.
                        examRecordSubmit.setExamPlanId(mExamPlanId);
                        ExamResultActivity.start(ExaminationActivity.this, examRecordSubmit);
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only a toast is shown and the exam screen stays open, so the
                        // user can try to submit again.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 考试详情
     */
    public void examDetails(int id) {
        // The loading indicator is dismissed on both the success path and the error path.
        showLoading();
        // Resetting the index to -1 means the first onQuestionChange after loading saves nothing
        // for a question that was never shown.
        currentAnswerQuestionNum = -1;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitFactory.getInstance().examination(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<ExamRecordDetails>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExamRecordDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ExamRecordDetails examRecordDetails) {
                        // A null response leaves mQuestions null. After that, every click except
                        // the back icon is ignored.
                        dismissLoading();
                        mExamRecordDetails = examRecordDetails;
                        if (examRecordDetails != null) {
                            fillData2View(examRecordDetails);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 数据填入到试图
     */
    private void fillData2View(ExamRecordDetails examRecordDetails) {
        // A missing or non-positive duration means a read-only paper: no timer and no submit
        // button, only a back icon, and onViewClicked drops option clicks. Otherwise the countdown
        // starts from the duration. For example, a duration of 3600 gives a first tick at delay 0,
        // so the display shows 3599 at once.
        if (examRecordDetails.getDuration() == null || examRecordDetails.getDuration() <= 0) {
            submitTask.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        } else {
            mExamTotalDuration = examRecordDetails.getDuration();
            mExamleftDuration = examRecordDetails.getDuration();
            settingExamTime();
            submitTask.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }
        mExamRecordId = examRecordDetails.getId();
        mQuestions = examRecordDetails.getQuestions();
        // A null question list leaves the question page empty. The index is set to -1 again just
        // before showing question 0, so no save is attempted.
        if (mQuestions != null) {
            currentAnswerQuestionNum = -1;
            mAdapter.setData(mQuestions);
            previousQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            totalQuestionNum.setText(mQuestions.size() + "");
            onQuestionChange(0);
        }
    }

    /**
     * Saves the answer of the question being left before showing the new one, and only if it
     * changed since its last save. The flag is cleared before the request goes out, so one change
     * is sent once; a failed save sets it again. A current index of -1 means nothing is shown yet,
     * so nothing is saved.
     */
    private void onQuestionChange(int currentFocus) {

        if (currentAnswerQuestionNum != -1) {
            ExamPaper question = mQuestions.get(currentAnswerQuestionNum);
            if (question.getUpdated()) {
                question.setUpdated(false);
                answer(mExamRecordId, question.getId(), question.getSelectAnswer(), null);
            }
        }

        // The button colours mark the ends of the list: previous is grey on the first question and
        // next is grey on the last. For example, with 5 questions, index 4 greys next and index 2
        // leaves both buttons in the theme colour.
        if (currentFocus == 0) {
            previousQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentFocus == mQuestions.size() - 1) {
            previousQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            nextQuestion.setTextColor(getResources().getColor(R.color.school_detail_grey));
        } else {
            previousQuestion.setTextColor(getResources().getColor(R.color.theme_color));
            nextQuestion.setTextColor(getResources().getColor(R.color.theme_color));
        }

        // Reached when previous is pressed on the first question or next on the last. Stopping
        // here keeps the rows as drawn; any save was already made above.
        if (currentAnswerQuestionNum == currentFocus) {
            return;
        }

        currentAnswerQuestionNum = currentFocus;

        // All rows are hidden first. The type-specific method then shows only the rows whose
        // option text is non-empty, so a question with four options shows rows A..D.
        clearAnswers();

        currentQuestionNum.setText(currentAnswerQuestionNum + 1 + "");
        ExamPaper question = mQuestions.get(currentAnswerQuestionNum);
        questionType.setText(mQuestionType[question.getType()]);
        questionScore.setText(question.getScore().toString() + "分");
        questionTitle.setText(question.getQuestion());
        // Types other than 1, 2 or 3 leave every row hidden.
        switch (question.getType()) {
            case 1:
                judgeQuestion(question);
                break;
            case 2:
                singleQuestion(question);
                break;
            case 3:
                multiQuestion(question);
                break;
        }
    }

    /**
     * Judge rows show no letter, only a circle. The stored answer is the option text itself, so a
     * row is marked when the stored answer equals its text. For example, with options "True" and
     * "False", picking row 1 stores "False" and only row 1 gets the filled circle.
     */
    private void judgeQuestion(ExamPaper question) {
        String selectAnswer = question.getSelectAnswer();

        // Each row is drawn only when its option text is non-empty; the rows skipped here stay
        // hidden from clearAnswers.
        if (!TextUtils.isEmpty(question.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            answerSelectorViews.get(0).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswera())) {
                answerSelectorViews.get(0).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(0).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(0).setText(question.getAnswera());
        }
        if (!TextUtils.isEmpty(question.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswerb())) {
                answerSelectorViews.get(1).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(1).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(1).setText(question.getAnswerb());
        }
        if (!TextUtils.isEmpty(question.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswerc())) {
                answerSelectorViews.get(2).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(2).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(2).setText(question.getAnswerc());
        }
        if (!TextUtils.isEmpty(question.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswerd())) {
                answerSelectorViews.get(3).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(3).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(3).setText(question.getAnswerd());
        }
        if (!TextUtils.isEmpty(question.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswere())) {
                answerSelectorViews.get(4).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(4).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(4).setText(question.getAnswere());

        }
        if (!TextUtils.isEmpty(question.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals(question.getAnswerf())) {
                answerSelectorViews.get(5).setBackgroundResource(judgeQuestionSelector[1]);
            } else {
                answerSelectorViews.get(5).setBackgroundResource(judgeQuestionSelector[0]);
            }
            answerSelectorAnswerViews.get(5).setText(question.getAnswerf());
        }
    }

    /**
     * The stored answer is a single letter from selectorStr. The matching row gets the filled
     * marker with white text, and every other shown row gets the empty marker with black text, so
     * an earlier pick is visibly cleared.
     */
    private void singleQuestion(ExamPaper question) {
        String selectAnswer = question.getSelectAnswer();

        if (!TextUtils.isEmpty(question.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            answerSelectorViews.get(0).setText("A");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("A")) {
                answerSelectorViews.get(0).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(0).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(0).setText(question.getAnswera());
        }
        if (!TextUtils.isEmpty(question.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("B");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("B")) {
                answerSelectorViews.get(1).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(1).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(1).setText(question.getAnswerb());
        }
        if (!TextUtils.isEmpty(question.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("C");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("C")) {
                answerSelectorViews.get(2).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(2).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(2).setText(question.getAnswerc());
        }
        if (!TextUtils.isEmpty(question.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("D");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("D")) {
                answerSelectorViews.get(3).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(3).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(3).setText(question.getAnswerd());
        }
        if (!TextUtils.isEmpty(question.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("E");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("E")) {
                answerSelectorViews.get(4).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(4).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(4).setText(question.getAnswere());
        }
        if (!TextUtils.isEmpty(question.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("F");
            if (!TextUtils.isEmpty(selectAnswer) && selectAnswer.equals("F")) {
                answerSelectorViews.get(5).setBackgroundResource(singleQuestionSelector[1]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(5).setBackgroundResource(singleQuestionSelector[0]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(5).setText(question.getAnswerf());
        }
    }

    /**
     * The stored answer is a comma-joined set of letters such as "A,C". It is split into a list,
     * and each shown row is marked when its letter is in the list. An empty answer leaves the list
     * empty, so no row is marked.
     */
    private void multiQuestion(ExamPaper question) {
        String selectAnswer = question.getSelectAnswer();
        List<String> answers = new ArrayList<>();
        if (!TextUtils.isEmpty(selectAnswer)) {
            // Arrays.asList returns a fixed-size list; it is only read here.
            answers = Arrays.asList(selectAnswer.split(","));
        }
        if (!TextUtils.isEmpty(question.getAnswera())) {
            answersViews.get(0).setVisibility(View.VISIBLE);
            answerSelectorViews.get(0).setText("A");
            if (answers.contains("A")) {
                answerSelectorViews.get(0).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(0).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(0).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(0).setText(question.getAnswera());
        }
        if (!TextUtils.isEmpty(question.getAnswerb())) {
            answersViews.get(1).setVisibility(View.VISIBLE);
            answerSelectorViews.get(1).setText("B");
            if (answers.contains("B")) {
                answerSelectorViews.get(1).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(1).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(1).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(1).setText(question.getAnswerb());
        }
        if (!TextUtils.isEmpty(question.getAnswerc())) {
            answersViews.get(2).setVisibility(View.VISIBLE);
            answerSelectorViews.get(2).setText("C");
            if (answers.contains("C")) {
                answerSelectorViews.get(2).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(2).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(2).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(2).setText(question.getAnswerc());
        }
        if (!TextUtils.isEmpty(question.getAnswerd())) {
            answersViews.get(3).setVisibility(View.VISIBLE);
            answerSelectorViews.get(3).setText("D");
            if (answers.contains("D")) {
                answerSelectorViews.get(3).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(3).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(3).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(3).setText(question.getAnswerd());
        }
        if (!TextUtils.isEmpty(question.getAnswere())) {
            answersViews.get(4).setVisibility(View.VISIBLE);
            answerSelectorViews.get(4).setText("E");
            if (answers.contains("E")) {
                answerSelectorViews.get(4).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(4).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(4).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(4).setText(question.getAnswere());
        }
        if (!TextUtils.isEmpty(question.getAnswerf())) {
            answersViews.get(5).setVisibility(View.VISIBLE);
            answerSelectorViews.get(5).setText("F");
            if (answers.contains("F")) {
                answerSelectorViews.get(5).setBackgroundResource(multiQuestionSelector[1]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.white));
            } else {
                answerSelectorViews.get(5).setBackgroundResource(multiQuestionSelector[0]);
                answerSelectorViews.get(5).setTextColor(getResources().getColor(R.color.school_detail_black));
            }
            answerSelectorAnswerViews.get(5).setText(question.getAnswerf());
        }
    }

    /**
     * Only the visibility changes. Marker backgrounds and texts stay as they were until the next
     * drawing method overwrites the rows it shows again.
     */
    private void clearAnswers() {
        for (View answersView : answersViews) {
            if (answersView.getVisibility() == View.VISIBLE) {
                answersView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自动进行下一题
     *
     * @param switchDuration 切换题目时间间隔
     */
    private void delayNextQuestion(final int switchDuration) {
        // Auto-advance needs both a question on screen and a next one. For example, with 10
        // questions at index 9, nothing is scheduled.
        if (currentAnswerQuestionNum < mQuestions.size() - 1 && currentAnswerQuestionNum > -1) {
            //如果下一道题目已经作答，则不跳转
            String selectAnswer = mQuestions.get(currentAnswerQuestionNum + 1).getSelectAnswer();
            if (!TextUtils.isEmpty(selectAnswer)) {
                return;
            }
            // The wait runs on a separate thread so that the main thread is not blocked. After 500
            // ms, message 2 reaches the main-thread Handler, which calls nextQuestion. That call
            // works from whichever question is shown when the message arrives.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(switchDuration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * The Handler is created once, on the main thread, and handles two message codes: 1 for a
     * countdown tick and 2 for auto-advance.
     */
    @SuppressLint("HandlerLeak")
    private void settingExamTime() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {//考试倒计时
                        // The count drops before it is displayed. For example, with 3 seconds left
                        // the display shows 2, 1 and 0, and at 0 the paper is submitted and the
                        // timer is cancelled.
                        mExamleftDuration--;
                        updateTextView(DateUtils.getTimeStrBySecond(mExamleftDuration));
                        if (mExamleftDuration <= 0) {//考试倒计时结束
                            examSubmitValidate();
                            stopTimer();
                        }
                    }

                    if (msg.what == 2) {//自动进行下一题
                        nextQuestion();
                    }

                    super.handleMessage(msg);
                }
            };
        }
        startTimer(0, 1000); //准备开始计时
    }

    private void updateTextView(String timeStrBySecond) {
        examTime.setText(timeStrBySecond);
    }

    /**
     * 启动定时器
     *
     * @param delay  延迟时间
     * @param period 间隔
     */
    private void startTimer(int delay, int period) {
        // The Timer runs the task on its own thread. The task only posts message 1, so all view
        // and countdown work stays on the main thread. stopTimer nulls both fields, so the next
        // call builds a fresh pair.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, delay, period);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Cancelling the Timer ends its thread, and nulling both fields lets startTimer create new
        // ones. This runs when the countdown reaches zero and in onDestroy, so no tick is posted
        // after either.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The handler has two stages. The first switch handles submit, back, navigation and the card
     * toggle. The second switch, reached only for timed papers, turns a row click into a pick. The
     * ids in the two switches do not overlap, so a navigation click passes through the second
     * switch without effect.
     */
    @OnClick({R.id.submit_task, R.id.back_icon, R.id.previous_question, R.id.next_question, R.id.exam_answer_card, R.id.answer_a_view,
            R.id.answer_b_view, R.id.answer_c_view, R.id.answer_d_view, R.id.answer_e_view, R.id.answer_f_view})
    public void onViewClicked(View view) {
        // Without a loaded paper (no plan id, or its details failed) only 返回 works.
        if (mQuestions == null && view.getId() != R.id.back_icon) {
            return;
        }
        switch (view.getId()) {
            case R.id.submit_task://交卷
                // Only the dialog's OnSubmit callback acts: it runs examSubmitValidate.
                showPromptMsgDialog("确认交卷", false);
                break;
            case R.id.back_icon:
                // return skips the duration check below.
                finish();
                return;
            case R.id.previous_question://上一页
                previousQuestion();
                break;
            case R.id.next_question://下一页
                nextQuestion();
                break;
            case R.id.exam_answer_card:
                changeShowModel();
                break;
        }
        // mQuestions is only set from a non-null details object, so mExamRecordDetails is non-null
        // here. Read-only papers stop at this point, so their answers cannot change.
        if (mExamRecordDetails.getDuration() == null || mExamRecordDetails.getDuration() <= 0) {
            return;
        }
        switch (view.getId()) {
            case R.id.answer_a_view:
                selectAnswer(0);
                break;
            case R.id.answer_b_view:
                selectAnswer(1);
                break;
            case R.id.answer_c_view:
                selectAnswer(2);
                break;
            case R.id.answer_d_view:
                selectAnswer(3);
                break;
            case R.id.answer_e_view:
                selectAnswer(4);
                break;
            case R.id.answer_f_view:
                selectAnswer(5);
                break;
        }
    }

    /**
     * The target is clamped to 0. From index 0 the target stays 0, and onQuestionChange saves any
     * change but does not redraw.
     */
    private void previousQuestion() {
        int previousQuestion = -1;
        if (currentAnswerQuestionNum > 0) {
            previousQuestion = currentAnswerQuestionNum - 1;
        }
        if (previousQuestion < 0) {
            previousQuestion = 0;
        }
        onQuestionChange(previousQuestion);
    }

    /**
     * The target is clamped to the last index. For example, with 5 questions at index 4, the
     * target stays 4.
     */
    private void nextQuestion() {
        int maxQuestion = mQuestions.size() - 1;
        int nextQuestion;
        if (currentAnswerQuestionNum < maxQuestion) {
            nextQuestion = currentAnswerQuestionNum + 1;
        } else {
            nextQuestion = maxQuestion;
        }
        if (nextQuestion > maxQuestion) {
            nextQuestion = maxQuestion;
        }
        onQuestionChange(nextQuestion);
    }

    /**
     * Each call flips between the question page (0) and the answer card (1). On entering the card,
     * the grid is refreshed so that its colours reflect the latest picks and the current index,
     * and the answered and unanswered counts are recomputed. For example, 10 questions with 3
     * non-empty answers show 3 and 7.
     */
    private void changeShowModel() {
        if (mShowModel == 0) {
            mAdapter.notifyDataSetChanged();
            int answerQuestionNum = 0;
            int noAnswerQuestionNum = 0;
            for (ExamPaper examPaper : mQuestions) {
                if (TextUtils.isEmpty(examPaper.getSelectAnswer())) {
                    noAnswerQuestionNum++;
                } else {
                    answerQuestionNum++;
                }
            }
            answeredQuestionNum.setText(answerQuestionNum + "");
            noAnsweredQuestionNum.setText(noAnswerQuestionNum + "");

            answerPage.setVisibility(View.GONE);
            examBottomView.setVisibility(View.GONE);
            answerCardPage.setVisibility(View.VISIBLE);

            mShowModel = 1;
        } else if (mShowModel == 1) {
            answerCardPage.setVisibility(View.GONE);
            answerPage.setVisibility(View.VISIBLE);
            examBottomView.setVisibility(View.VISIBLE);
            mShowModel = 0;
        }

        // The icon is chosen after mShowModel has changed, so it matches the mode now on screen.
        // setCompoundDrawables draws using the drawable's existing bounds, which is why they are
        // set first.
        Drawable drawable = getResources().getDrawable(mShowModelIcon[mShowModel]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        examAnswerCard.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Questions are saved as they are left, so only the one on screen can hold an unsaved change.
     * When it has one, the submit is chained to that save's success; otherwise the paper is
     * submitted at once. The same path serves the dialog and the countdown reaching zero.
     */
    private void examSubmitValidate() {
        ExamPaper question = mQuestions.get(currentAnswerQuestionNum);
        if (question.getUpdated()) {
            answer(mExamRecordId, question.getId(), question.getSelectAnswer(), new OnQuestionAnswerListener() {
                @Override
                public void onSubmitSuccess() {
                    examSubmit(mExamRecordId);
                }
            });
        } else {
            examSubmit(mExamRecordId);
        }
    }

    /**
     * The question is flagged as changed before its answer is touched, so the next time it is left
     * the new answer is saved. Judge and single picks replace the answer, redraw the rows and
     * schedule auto-advance after 500 ms. Multiple choice toggles one letter and stays on the
     * question.
     */
    private void selectAnswer(int answerIndex) {
        ExamPaper question = mQuestions.get(currentAnswerQuestionNum);
        question.setUpdated(true);
        switch (question.getType()) {
            case 1://判断题
                question.setSelectAnswer(selectJudgeAnswer(answerIndex, question));
                judgeQuestion(question);
                delayNextQuestion(500);
                break;
            case 2://单选题
                question.setSelectAnswer(selectorStr[answerIndex]);
                singleQuestion(question);
                delayNextQuestion(500);
                break;
            case 3://多选题
                String selectAnswer = selectorStr[answerIndex];
                String questionSelectAnswer = question.getSelectAnswer();
                List<String> answers = new ArrayList<>();
                // The letter from selectorStr is never empty, so the split always runs. A null
                // answer is treated as "", and "".split(",") gives [""], which contains no letter.
                if (!TextUtils.isEmpty(selectAnswer)) {
                    if (questionSelectAnswer == null) {
                        questionSelectAnswer = "";
                    }
                    answers = Arrays.asList(questionSelectAnswer.split(","));
                }
                // The letter is toggled, and letters keep the order in which they were clicked.
                // For example, "A,C" with C clicked becomes "A"; "A" with B clicked becomes "A,B";
                // "C" with A clicked becomes "C,A"; and "A" with A clicked becomes "".
                if (answers.contains(selectAnswer)) {
                    List<String> strings = new ArrayList<>(answers);
                    strings.remove(selectAnswer);
                    String finalStr = "";
                    for (String str :
                            strings) {
                        finalStr += str + ",";
                    }
                    if (finalStr.endsWith(",")) {
                        finalStr = finalStr.substring(0, finalStr.length() - 1);
                    }
                    question.setSelectAnswer(finalStr);
                } else if (TextUtils.isEmpty(questionSelectAnswer)) {
                    question.setSelectAnswer(selectAnswer);
                } else {
                    question.setSelectAnswer(questionSelectAnswer + "," + selectAnswer);
                }

                multiQuestion(question);
                break;
        }
    }

    /**
     * Returns the option text of the clicked row, which judge questions store as their answer. An
     * index outside 0..5 returns "".
     */
    private String selectJudgeAnswer(int answerIndex, ExamPaper question) {
        String result = "";
        switch (answerIndex) {
            case 0:
                result = question.getAnswera();
                break;
            case 1:
                result = question.getAnswerb();
                break;
            case 2:
                result = question.getAnswerc();
                break;
            case 3:
                result = question.getAnswerd();
                break;
            case 4:
                result = question.getAnswere();
                break;
            case 5:
                result = question.getAnswerf();
                break;
        }
        return result;
    }

    /**
     * The dialog and its listener are built on the first call and reused afterwards; each call
     * only updates the message and shows it.
     */
    private void showPromptMsgDialog(String promptMsg, boolean notSubmit) {
        if (mPromptMsgDialog == null) {
            mPromptMsgDialog = new PromptMsgDialog(this, new PromptMsgDialog.OnSubmitTempleListener() {
                @Override
                public void OnSubmit() {
                    examSubmitValidate();
                }

                @Override
                public void OnCancle() {

                }

                @Override
                public void OnFinish() {

                }
            });
            mPromptMsgDialog.setCancelable(false);
        }
        mPromptMsgDialog.setShowMsg(promptMsg, notSubmit);
        mPromptMsgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here ensures no tick messages are posted after the screen is
        // destroyed.
        stopTimer();
    }

    /**
     * Only onFling acts; every other gesture callback declines the event.
     */
    private void monitorSlide() {
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without a loaded paper there is no question to move to.
                if (mQuestions == null) {
                    return false;
                }
                // 纵向的位移大于横向的，则视为纵向滑动
                if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                    return false;
                }
                // e1.getX() 表示手指按下时的横坐标，e2.getX() 表示手指离开时的横坐标
                if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                    nextQuestion();
                    return true;
                }
                // e2.getX() - e1.getX() 表示手指向右划动
                else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                    previousQuestion();
                    return true;
                }

                return false;
            }
        });
        // The root view passes its touches to the detector through onTouch.
        rootView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /**
     * Every touch event is fed to the detector before normal dispatch, so a fling is seen even
     * when it starts on a row that consumes the touch. Returning super's result keeps the row
     * clicks working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With an empty body the back key does nothing. The screen is left through the back icon on
     * read-only papers or by submitting.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Invoked when an answer save succeeds. Only examSubmitValidate supplies one, to submit the
     * paper after the last save.
     */
    private interface OnQuestionAnswerListener {
        void onSubmitSuccess();
    }

}
