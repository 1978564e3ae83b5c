/*
 * Shows the outcome of a submitted exam from an ExamRecordSubmit carried in the launching Intent:
 * the score, the minutes used, the wrong-answer count, a pass or no-pass background and a numbered
 * grid of answers colored by correctness. start packs the record under EXTRA_PARAM and onCreate
 * reads it back. initView runs only when both the record and its answer list are present;
 * otherwise the layout keeps its defaults. A scroll listener shows or hides the top bar as the
 * page moves. The buttons go back, open the analysis screen with the same record, or start a new
 * sitting of the same exam plan.
 */
package com.seldania.cloudplatform.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import java.util.List;

/**
 * <p>
 *     考试结果
 * </p>
 */
public class ExamResultActivity extends BaseNoActionBarActivity {

    /**
     * Key shared by start and onCreate; both must use this same string for the record to arrive.
     */
    private static final String EXTRA_PARAM = "extra_param";
    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.bt_check_analysis)
    Button btCheckAnalysis;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.exam_result_score)
    TextView examResultScore;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_use_time)
    TextView examUseTime;
    @BindView(R.id.exam_error_num)
    TextView examErrorNum;

    @BindView(R.id.exam_result_background)
    RelativeLayout examResultBackgroundView;
    @BindView(R.id.bt_attend_make_up)
    Button btAttendMakeUp;

    /**
     * Six question numbers per grid row, so 14 answers fill rows of 6, 6 and 2.
     */
    private int mGridSpanCount = 6;
    private List<ExamPaper> mQuestions;
    private ExamRecordSubmit mExamRecordSubmit;

    /**
     * Indexed directly by the exam result code, which must be 0, 1 or 2. Code 0 gives resource id
     * 0, which clears the background, and codes 1 and 2 pick the two images.
     */
    private int[] examResultBackground = new int[]{0, R.mipmap.ksjg_pass, R.mipmap.ksjg_no_pass};

    public static void start(Context context, ExamRecordSubmit examRecordSubmit) {
        Intent intent = new Intent();
        intent.setClass(context, ExamResultActivity.class);
        // With a null record no extra is added, so onCreate reads null and skips initView.
        if (examRecordSubmit != null) {
            intent.putExtra(EXTRA_PARAM, examRecordSubmit);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        mExamRecordSubmit = (ExamRecordSubmit) getIntent().getSerializableExtra(EXTRA_PARAM);
        if(mExamRecordSubmit != null) {
            mQuestions = mExamRecordSubmit.getAnswerRecords();
            // Without the answer list nothing is filled in, not even the score.
            if (mQuestions == null) return;
            initView();
        }
    }

    private void initView() {

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, mGridSpanCount);
        // Both grid and RecyclerView scrolling are off, so the outer NestedScrollView moves the
        // whole page as one.
        layoutManager.setScrollEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        List<ExamPaper> tasks = new ArrayList<>();
        AnswerSituationAdapter adapter = new AnswerSituationAdapter(mQuestions, this, R.layout.item_answer_situation_layout);
        recyclerView.setAdapter(adapter);

        // The same total score goes into two text views; appending "" turns the number into text.
        examResultScore.setText(mExamRecordSubmit.getTotalScore() + "");
        examScore.setText(mExamRecordSubmit.getTotalScore() + "");
        // The seconds are divided as whole numbers, so 150 shows as 2.
        examUseTime.setText(mExamRecordSubmit.getUsedDuration()/60 + "");
        examErrorNum.setText(mExamRecordSubmit.getWrongAmt() + "");
        // A null result leaves the background the layout gives.
        if (mExamRecordSubmit.getExamResult() != null) {
            examResultBackgroundView.setBackgroundResource(examResultBackground[mExamRecordSubmit.getExamResult()]);
        }
        // Only result code 2 shows the make-up button; 0, 1 or null use GONE, so the button also
        // takes no space.
        if(mExamRecordSubmit.getExamResult() != null && mExamRecordSubmit.getExamResult() == 2) {
            btAttendMakeUp.setVisibility(View.VISIBLE);
        } else {
            btAttendMakeUp.setVisibility(View.GONE);
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断上下滑
                if (scrollY > oldScrollY && actionBar.getVisibility() == View.GONE) {
                    actionBar.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY && actionBar.getVisibility() == View.VISIBLE) {
                    actionBar.setVisibility(View.GONE);
                }

                //判断顶部和底部
                if (scrollY == 0 && actionBar.getVisibility() == View.GONE) {
                    actionBar.setVisibility(View.VISIBLE);
                }

                View view = v.getChildAt(0);
                // The bottom is reached when scrollY equals content height minus viewport height;
                // for example, 2000 minus 800 gives 1200. There the bar is hidden, overriding the
                // show from the downward move that got there.
                if (scrollY == view.getMeasuredHeight() - v.getMeasuredHeight() && actionBar.getVisibility() == View.VISIBLE) {
                    actionBar.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Binds one numbered circle per answer record, in list order.
     */
    class AnswerSituationAdapter extends CommonAdapter<ExamPaper> {

        public AnswerSituationAdapter(List<ExamPaper> mDatas, Context context, int layoutId) {
            super(mDatas, context, layoutId);
        }

        @Override
        public void bindHolder(CommonHolder holder, ExamPaper entity, final int position) {
            // Labels count from 1 while positions start at 0.
            holder.setText(R.id.item_title, (position + 1) + "");
            TextView textView = (TextView) holder.getView(R.id.item_title);
            // Only isRight equal to 1 counts as correct; null or any other value is drawn red with
            // the theme color.
            if (entity.getIsRight() != null && entity.getIsRight() == 1) {
                textView.setBackgroundResource(R.drawable.bg_circle_green);
                textView.setTextColor(getResources().getColor(R.color.green));
            } else {
                textView.setBackgroundResource(R.drawable.bg_circle_red);
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();


                }
            });

        }

    }


    /**
     * All three bound buttons land here and are told apart by view id.
     */
    @OnClick({R.id.back_icon, R.id.bt_check_analysis, R.id.bt_attend_make_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.bt_check_analysis:
                ExamAnalysisActivity.start(this, mExamRecordSubmit);
                break;
            case R.id.bt_attend_make_up:
                // Starts the exam again from the record's plan id, not from the record itself.
                ExaminationActivity.start(this, mExamRecordSubmit.getExamPlanId());
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
