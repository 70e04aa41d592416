/*
 * Contract for a tab navigator that creates one fragment per position and names its tag.
 */
package com.torterex.kewuyou.modules.main.ui.navigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
