/*
 * Lists the audit persons the server returns for a request without parameters and hands the tapped
 * one back to the launching activity. start launches it for a result. onCreate builds the list
 * through initView, which fires findAuditPostPerson. The response fills both mAuditPersonList and
 * the adapter. A row tap looks its person up in mAuditPersonList by the position held in the row
 * view's tag, so the list and the adapter data must stay in step.
 */
package com.seldania.cloudplatform.activity.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.adapter.common.CommonAdapter;
import com.seldania.cloudplatform.adapter.common.CommonHolder;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.AuditPerson;
import com.seldania.cloudplatform.httplibrary.entity.BaseListEntity;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @ClassName AuditPersonListActivity
 */
public class AuditPersonListActivity extends BaseNoActionBarActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Lets click handlers index the data by row position; it stays null until the first response
     * arrives.
     */
    private List<AuditPerson> mAuditPersonList;

    private CommonAdapter mAdapter;

    /**
     * Private, so callers cannot name it; their onActivityResult still receives 0 as the request
     * code.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Equals Activity.RESULT_FIRST_USER and is set only when a person is chosen.
     */
    private static final int RESULT_CODE = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AuditPersonListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is read from the intent, so unlike ApplyAuditPersonListActivity this screen
        // always loads.
        setContentView(R.layout.activity_dictionary_list);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.divider_item_decoration));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter starts with no data, so rows appear only after setData in onNext.
        mAdapter = new CommonAdapter<AuditPerson>(null, this, R.layout.item_audit_person_layout) {
            @Override
            public void bindHolder(CommonHolder holder, AuditPerson data, int position) {
                holder.setText(R.id.display_name, data.getDisplayName());
                holder.setText(R.id.parent_party, data.getParentParty());
                // Calling toString requires every person to have a non-null pending count.
                holder.setText(R.id.pending_num, data.getPendingNum().toString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag must hold the row position as an Integer; indexing
                        // mAuditPersonList with it finds the shown person because onNext sets the
                        // list and the adapter data together.
                        int position = (int) v.getTag();
                        AuditPerson auditPerson = mAuditPersonList.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("auditPerson", auditPerson);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        findAuditPostPerson();
    }

    public void findAuditPostPerson() {
        // The request body has no parameters; the call runs on the IO scheduler and callbacks
        // arrive on the main thread.
        RetrofitFactory.getInstance()
                .findAuditPostPerson(HttpUtils.createRequestBody())
                .map(new HttpResultFunc<BaseListEntity<AuditPerson>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListEntity<AuditPerson>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Registers the subscription in the inherited disposables container.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseListEntity<AuditPerson> result) {
                        // Each response replaces the whole list instead of appending to it.
                        mAuditPersonList = result.getDataList();
                        mAdapter.setData(result.getDataList());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the list keeps its previous content and only a toast reports
                        // the error.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * The base class requires this override; row taps are handled by the listeners set in
     * bindHolder.
     */
    @Override
    public void onClick(View v) {

    }
}
