/*
 * Holds the reward coupon picked from the coupon list. The label is filled from the page data when
 * the view is built, and tapping the row opens the list in select mode. A returned pick is written
 * to the page data first, then the page is notified, then the label is updated. The page lookup,
 * the title and the page key all come from WizardPageFragment.
 */
package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.promotion.wizard.model.CouponPage;

/**
 * Edits the coupon page: the coupon given as the reward is picked in the coupon list (select
 * mode), and its name and id go into the page's data bundle.
 */
public class CouponFragment extends WizardPageFragment {

    /**
     * Matched in onActivityResult, so results of any other request this fragment starts are
     * ignored.
     */
    private static final int REQUEST_CODE_SELECT_COUPON = 55;

    /**
     * Set only in onCreateView, so it is null until the view exists; onActivityResult checks for
     * that.
     */
    private TextView mSelectCouponText;

    public static CouponFragment create(String key) {
        // withKey stores the key in the arguments, where WizardPageFragment.onCreate reads it to
        // find the page.
        return withKey(new CouponFragment(), key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflatePage(inflater, container, R.layout.fragment_wizard_event_coupon);
        mSelectCouponText = (TextView) rootView.findViewById(R.id.tv_select_coupon);
        // Before any pick the name key is absent, getString returns null, and the label shows
        // empty text.
        mSelectCouponText.setText(mPage.getData().getString(CouponPage.COUPON_NAME_DATA_KEY));
        rootView.findViewById(R.id.rl_select_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CouponListNewActivity.class);
                intent.putExtra(CouponListNewActivity.EXTRA_MODE, CouponListNewActivity.MODE_SELECT);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with this request code.
                startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the coupon chosen before.
        if (requestCode == REQUEST_CODE_SELECT_COUPON && resultCode == Activity.RESULT_OK && data != null) {
            // A reply without the extra gives null, and the next check leaves the stored coupon as
            // it was.
            CouponInfo coupon = (CouponInfo) data.getSerializableExtra(CouponListNewActivity.EXTRA_SELECT_RESULT);
            if (coupon == null) {
                return;
            }
            // Both keys are written before notifyDataChanged, so anything that reacts to the
            // change already sees the new name and id.
            mPage.getData().putString(CouponPage.COUPON_NAME_DATA_KEY, coupon.name);
            mPage.getData().putString(CouponPage.COUPON_ID_DATA_KEY, coupon.id);
            mPage.notifyDataChanged();
            // If the view has not been created yet, only the data is updated; onCreateView shows
            // the name from it later.
            if (mSelectCouponText != null) {
                mSelectCouponText.setText(coupon.name);
            }
        }
    }
}
