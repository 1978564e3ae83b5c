/*
 * Binds PersonalRankActivity's 17 ranking views (avatars, points, rank numbers and their
 * containers) to their layout ids, and routes the back icon's click to onViewClicked. unbind
 * undoes each step: it nulls every field and removes the click listener. Because each lookup is
 * required, construction must come after the activity's content view is set, or it throws on the
 * first missing id.
 */
package com.seldania.cloudplatform.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

public class PersonalRankActivity_ViewBinding implements Unbinder {
  private PersonalRankActivity target;

  /**
   * Held only so unbind can remove the listener attached below; no target field refers to this
   * view.
   */
  private View backIconView;

  @UiThread
  public PersonalRankActivity_ViewBinding(PersonalRankActivity target) {
    // Uses the window's decor view as the search root when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRankActivity_ViewBinding(final PersonalRankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // a different type.
    target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TextView.class);
    target.totalRank = Utils.findRequiredViewAsType(source, R.id.total_rank, "field 'totalRank'", TextView.class);
    target.organRank = Utils.findRequiredViewAsType(source, R.id.organ_rank, "field 'organRank'", TextView.class);
    target.personalRankAvatar = Utils.findRequiredViewAsType(source, R.id.personal_rank_avatar, "field 'personalRankAvatar'", CircleImageView.class);
    target.personalRankPoint = Utils.findRequiredViewAsType(source, R.id.personal_rank_point, "field 'personalRankPoint'", TextView.class);
    target.preRankAvatar = Utils.findRequiredViewAsType(source, R.id.pre_rank_avatar, "field 'preRankAvatar'", CircleImageView.class);
    target.preRankPoint = Utils.findRequiredViewAsType(source, R.id.pre_rank_point, "field 'preRankPoint'", TextView.class);
    target.preRankView = Utils.findRequiredViewAsType(source, R.id.pre_rank_view, "field 'preRankView'", LinearLayout.class);
    target.preRankNum = Utils.findRequiredViewAsType(source, R.id.pre_rank_num, "field 'preRankNum'", TextView.class);
    target.organTopRankAvatar = Utils.findRequiredViewAsType(source, R.id.organ_top_rank_avatar, "field 'organTopRankAvatar'", CircleImageView.class);
    target.organTopRankPoint = Utils.findRequiredViewAsType(source, R.id.organ_top_rank_point, "field 'organTopRankPoint'", TextView.class);
    target.topRankAvatar = Utils.findRequiredViewAsType(source, R.id.top_rank_avatar, "field 'topRankAvatar'", CircleImageView.class);
    target.topRankPoint = Utils.findRequiredViewAsType(source, R.id.top_rank_point, "field 'topRankPoint'", TextView.class);
    target.topRankView = Utils.findRequiredViewAsType(source, R.id.top_rank_view, "field 'topRankView'", LinearLayout.class);
    target.beyondNum = Utils.findRequiredViewAsType(source, R.id.beyond_num, "field 'beyondNum'", TextView.class);
    target.beyondNumViewNext = Utils.findRequiredViewAsType(source, R.id.beyond_num_view_next, "field 'beyondNumViewNext'", LinearLayout.class);
    // The description names the method, because this view is bound only for its click and is not
    // stored in a field.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    backIconView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has cleared the
    // main thread's queue, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRankActivity target = this.target;
    // A second unbind throws; target is cleared first so that check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalAvatar = null;
    target.totalPoint = null;
    target.totalRank = null;
    target.organRank = null;
    target.personalRankAvatar = null;
    target.personalRankPoint = null;
    target.preRankAvatar = null;
    target.preRankPoint = null;
    target.preRankView = null;
    target.preRankNum = null;
    target.organTopRankAvatar = null;
    target.organTopRankPoint = null;
    target.topRankAvatar = null;
    target.topRankPoint = null;
    target.topRankView = null;
    target.beyondNum = null;
    target.beyondNumViewNext = null;

    // Removing the listener drops the anonymous listener's hold on the activity, which it captured
    // as target.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
