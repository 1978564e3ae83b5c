/*
 * Presents two ranking pages in tabs. A ViewPager holds two IntegralRankFragment instances created
 * with arguments 0 and 1, and the TabLayout shows mTabLayoutTitles as their labels. initView links
 * the tabs to the pager, builds the fragment list and installs an adapter that serves fragments
 * and titles by position. The back icon finishes the activity through onClick.
 */
package com.seldania.cloudplatform.activity.integral;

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
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.fragment.IntegralRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排名
 */
public class IntegralRankActivity extends BaseNoActionBarActivity {

    private static final String EXTRA_PARAM = "extra_param";

    @BindView(R.id.back_icon)
    TextView backIcon;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index i is the title for the fragment at list position i. getPageTitle indexes this array
     * directly, so it needs at least as many entries as mFragments has.
     */
    private String[] mTabLayoutTitles = {"个人积分排名", "组织积分排名"};

    private List<Fragment> mFragments;

    /**
     * The object argument is not used; the activity opens with no extras.
     */
    public static void start(Context context, Object object) {
        Intent intent = new Intent();
        intent.setClass(context, IntegralRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rank);
        initView();
    }

    private void initView() {
        mTabLayout.setupWithViewPager(mViewPager);
        mFragments = new ArrayList<>();
        mFragments.add(IntegralRankFragment.newInstance(0));
        mFragments.add(IntegralRankFragment.newInstance(1));

        // The list is filled before the adapter is created, because getCount and getItem read it
        // when asked.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabLayoutTitles[position];
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // All three callbacks are empty, so page changes trigger nothing beyond the pager's own
        // behaviour.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
