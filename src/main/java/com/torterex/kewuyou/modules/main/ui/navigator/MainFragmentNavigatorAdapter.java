/*
 * Supplies the main screen's five tabs, Index, Message, Customer, Order and More, to the fragment
 * navigator. The TABS array sets both the tab count and each tag. onCreateFragment maps the same
 * positions, in the same order, to new fragment instances. Reordering or adding a tab means
 * changing the array and the position chain together.
 */
package com.torterex.kewuyou.modules.main.ui.navigator;

import android.support.v4.app.Fragment;

import com.torterex.kewuyou.modules.main.ui.CustomerListFragment;
import com.torterex.kewuyou.modules.main.ui.IndexFragment;
import com.torterex.kewuyou.modules.main.ui.MessageListFragment;
import com.torterex.kewuyou.modules.main.ui.MoreFragment;
import com.torterex.kewuyou.modules.main.ui.OrderListFragment;

public class MainFragmentNavigatorAdapter implements FragmentNavigatorAdapter {
    /**
     * Index in this array is the tab position, so getCount is 5 and position 2 is tagged
     * "Customer".
     */
    private static final String[] TABS = {
            "Index",
            "Message",
            "Customer",
            "Order",
            "More"
    };

    @Override
    public Fragment onCreateFragment(int position) {
        // Stays null for any position outside 0 to 4, so such a position returns null rather than
        // throwing.
        Fragment fragment = null;
        if (position == 0) {
            fragment = IndexFragment.newInstance();
        } else if (position == 1) {
            fragment = MessageListFragment.newInstance();
        } else if (position == 2) {
            fragment = CustomerListFragment.newInstance();
        } else if (position == 3) {
            fragment = OrderListFragment.newInstance();
        } else if (position == 4) {
            fragment = MoreFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        return TABS[position];
    }

    @Override
    public int getCount() {
        return TABS.length;
    }
}
