/*
 * Shows the user's avatar, names, point total and two ranks, and sends taps on its entries to the
 * matching screens. Each onResume calls getPersonalRankAbstract. That method posts the request on
 * the io scheduler, receives the result on the main thread and hands it to fillData2View, which
 * writes every header view. The request's Disposable joins the inherited disposables collection.
 * MainMeFragment_ViewBinding fills the @BindView fields and forwards clicks on the ten @OnClick
 * ids to onViewClicked.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.me.MyCollectionActivity;
import com.seldania.cloudplatform.activity.me.MyCourseActivity;
import com.seldania.cloudplatform.activity.me.MyExamActivity;
import com.seldania.cloudplatform.activity.me.MyPointActivity;
import com.seldania.cloudplatform.activity.me.MySurveyActivity;
import com.seldania.cloudplatform.activity.me.MyTopicActivity;
import com.seldania.cloudplatform.activity.me.MyTransferActivity;
import com.seldania.cloudplatform.activity.me.PersonalInfoActivity;
import com.seldania.cloudplatform.activity.me.SettingActivity;
import com.seldania.cloudplatform.base.fragment.BaseFragment;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRankAbstract;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DecimalFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>描述：我的</p>
 */
public class MainMeFragment extends BaseFragment {


    /**
     * The seven fields from myCourse to mySetting are also click targets handled in onViewClicked.
     * The six from avatar onward are only written by fillData2View.
     */
    @BindView(R.id.my_course)
    TextView myCourse;
    @BindView(R.id.my_exam)
    TextView myExam;
    @BindView(R.id.my_research)
    TextView myResearch;
    @BindView(R.id.my_topic)
    RelativeLayout myTopic;
    @BindView(R.id.my_collection)
    RelativeLayout myCollection;
    @BindView(R.id.my_branch_transfer)
    RelativeLayout myBranchTransfer;
    @BindView(R.id.my_setting)
    RelativeLayout mySetting;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.display_name)
    TextView displayName;
    @BindView(R.id.party_name)
    TextView partyName;
    @BindView(R.id.my_total_point)
    TextView myTotalPoint;
    @BindView(R.id.my_organ_rank)
    TextView myOrganRank;
    @BindView(R.id.my_total_rank)
    TextView myTotalRank;

    public MainMeFragment() {
    }


    @Override
    public int setLayoutViewId() {
        return R.layout.fragment_main_me;
    }

    /**
     * Nothing is prepared here; loading is driven from onResume instead, so it also repeats each
     * time the fragment comes back to the foreground.
     */
    @Override
    public void onInitView(@NonNull View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the header show changes made in screens opened from here,
        // such as PersonalInfoActivity, once the user returns.
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        getPersonalRankAbstract();
    }

    /**
     * 查询个人排名信息摘要接口
     */
    public void getPersonalRankAbstract() {
        // The request body carries no arguments. map passes the response through HttpResultFunc
        // before the observer sees a PersonalRankAbstract. Network work runs on io, and callbacks
        // run on the main thread so they may touch views.
        RetrofitFactory.getInstance().getPersonalRankAbstract(HttpUtils.createRequestBody())
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonalRankAbstract>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e("onSubscribe", "onSubscribe");
                        // Kept with the fragment's other subscriptions in disposables, so it can
                        // be disposed together with them.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonalRankAbstract personalRank) {
                        if (null != personalRank) {
                            fillData2View(personalRank);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only a toast appears; the views keep what the last successful
                        // response wrote, or their layout defaults.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "onComplete");
                    }
                });
    }

    /**
     * 填充数据到控件
     */
    private void fillData2View(PersonalRankAbstract personalRank) {
        // Every field is written on both branches, so a later response with a missing value clears
        // the old text instead of leaving it on screen. Example: a first response with a display
        // name, then a second with an empty one, leaves the name view blank.
        if (!TextUtils.isEmpty(personalRank.getAvatar())) {
            // The default avatar resource is passed for both resource arguments and is also set
            // directly when no URL is given, so an empty avatar shows that same image.
            GlideUtils.loadImage(personalRank.getAvatar(), R.mipmap.mrtx, R.mipmap.mrtx, avatar);
        } else {
            avatar.setImageResource(R.mipmap.mrtx);
        }
        if (!TextUtils.isEmpty(personalRank.getDisplayName())) {
            displayName.setText(personalRank.getDisplayName());
        } else {
            displayName.setText("");
        }
        if (!TextUtils.isEmpty(personalRank.getParty())) {
            partyName.setText(personalRank.getParty());
        } else {
            partyName.setText("");
        }
        // Null numbers fall back to fixed text: "0.00" for the point total and "0" for each rank.
        // Non-null ranks go through toString with no formatting.
        if (null != personalRank.getTotalPoint()) {
            myTotalPoint.setText(DecimalFormatUtils.keepTwoBits(personalRank.getTotalPoint()));
        } else {
            myTotalPoint.setText("0.00");
        }
        if (null != personalRank.getOrganRank()) {
            myOrganRank.setText(personalRank.getOrganRank().toString());
        } else {
            myOrganRank.setText("0");
        }
        if (null != personalRank.getTotalRank()) {
            myTotalRank.setText(personalRank.getTotalRank().toString());
        } else {
            myTotalRank.setText("0");
        }
    }


    /**
     * 创建实例
     */
    public static MainMeFragment newInstance() {
        MainMeFragment fragment = new MainMeFragment();
        Bundle args = new Bundle();
        // The Bundle is empty; setting it makes getArguments return this Bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Ten ids share this handler. The switch dispatches on the clicked view's id, and an id not
     * listed does nothing.
     */
    @OnClick({R.id.my_exam, R.id.my_course,R.id.point_top,R.id.point_bottom,
            R.id.my_branch_transfer, R.id.my_setting, R.id.my_research, R.id.my_topic, R.id.my_collection,
            R.id.edit_personal_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The top and bottom point areas both open the same points screen.
            case R.id.point_top:
            case R.id.point_bottom:
                //我的积分
                MyPointActivity.start(getContext());
                break;
            case R.id.edit_personal_info:
                //编辑个人信息
                PersonalInfoActivity.start(getContext());
                break;
            // The course, topic, collection and transfer screens are started with a null second
            // argument; the other screens take only the Context.
            case R.id.my_course:
                //我的课程
                MyCourseActivity.start(getContext(), null);
                break;
            case R.id.my_exam:
                //我的考试
                MyExamActivity.start(getContext());
                break;
            case R.id.my_research:
                //我的调研
                MySurveyActivity.start(getContext());
                break;
            case R.id.my_topic:
                //我的发帖
                MyTopicActivity.start(getContext(), null);
                break;
            case R.id.my_collection:
                //我的收藏
                MyCollectionActivity.start(getContext(), null);
                break;
            case R.id.my_branch_transfer:
                //所属党支部,组织关系转接
                MyTransferActivity.start(getContext(), null);
                break;
            case R.id.my_setting:
                //设置
                SettingActivity.start(getContext());
                break;
        }
    }
}
