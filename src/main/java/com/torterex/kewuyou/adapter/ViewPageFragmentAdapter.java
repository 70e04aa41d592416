/*
 * Serves ViewPager pages from a list of ViewPageInfo entries, added in order with addPage; each
 * entry gives a page's title, fragment class and arguments. Fragments are made fresh from that
 * data on request. Every page is reported as changed, so the pager rebuilds all of them when
 * notified.
 */
package com.torterex.kewuyou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<ViewPageInfo> pageInfos = new ArrayList<>();
    private final Context context;

    public ViewPageFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate each page after notifyDataSetChanged, so
        // pages added later appear.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = pageInfos.get(position);
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    public void addPage(String title, String tag, Class<?> clss, Bundle args) {
        ViewPageInfo info = new ViewPageInfo(title, tag, clss, args);
        pageInfos.add(info);
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageInfos.get(position).title;
    }
}
