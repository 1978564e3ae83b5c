/*
 * Shows a points ranking built from one PersonalRank response: the current rank, plus previous,
 * organization-top and overall-top entries. onCreate sets the layout, and initView reaches
 * getPersonalRank through requestData. That call posts one request on an IO thread and fills the
 * views from the result on the main thread. On failure only a toast appears, so the views keep the
 * values their layout gives them.
 */
package com.seldania.cloudplatform.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRank;
import com.seldania.cloudplatform.httplibrary.entity.RankAbstract;
import com.seldania.cloudplatform.httplibrary.entity.RankDesc;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.DecimalFormatUtils;
import com.seldania.cloudplatform.utils.GlideUtils;
import com.seldania.cloudplatform.utils.HttpUtils;
import com.seldania.cloudplatform.utils.ToastUtils;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人排名
 */
public class PersonalRankActivity extends BaseNoActionBarActivity {

  @BindView(R.id.personal_avatar)
  CircleImageView personalAvatar;
  @BindView(R.id.total_point)
  TextView totalPoint;
  @BindView(R.id.total_rank)
  TextView totalRank;
  @BindView(R.id.organ_rank)
  TextView organRank;
  @BindView(R.id.personal_rank_avatar)
  CircleImageView personalRankAvatar;
  @BindView(R.id.personal_rank_point)
  TextView personalRankPoint;
  @BindView(R.id.pre_rank_avatar)
  CircleImageView preRankAvatar;
  @BindView(R.id.pre_rank_point)
  TextView preRankPoint;
  @BindView(R.id.pre_rank_view)
  LinearLayout preRankView;
  @BindView(R.id.pre_rank_num)
  TextView preRankNum;
  @BindView(R.id.organ_top_rank_avatar)
  CircleImageView organTopRankAvatar;
  @BindView(R.id.organ_top_rank_point)
  TextView organTopRankPoint;
  @BindView(R.id.top_rank_avatar)
  CircleImageView topRankAvatar;
  @BindView(R.id.top_rank_point)
  TextView topRankPoint;
  @BindView(R.id.top_rank_view)
  LinearLayout topRankView;
  @BindView(R.id.beyond_num)
  TextView beyondNum;
  @BindView(R.id.beyond_num_view_next)
  LinearLayout beyondNumViewNext;

  /**
   * Opens with no extras; the request needs none, since createRequestBody is called without
   * arguments.
   */
  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, PersonalRankActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_rank);
    initView();
  }

  private void initView() {
    requestData();
  }

  private void requestData() {
    getPersonalRank();
  }

  /**
   * 个人积分排名
   */
  public void getPersonalRank() {
    RetrofitFactory.getInstance()
        .getPersonalRank(HttpUtils.createRequestBody())
        .map(new HttpResultFunc<PersonalRank>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<PersonalRank>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            Log.e("onSubscribe", "onSubscribe");
            // 主要用于取消请求
            disposables.add(d);
          }

          @Override
          public void onNext(@NonNull PersonalRank personalRank) {
            // 填充数据
            beyondNum.setText(personalRank.getBeyondNum().toString() + "人");
            // currentRank is a RankAbstract while the other three are RankDesc, yet all four are
            // read through getAvatar and getTotalPoint.
            RankAbstract currentRank = personalRank.getCurrentRank();
            RankDesc organTopRank = personalRank.getOrganTopRank();
            RankDesc preRank = personalRank.getPreRank();
            // The overall top entry comes from getTopBank and feeds the topRank views.
            RankDesc superRank = personalRank.getTopBank();

            // An avatar loads only for a non-empty URL; otherwise the image view keeps what the
            // layout gave it.
            if (!TextUtils.isEmpty(currentRank.getAvatar())) {
              GlideUtils.loadImage(currentRank.getAvatar(),
                  R.mipmap.mrtx, R.mipmap.mrtx, personalAvatar);
            }
            // The point total goes through DecimalFormatUtils.keepTwoBits, as every point value on
            // this screen does.
            totalPoint.setText(DecimalFormatUtils.keepTwoBits(currentRank.getTotalPoint()));
            organRank.setText(currentRank.getOrganRank().toString());
            totalRank.setText(currentRank.getTotalRank().toString());

            // The same avatar and point total appear twice: in the header and again in the ranking
            // row.
            if (!TextUtils.isEmpty(currentRank.getAvatar())) {
              GlideUtils.loadImage(currentRank.getAvatar(),
                  R.mipmap.mrtx, R.mipmap.mrtx, personalRankAvatar);
            }
            personalRankPoint.setText(DecimalFormatUtils.keepTwoBits(currentRank.getTotalPoint()));

            // Visibility is set in both branches, so the row and its number always match whether
            // preRank is present.
            if (preRank != null) {
              preRankView.setVisibility(View.VISIBLE);
              preRankNum.setVisibility(View.VISIBLE);
              if (!TextUtils.isEmpty(preRank.getAvatar())) {
                GlideUtils.loadImage(preRank.getAvatar(),
                    R.mipmap.mrtx, R.mipmap.mrtx, preRankAvatar);
              }
              preRankPoint.setText(DecimalFormatUtils.keepTwoBits(preRank.getTotalPoint()));
              // The text is the current organ rank minus one: organ rank 4 shows "3".
              preRankNum.setText("" + (currentRank.getOrganRank() - 1));
            } else {
              preRankView.setVisibility(View.GONE);
              preRankNum.setVisibility(View.GONE);
            }

            // Unlike the preRank row, the organization-top and overall-top rows are never hidden.
            if(!TextUtils.isEmpty(organTopRank.getAvatar())){
              GlideUtils.loadImage(organTopRank.getAvatar(),R.mipmap.mrtx,R.mipmap.mrtx,organTopRankAvatar);
            }
            organTopRankPoint.setText(DecimalFormatUtils.keepTwoBits(organTopRank.getTotalPoint()));

            if(!TextUtils.isEmpty(superRank.getAvatar())){
              GlideUtils.loadImage(superRank.getAvatar(),R.mipmap.mrtx,R.mipmap.mrtx,topRankAvatar);
            }
            topRankPoint.setText(DecimalFormatUtils.keepTwoBits(superRank.getTotalPoint()));
          }

          @Override
          public void onError(@NonNull Throwable e) {
            // Nothing is retried, and the views are left unfilled.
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
  }

  @OnClick(R.id.back_icon)
  public void onViewClicked() {
    finish();
  }
}
