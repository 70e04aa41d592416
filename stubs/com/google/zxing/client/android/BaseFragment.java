/*
 * Stand-in for the maker's zxing client module (com.google.zxing.client.android), which no
 * registry serves: a support Fragment whose view is inflated from the layout the subclass names.
 */
package com.google.zxing.client.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * The layout resource of this fragment's view; 0 for none.
     */
    public abstract int getResouceLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getResouceLayout();
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layout, container, false);
    }
}
