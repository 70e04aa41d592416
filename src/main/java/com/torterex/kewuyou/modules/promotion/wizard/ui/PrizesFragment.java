/*
 * Holds the prize page: inflatePage shows the title, and one EditText is bound to
 * PrizesPage.PRIZES_DATA_KEY, so the page data follows each edit.
 */
package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.wizard.model.PrizesPage;

/**
 * Edits the goods prize page: what the winner gets.
 */
public class PrizesFragment extends WizardPageFragment {

    public static PrizesFragment create(String key) {
        return withKey(new PrizesFragment(), key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflatePage(inflater, container, R.layout.fragment_wizard_event_prizes);
        // Restores any earlier text first, then stores every change and notifies the page.
        bindField(rootView, R.id.et_prizes, PrizesPage.PRIZES_DATA_KEY);
        return rootView;
    }
}
