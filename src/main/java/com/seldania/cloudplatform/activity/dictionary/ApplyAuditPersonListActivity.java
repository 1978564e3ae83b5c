/*
 * Shows the audit persons the server returns for one target organ and hands the tapped one back to
 * the launching activity. start launches it for a result with the organ id as an extra. onCreate
 * closes the screen at once when no id arrived; otherwise initView prepares the list and fires
 * findAuditApplyPerson. The response fills both mAuditPersonList and the adapter. A row tap looks
 * its person up in mAuditPersonList by the position held in the row view's tag, so the list and
 * the adapter data must stay in step.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAuditPersonListActivity extends BaseNoActionBarActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Lets click handlers index the data by row position; it stays null until the first response
     * arrives.
     */
    private List<AuditPerson> mAuditPersonList;

    private CommonAdapter mAdapter;

    private static final String EXTRA_PARAM = "extra_param";

    /**
     * Passed to startActivityForResult, so the caller's onActivityResult receives it as the
     * request code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Set only when a person is chosen; it is 10, not Activity.RESULT_OK (-1), so a handler that
     * tests for RESULT_OK will miss the selection.
     */
    public static final int RESULT_CODE = 10;

    /**
     * -1 means "no organ given" and is also the getIntExtra default in onCreate.
     */
    private int targetOrganId = -1;

    public static void start(Activity activity, Integer targetOrganId) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyAuditPersonListActivity.class);
        // A null id leaves the extra unset, which makes onCreate finish the screen immediately.
        if (null != targetOrganId) {
            intent.putExtra(EXTRA_PARAM, targetOrganId);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_list);
        targetOrganId = getIntent().getIntExtra(EXTRA_PARAM, -1);
        // Finishing without setResult returns RESULT_CANCELED to the caller, and the early return
        // skips initView and the request; an explicit -1 takes the same path.
        if (targetOrganId == -1) {
            finish();
            return;
        }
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
                        // The tag must hold the row position as an Integer; unboxed and used on
                        // mAuditPersonList, it picks the shown person because onNext sets the list
                        // and the adapter data together.
                        int position = (int) v.getTag();
                        AuditPerson auditPerson = mAuditPersonList.get(position);
                        Intent intent = new Intent();
                        // putExtra needs AuditPerson to be Serializable or Parcelable.
                        intent.putExtra("auditPerson", auditPerson);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        findAuditApplyPerson();
    }

    public void findAuditApplyPerson() {
        Map<String, Object> params = new HashMap();
        // The organ id read in onCreate is the only request parameter.
        params.put("targetOrganId", targetOrganId);
        // The call runs on the IO scheduler and callbacks arrive on the main thread, where the
        // adapter may be touched.
        RetrofitFactory.getInstance()
                .findAuditApplyPerson(HttpUtils.createRequestBody(params))
                .map(new HttpResultFunc<BaseListEntity<AuditPerson>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListEntity<AuditPerson>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseListEntity<AuditPerson> result) {
                        // Each response replaces the whole list; nothing is appended.
                        mAuditPersonList = result.getDataList();
                        mAdapter.setData(result.getDataList());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the list keeps its previous content, which is empty on the
                        // first load, and only a toast reports the error.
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
