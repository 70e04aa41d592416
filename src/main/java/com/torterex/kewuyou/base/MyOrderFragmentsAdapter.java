/*
 * Serves a fixed set of pages to a ViewPager through FragmentPagerAdapter, which calls getItem
 * only for a position whose fragment it does not already hold.
 */
package com.torterex.kewuyou.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：fragments 与 titles 一一对应，第 i 页显示 fragments.get(i)，
 * 标题为 titles.get(i)。
 */
public class MyOrderFragmentsAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public MyOrderFragmentsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; the titles list may be shorter.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives null rather than an exception. For example, three fragments with
        // two titles leave the third tab without a title.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
