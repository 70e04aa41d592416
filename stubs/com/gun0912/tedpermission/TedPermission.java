/*
 * Stand-in for the TedPermission library (com.gun0912.tedpermission, 1.x API), which no registry
 * serves: checks runtime permissions with the platform, asks the user for the missing ones and
 * answers through a PermissionListener.
 */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TedPermission {

    private static final String FRAGMENT_TAG = "com.gun0912.tedpermission.request";

    private final Context mContext;
    private PermissionListener mListener;
    private String mRationaleMessage;
    private String mDeniedMessage;
    private final List<String> mPermissions = new ArrayList<>();

    public TedPermission(Context context) {
        mContext = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    /** Shown before asking, when the platform says the user should be told why. */
    public TedPermission setRationaleMessage(String rationaleMessage) {
        mRationaleMessage = rationaleMessage;
        return this;
    }

    /** Shown after the user refused; the listener hears of the refusal when it is closed. */
    public TedPermission setDeniedMessage(String deniedMessage) {
        mDeniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        mPermissions.clear();
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    /**
     * Granted at once when the platform already grants every permission. Otherwise the missing
     * ones are requested from the user (through a headless fragment of the activity), and the
     * listener gets the result. A Context that is no FragmentActivity cannot ask, so the missing
     * permissions are reported denied.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mListener != null) {
                mListener.onPermissionGranted();
            }
            return;
        }
        if (!(mContext instanceof FragmentActivity)) {
            denied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mRequest = this;
        fragment.mMissing = missing;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void denied(final ArrayList<String> deniedPermissions) {
        if (mDeniedMessage == null) {
            if (mListener != null) {
                mListener.onPermissionDenied(deniedPermissions);
            }
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage(mDeniedMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onPermissionDenied(deniedPermissions);
                        }
                    }
                })
                .show();
    }

    /**
     * Asks the platform for the missing permissions and reports the answer, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7ed;

        TedPermission mRequest;
        ArrayList<String> mMissing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mRequest == null) {
                // Recreated by the system without its request: nothing to ask.
                remove();
                return;
            }
            boolean explain = false;
            for (String permission : mMissing) {
                explain |= shouldShowRequestPermissionRationale(permission);
            }
            if (explain && mRequest.mRationaleMessage != null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(mRequest.mRationaleMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ask();
                            }
                        })
                        .show();
            } else {
                ask();
            }
        }

        private void ask() {
            requestPermissions(mMissing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mRequest == null) {
                return;
            }
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : mMissing) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            TedPermission request = mRequest;
            remove();
            if (denied.isEmpty()) {
                if (request.mListener != null) {
                    request.mListener.onPermissionGranted();
                }
            } else {
                request.denied(denied);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
