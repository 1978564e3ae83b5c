/*
 * Shows two approval pages, one for posts and one for transfer applications, as swipeable tabs.
 * onInitView links the TabLayout to the ViewPager, builds both child fragments in a fixed order,
 * and serves them through a FragmentPagerAdapter whose tab titles come from mTabLayoutTitles at
 * the same index.
 */
package com.seldania.cloudplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainDealtFragment extends BaseFragment{
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * getPageTitle reads titles by page index, so this array must match mFragments in length and
     * order; a shorter array throws ArrayIndexOutOfBoundsException for the extra page.
     */
    private String[] mTabLayoutTitles = {"发帖审核","转移申请审核"};
    private List<Fragment> mFragments;

    @Override
    public void onInitView(@NonNull View view) {
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来
        mFragments = new ArrayList<>();
        mFragments.add(PostVerifyFragment.newInstance(1));
        mFragments.add(TransferApplyVerifyFragment.newInstance(1));
        // The child fragment manager makes the pages belong to this fragment rather than the host
        // activity, and getItem returns the instances built above instead of creating new ones.
        FragmentPagerAdapter fragmentPagerAdapter  = new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // All three callbacks are empty, so a page change does nothing beyond the ViewPager's own
        // paging.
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
    }

    public static MainDealtFragment newInstance() {
        MainDealtFragment fragment = new MainDealtFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setLayoutViewId () {
        return R.layout.fragment_main_dealt;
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
    public void onDestroyView()
    {
        super.onDestroyView();

    }
}
