/*
 * Hosts two tabs of MyTopicFragment in a ViewPager linked to a TabLayout; the fragments are
 * created with arguments 1 and 2 and titled from mTabLayoutTitles by the same position. The back
 * icon closes the screen and the publish icon opens PartyCreatePostActivity; both go through this
 * activity's onClick.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.community.PartyCreatePostActivity;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.fragment.MyTopicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 我的话题
 */
public class MyTopicActivity extends BaseNoActionBarActivity {
    private static final String EXTRA_PARAM = "extra_param";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.back_icon)
    TextView backIcon;

    /**
     * Titles match mFragments by index: the first tab holds the fragment built with 1 and the
     * second the one built with 2. Both lists must keep the same length and order, or getPageTitle
     * reads the wrong entry or runs past the array.
     */
    private String[] mTabLayoutTitles = {"我的发布", "我参与的"};

    private List<Fragment> mFragments;

    /**
     * param is not read and nothing is put in the Intent, so the screen always opens the same way.
     */
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, MyTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);

        initView();
    }

    private void initView() {
        backIcon.setOnClickListener(this);
        // The publish icon has no bound field, so it is looked up directly; it shares this
        // activity's onClick with the back icon.
        findViewById(R.id.publish_topic_icon).setOnClickListener(this);

        // The TabLayout is linked to the pager here, and its tab labels come from the adapter's
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mFragments = new ArrayList<>();
        mFragments.add(MyTopicFragment.newInstance(1));
        mFragments.add(MyTopicFragment.newInstance(2));

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the two instances built above instead of creating a new fragment on each
                // call.
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabLayoutTitles[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.publish_topic_icon:
                PartyCreatePostActivity.start(this);
                break;
        }
    }
}
