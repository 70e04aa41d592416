/*
 * Builds a three-tab pager of EvaluateListFragment pages, one per evaluation type. Each page gets
 * its own argument bundle carrying its type.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;
import android.view.View;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ViewPageFragmentAdapter;
import com.torterex.kewuyou.base.BaseViewPagerFragment;

public class EvaluateViewPagerFragment
        extends BaseViewPagerFragment
{
    private Bundle createArguments(int evaluationType)
    {
        Bundle args = new Bundle();
        args.putInt("evaluation_type", evaluationType);
        return args;
    }

    @Override
    public void addPages(ViewPageFragmentAdapter adapter)
    {
        // The evaluate_tabs array needs at least three entries, because indexes 0 to 2 are read.
        String[] titles = getResources().getStringArray(R.array.evaluate_tabs);
        // Types 1, 2 and 3 follow tab order; EvaluateListFragment reads them back under the same
        // evaluation_type key.
        adapter.addPage(titles[0], "good", EvaluateListFragment.class, createArguments(1));
        adapter.addPage(titles[1], "normal", EvaluateListFragment.class, createArguments(2));
        adapter.addPage(titles[2], "bad", EvaluateListFragment.class, createArguments(3));
    }

    @Override
    public int getLayoutId()
    {
        return 0;
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState)
    {
    }
}
