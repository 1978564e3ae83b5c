/*
 * Shows two tabs of course lists inside a ViewPager linked to a TabLayout, each tab backed by a
 * MyCourseFragment, with a back button that finishes the screen. initView builds both fragments up
 * front, and the pager adapter serves them and their titles by position.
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
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;
import com.seldania.cloudplatform.fragment.MyCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My Course Activity.
 */
public class MyCourseActivity extends BaseNoActionBarActivity {
    private static final String EXTRA_PARAM = "extra_param";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.back_icon)
    TextView backIcon;

    /**
     * getPageTitle reads these titles at the same index as mFragments, so both must keep the same
     * order and length.
     */
    private String[] mTabLayoutTitles = new String[]{"必修课程", "选修课程"};
    private List<Fragment> mFragments;

    /**
     * 开始Activity
     *
     * @param context 上下文
     * @param param   开始Activity携带的参数对象
     */
    public static void start(Context context, Object param) {
        Intent intent = new Intent();
        intent.setClass(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initView();

    }

    private void initView() {
        // The activity itself listens to the back icon, and onClick finishes the screen for that
        // id.
        backIcon.setOnClickListener(this);
        // 将ViewPager加入到TabLayout中
        mTabLayout.setupWithViewPager(mViewPager);
        //设置适配器
        mFragments = new ArrayList<>();
        // The first tab's fragment is created with 1 and the second with 0, following the title
        // order above.
        mFragments.add(MyCourseFragment.newInstance(1));
        mFragments.add(MyCourseFragment.newInstance(0));

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Hands out the pre-built fragments; FragmentPagerAdapter calls this only for a
                // position whose fragment the fragment manager does not already hold.
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabLayoutTitles[position];
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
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
            default:
                break;
        }
    }
}
