/*
 * Shows surveys in two swipeable tabs, one for each survey status. initView builds a fragment for
 * each status and serves them through a pager adapter backed by a list. Each tab takes its label
 * from the title array at the same index.
 */
package com.seldania.cloudplatform.activity.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.fragment.QuestionnaireFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查：按问卷状态分页签展示
 */
public class QuestionnaireActivity extends BaseNoActionBarActivity {

    /**
     * Paired by index with the survey status each tab's fragment filters on: 1 open, 2 ended.
     */
    private String[] mTabLayoutTitles = {"进行中", "已结束"};

    /**
     * Filled once in initView. Its size is the page count, and it must not grow larger than
     * mTabLayoutTitles.
     */
    private List<Fragment> mFragments;

    public static void start(Context context, Object object) {
        Intent intent = new Intent();
        intent.setClass(context, QuestionnaireActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        initView();
    }

    private void initView() {
        TabLayout mTabLayout = findViewById(R.id.tab_layout);
        ViewPager mViewPager = findViewById(R.id.view_pager);
        // Linked before the adapter exists: the tab layout listens for the adapter being set later
        // and then builds the tabs from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mFragments = new ArrayList<>();
        // The order here must match mTabLayoutTitles, because the adapter pairs them by position.
        mFragments.add(QuestionnaireFragment.newInstance(1));
        mFragments.add(QuestionnaireFragment.newInstance(2));

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // A fragment added without a matching title would make this index run past the end
                // of the array.
                return mTabLayoutTitles[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        findViewById(R.id.back_icon).setOnClickListener(this);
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
