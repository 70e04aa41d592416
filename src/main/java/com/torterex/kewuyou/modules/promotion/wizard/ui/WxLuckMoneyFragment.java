package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.wizard.model.WxLuckMoneyPage;

/**
 * Edits the WeChat red envelope page: the amount of one envelope and how many there are. Every
 * change is written into the page's data bundle, and notifyDataChanged lets the wizard re-check
 * completion.
 */
public class WxLuckMoneyFragment extends Fragment {

    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    private String mKey;
    private WxLuckMoneyPage mPage;
    private EditText mPriceEditText;
    private EditText mNumberEditText;

    /**
     * The page key goes in the arguments so the fragment finds its page again after being
     * recreated.
     */
    public static WxLuckMoneyFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        WxLuckMoneyFragment fragment = new WxLuckMoneyFragment();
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
        mKey = getArguments().getString(ARG_KEY);
        mPage = (WxLuckMoneyPage) mCallbacks.onGetPage(mKey);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wizard_event_wx_luck_money, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());

        mPriceEditText = (EditText) rootView.findViewById(R.id.luck_money_price);
        mPriceEditText.setText(mPage.getData().getString(WxLuckMoneyPage.PRICE_DATA_KEY));

        mNumberEditText = (EditText) rootView.findViewById(R.id.luck_money_number);
        mNumberEditText.setText(mPage.getData().getString(WxLuckMoneyPage.NUMBER_DATA_KEY));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added after the values are restored above, so restoring does not write back.
        mPriceEditText.addTextChangedListener(newWatcher(WxLuckMoneyPage.PRICE_DATA_KEY));
        mNumberEditText.addTextChangedListener(newWatcher(WxLuckMoneyPage.NUMBER_DATA_KEY));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Writes the field's text under the data key on every change.
     */
    private TextWatcher newWatcher(final String dataKey) {
        return new TextWatcher() {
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
        };
    }
}
