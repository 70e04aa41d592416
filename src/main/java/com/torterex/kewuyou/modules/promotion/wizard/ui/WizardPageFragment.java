package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks;

/**
 * What the wizard's event pages share: the page that the key in the arguments names, found through
 * the wizard activity (PageFragmentCallbacks), and fields whose every change is written into the
 * page's data bundle; notifyDataChanged lets the wizard re-check completion.
 */
public abstract class WizardPageFragment extends Fragment {

    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    protected Page mPage;

    /**
     * The page key goes in the arguments so the fragment finds its page again after being
     * recreated.
     */
    static <T extends WizardPageFragment> T withKey(T fragment, String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }
        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = mCallbacks.onGetPage(getArguments().getString(ARG_KEY));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Inflates the page's layout and shows the page's title in it.
     */
    protected View inflatePage(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View rootView = inflater.inflate(layoutId, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
        return rootView;
    }

    /**
     * Shows the text kept under the data key, then writes the field's text there on every change
     * (the watcher comes after the restore, so restoring does not write back).
     */
    protected void bindField(View rootView, int editTextId, final String dataKey) {
        EditText editText = (EditText) rootView.findViewById(editTextId);
        editText.setText(mPage.getData().getString(dataKey));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPage.getData().putString(dataKey, editable != null ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });
    }
}
