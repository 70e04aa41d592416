/*
 * Holds the view-count page: one EditText bound through bindField to HitsPage.HITS_DATA_KEY, so
 * every edit is stored in the page data.
 */
package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.wizard.model.HitsPage;

/**
 * Edits the view-count page: how many views of the promotion earn the reward.
 */
public class HitsFragment extends WizardPageFragment {

    public static HitsFragment create(String key) {
        return withKey(new HitsFragment(), key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflatePage(inflater, container, R.layout.fragment_wizard_event_hits);
        // The field starts with the stored text, and each later edit is written back and notifies
        // the page.
        bindField(rootView, R.id.et_hits, HitsPage.HITS_DATA_KEY);
        return rootView;
    }
}
