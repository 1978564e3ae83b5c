/*
 * Connects MainMeFragment's annotated fields and its click handler to the views of an inflated
 * layout, and undoes that link on unbind. The constructor looks up each id in the source view and
 * stores typed views in the fragment's fields. For each clickable id it also keeps the view in a
 * private field and sets a DebouncingOnClickListener that forwards to target.onViewClicked. unbind
 * may run once after construction: it nulls the target, clears the thirteen fragment fields and
 * removes the ten listeners, and a second call throws.
 */
package com.seldania.cloudplatform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.witget.circleimageview.CircleImageView;

public class MainMeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MainMeFragment target;

  /**
   * Each View kept here is a click source whose listener unbind must remove. point_top,
   * point_bottom and edit_personal_info have no fragment field, so these fields are the only
   * references to them.
   */
  private View courseClick;
  private View examClick;
  private View researchClick;
  private View topicClick;
  private View collectionClick;
  private View branchTransferClick;
  private View settingClick;
  private View pointTopClick;
  private View pointBottomClick;
  private View editPersonalInfoClick;

  @UiThread
  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method so the failure points at the right binding. castView checks the view's type
    // before it is stored.
    view = Utils.findRequiredView(source, R.id.my_course, "field 'myCourse' and method 'onViewClicked'");
    target.myCourse = Utils.castView(view, R.id.my_course, "field 'myCourse'", TextView.class);
    courseClick = view;
    // DebouncingOnClickListener filters taps arriving in quick succession before calling doClick,
    // so a burst of taps is less likely to start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_exam, "field 'myExam' and method 'onViewClicked'");
    target.myExam = Utils.castView(view, R.id.my_exam, "field 'myExam'", TextView.class);
    examClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_research, "field 'myResearch' and method 'onViewClicked'");
    target.myResearch = Utils.castView(view, R.id.my_research, "field 'myResearch'", TextView.class);
    researchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_topic, "field 'myTopic' and method 'onViewClicked'");
    // my_topic and the two rows after it are cast to RelativeLayout, matching the field types
    // declared in the fragment.
    target.myTopic = Utils.castView(view, R.id.my_topic, "field 'myTopic'", RelativeLayout.class);
    topicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onViewClicked'");
    target.myCollection = Utils.castView(view, R.id.my_collection, "field 'myCollection'", RelativeLayout.class);
    collectionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_branch_transfer, "field 'myBranchTransfer' and method 'onViewClicked'");
    target.myBranchTransfer = Utils.castView(view, R.id.my_branch_transfer, "field 'myBranchTransfer'", RelativeLayout.class);
    branchTransferClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onViewClicked'");
    target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", RelativeLayout.class);
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views only receive data, so each is found and cast in one step and gets no
    // listener.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.displayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'displayName'", TextView.class);
    target.partyName = Utils.findRequiredViewAsType(source, R.id.party_name, "field 'partyName'", TextView.class);
    target.myTotalPoint = Utils.findRequiredViewAsType(source, R.id.my_total_point, "field 'myTotalPoint'", TextView.class);
    target.myOrganRank = Utils.findRequiredViewAsType(source, R.id.my_organ_rank, "field 'myOrganRank'", TextView.class);
    target.myTotalRank = Utils.findRequiredViewAsType(source, R.id.my_total_rank, "field 'myTotalRank'", TextView.class);
    // These three ids only take clicks: the view is not stored in the fragment, only kept here so
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.point_top, "method 'onViewClicked'");
    pointTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_bottom, "method 'onViewClicked'");
    pointBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_personal_info, "method 'onViewClicked'");
    editPersonalInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeated call fails the
    // null check and throws IllegalStateException instead of clearing again.
    MainMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views of the old layout, and any fragment code that runs
    // later must expect null views.
    target.myCourse = null;
    target.myExam = null;
    target.myResearch = null;
    target.myTopic = null;
    target.myCollection = null;
    target.myBranchTransfer = null;
    target.mySetting = null;
    target.avatar = null;
    target.displayName = null;
    target.partyName = null;
    target.myTotalPoint = null;
    target.myOrganRank = null;
    target.myTotalRank = null;

    // Removing each listener drops the anonymous class that captures the fragment, so the views no
    // longer reference it.
    courseClick.setOnClickListener(null);
    courseClick = null;
    examClick.setOnClickListener(null);
    examClick = null;
    researchClick.setOnClickListener(null);
    researchClick = null;
    topicClick.setOnClickListener(null);
    topicClick = null;
    collectionClick.setOnClickListener(null);
    collectionClick = null;
    branchTransferClick.setOnClickListener(null);
    branchTransferClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    pointTopClick.setOnClickListener(null);
    pointTopClick = null;
    pointBottomClick.setOnClickListener(null);
    pointBottomClick = null;
    editPersonalInfoClick.setOnClickListener(null);
    editPersonalInfoClick = null;
  }
}
