package com.torterex.kewuyou.component.retainedFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Headless fragment kept across its activity's re-creation, that reports to a target: the
 * activity it is attached to, or a fragment of that activity. getTarget gives the current one,
 * so a re-created activity or fragment is reached, not the destroyed one. A target that goes away
 * calls detach(); the next attachment (a re-created activity) ends that.
 */
public class TargetedRetainedFragment extends Fragment {

    private boolean mTargetAtActivity;
    private int mRequestCode;
    private boolean mDetached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDetached = false;
    }

    /**
     * Stops the reports until this fragment is attached again.
     */
    public void detach() {
        mDetached = true;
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
        if (mDetached) {
            return null;
        }
        return mTargetAtActivity ? getActivity() : getTargetFragment();
    }

    public int getRequestCode() {
        return mRequestCode;
    }
}
