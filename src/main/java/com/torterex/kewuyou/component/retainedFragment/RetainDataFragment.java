package com.torterex.kewuyou.component.retainedFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment kept across its activity's re-creation, holding values by key, so a screen
 * can hand its view state to its re-created self. A fragment gets one of its own, tagged by its
 * class.
 */
public class RetainDataFragment extends Fragment {

    private final Map<String, Object> mData = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public static RetainDataFragment attachTo(FragmentActivity activity) {
        return attachTo(activity, RetainDataFragment.class.getName());
    }

    public static RetainDataFragment attachTo(Fragment fragment) {
        return attachTo(fragment.getActivity(), RetainDataFragment.class.getName() + ":" + fragment.getClass().getName());
    }

    private static RetainDataFragment attachTo(FragmentActivity activity, String tag) {
        RetainDataFragment fragment = (RetainDataFragment) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = new RetainDataFragment();
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }

    public void put(String key, Object value) {
        mData.put(key, value);
    }

    public Object remove(String key) {
        return mData.remove(key);
    }
}
