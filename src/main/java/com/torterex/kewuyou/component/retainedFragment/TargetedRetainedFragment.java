package com.torterex.kewuyou.component.retainedFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Headless fragment kept across its activity's re-creation, that reports to a target: the
 * activity it is attached to, or a fragment of that activity. getTarget gives the current one,
 * so a re-created activity or fragment is reached, not the destroyed one.
 */
public class TargetedRetainedFragment extends Fragment {

    private boolean mTargetAtActivity;
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void targetAtActivity(int requestCode) {
        mTargetAtActivity = true;
        mRequestCode = requestCode;
    }

    public void targetAtFragment(Fragment fragment, int requestCode) {
        mTargetAtActivity = false;
        mRequestCode = requestCode;
        setTargetFragment(fragment, requestCode);
    }

    /**
     * The activity or the fragment that this one reports to, or null while there is none.
     */
    public Object getTarget() {
        return mTargetAtActivity ? getActivity() : getTargetFragment();
    }

    public int getRequestCode() {
        return mRequestCode;
    }
}
