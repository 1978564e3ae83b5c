/*
 * Lets the user answer one survey and submit it. The survey id comes in the intent; if it is
 * present, takeSurvey fetches the user's record for it, keeps it in mSurveyRecord and gives its
 * questions to the list adapter. The adapter reports each option choice to onItemOptionChanged,
 * which saves that one answer with the record's id and marks the question's choice once it is
 * saved. The submit button sends the record's id and closes the screen on success. Both saving
 * answers and submitting depend on the record having loaded.
 */
package com.seldania.cloudplatform.activity.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.expandable.ExpandRecyclerViewAdapter;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.SurveyOption;
import com.seldania.cloudplatform.httplibrary.entity.SurveyQuestion;
import com.seldania.cloudplatform.httplibrary.entity.SurveyRecord;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 答卷：逐题选择选项，每次选择即保存，最后提交
 */
public class TakeSurveyActivity extends BaseNoActionBarActivity
        implements ExpandRecyclerViewAdapter.OnItemOptionChangedListener {

    /**
     * Key for the optional survey id; start and onCreate must use the same key.
     */
    private static final String EXTRA_PARAM = "extra_param";

    /**
     * -1 means no survey id was passed, and nothing is requested.
     */
    private int mSurveyId = -1;
    /**
     * The user's record of this survey; its id goes with every answer and with the submit.
     */
    private SurveyRecord mSurveyRecord;

    /**
     * Created in initView; it holds the question list and is redrawn after each saved answer.
     */
    private ExpandRecyclerViewAdapter mAdapter;

    /**
     * A null id adds no extra, so onCreate reads the default -1 and no survey is requested.
     */
    public static void start(Context context, Integer surveyId) {
        Intent intent = new Intent();
        intent.setClass(context, TakeSurveyActivity.class);
        if (null != surveyId) {
            intent.putExtra(EXTRA_PARAM, surveyId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_survey);
        // For example, start(ctx, 42) gives 42 here, and start(ctx, null) gives -1.
        mSurveyId = getIntent().getIntExtra(EXTRA_PARAM, -1);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as both the adapter's context and its choice listener.
        mAdapter = new ExpandRecyclerViewAdapter(this, this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        // The survey request is sent only after the adapter exists, because the callback fills the
        // adapter.
        if (mSurveyId != -1) {
            takeSurvey(mSurveyId);
        }
    }

    /**
     * Sends the survey's own id. The reply is the user's record for that survey, and later
     * requests identify it by the record's id instead.
     */
    public void takeSurvey(int surveyId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", surveyId);
        RetrofitFactory.getInstance()
                .takeSurvey(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<SurveyRecord>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurveyRecord>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Like every request here, its Disposable joins the inherited disposables
                        // collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull SurveyRecord surveyRecord) {
                        dismissLoading();
                        // Stored before the questions are shown, so a choice made on the list
                        // finds a record.
                        mSurveyRecord = surveyRecord;
                        // Questions already answered come back with their selectOptionId set.
                        if (surveyRecord.getQuestions() != null) {
                            // If the record has no question list, the adapter is left unchanged.
                            mAdapter.setmData(surveyRecord.getQuestions());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Saves the chosen option; the choice shows once the server has stored it.
     */
    @Override
    public void onItemOptionChanged(int parentIndex, int childIndex,
                                    final SurveyQuestion parentData, final SurveyOption childData) {
        // Each call saves a single answer, which three ids identify: the record, the question and
        // the chosen option.
        Map<String, Object> params = new HashMap<>();
        params.put("surveyRecordId", mSurveyRecord.getId());
        params.put("questionId", parentData.getId());
        params.put("optionId", childData.getId());
        RetrofitFactory.getInstance()
                .surveyAnswer(HttpUtils.createRequestBody(params))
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
                        // The question passed in by the adapter is updated, and then every row is
                        // redrawn.
                        parentData.setSelectOptionId(childData.getId());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // No loading indicator is shown for answers, so a failed save only shows
                        // the message, and the earlier choice stays marked.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * Takes the record's id, not the survey's, and sends it under the key id.
     */
    public void surveySubmit(int surveyRecordId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", surveyRecordId);
        RetrofitFactory.getInstance()
                .surveySubmit(HttpUtils.createRequestBody(params))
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
                        dismissLoading();
                        ToastUtils.showToast("提交成功");
                        // The screen closes only after the server accepts the submit; on failure
                        // it stays open for another try.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                // Closes the screen without submitting.
                finish();
                break;
            case R.id.bt_submit:
                // Nothing to submit until the survey has loaded.
                if (mSurveyRecord != null) {
                    surveySubmit(mSurveyRecord.getId());
                }
                break;
        }
    }
}
