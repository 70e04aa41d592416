package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ViewPageFragmentAdapter;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.PagerSlidingTabStrip;

public abstract class BaseViewPagerFragment extends BaseFragment {
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected ViewPageFragmentAdapter pagerAdapter;
    protected EmptyLayout emptyLayout;

    public abstract void addPages(ViewPageFragmentAdapter adapter);

    public void configurePager() {
        // Keeps every page alive, and needs addPages to have filled the adapter first.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        // With a null root, layout parameters on the inflated root element are ignored.
        return layoutInflater.inflate(R.layout.fragment_base_viewpager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.pager_empty_layout);
        pagerAdapter = new ViewPageFragmentAdapter(tabStrip.getContext(), getChildFragmentManager());
        addPages(pagerAdapter);
        // 4dp is converted to pixels and truncated, for example 8 at density 2.0 and 10 at density
        // 2.625.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // Runs after addPages but before setAdapter: an override sees the filled adapter, while
        // the pager has none yet.
        configurePager();
        viewPager.setAdapter(pagerAdapter);
        // Attached after setAdapter, so the pager already has its pages.
        tabStrip.setViewPager(viewPager);
    }


}
