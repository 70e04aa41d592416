/*
 * Edits the basic-info page of the promotion wizard. It finds its BasicInfoPage through the host's
 * PageFragmentCallbacks using the key given to create, fills the title, summary and deadline
 * fields from the page data, and writes each change back followed by notifyDataChanged. The
 * lifecycle order onAttach, onCreate, onCreateView, onViewCreated matters, since each step relies
 * on fields set by the one before. When the host is AddPromotionActivity holding a promotion, its
 * title and subtitle fill the page once.
 */
package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.wizard.AddPromotionActivity;
import com.torterex.kewuyou.modules.promotion.wizard.model.BasicInfoPage;
import com.torterex.kewuyou.widget.datePicker.DatePickerView;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.MultiLineEnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

public class BasicInfoFragment extends Fragment {

    private static final String ARG_KEY = "key";
    private MultiLineEnhancedEditText eet_title;
    private MultiLineEnhancedEditText eet_sub_title;
    private EnhancedEditText eet_deadline;

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while attached.
     */
    private PageFragmentCallbacks mCallbacks;
    private String mKey;
    private BasicInfoPage mPage;

    /**
     * The page key travels in the arguments bundle, so the fragment can find its page again after
     * being recreated.
     */
    public static BasicInfoFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        BasicInfoFragment fragment = new BasicInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mKey = args.getString(ARG_KEY);
        // Works because onAttach has already stored mCallbacks; the cast assumes the key names a
        // BasicInfoPage.
        mPage = (BasicInfoPage) mCallbacks.onGetPage(mKey);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wizard_event_basic_info, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());

        //活动标题
        eet_title = (MultiLineEnhancedEditText) rootView.findViewById(R.id.eet_title);
        // Restoring from page data brings back earlier input when the view is rebuilt. The text
        // watchers are added later in onViewCreated, so this setText does not write back.
        eet_title.setText(mPage.getData().getString(BasicInfoPage.TITLE_DATA_KEY));
        //活动简介
        eet_sub_title = (MultiLineEnhancedEditText) rootView.findViewById(R.id.eet_sub_title);
        eet_sub_title.setText(mPage.getData().getString(BasicInfoPage.SUMMARY_DATA_KEY));

        FragmentActivity activity = getActivity();
        // When editing an existing promotion, its values fill the page data once, before it holds
        // a title. The watchers are not attached yet, so the data is written and notified here directly.
        if(activity instanceof AddPromotionActivity){
            AddPromotionActivity addPromotionActivity = (AddPromotionActivity) activity;
            Promotion promotion = addPromotionActivity.getPromotion();
            // The prefill runs only while the title key is absent. Once typing or an earlier
            // prefill has stored a title, even an empty one, the promotion's values are no longer
            // applied.
            if(promotion != null && !mPage.getData().containsKey(BasicInfoPage.TITLE_DATA_KEY)){
                eet_title.setText(promotion.getTitle());
                // Moves the cursor to the end of the prefilled text.
                eet_title.setSelection(promotion.getTitle().length());
                eet_sub_title.setText(promotion.getSubtitle());
                eet_sub_title.setSelection(promotion.getSubtitle().length());
                mPage.getData().putString(BasicInfoPage.TITLE_DATA_KEY, promotion.getTitle());
                mPage.getData().putString(BasicInfoPage.SUMMARY_DATA_KEY, promotion.getSubtitle());
                mPage.notifyDataChanged();
            }
        }

        //截止日期
        eet_deadline = (EnhancedEditText) rootView.findViewById(R.id.eet_deadline);
        // Restores a deadline chosen earlier; it stays null until the date picker has finished
        // once.
        eet_deadline.setText(mPage.getData().getString(BasicInfoPage.DATELINE_DATA_KEY));
        // Selecting the deadline field opens the date picker, and only that dialog's finish
        // callback writes the deadline key.
        eet_deadline.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                showSelectDayDialog();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast on a host that cannot hand out pages, since onCreate depends on it.
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached after onCreateView has set the restored text, so only later user edits update
        // the data.
        eet_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                 // Every edit stores the whole current text and notifies the model, so completion
                 // is rechecked on each keystroke; a null Editable stores null.
                 mPage.getData().putString(BasicInfoPage.TITLE_DATA_KEY, editable != null ? editable.toString() : null);
                 mPage.notifyDataChanged();
            }
        });
        eet_sub_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPage.getData().putString(BasicInfoPage.SUMMARY_DATA_KEY, editable != null ? editable.toString() : null);
                mPage.notifyDataChanged();
            }
        });
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When this page stops being visible, the soft keyboard is hidden. The eet_title check
        // skips this before the view exists.
        super.setMenuVisibility(menuVisible);

        if (eet_title != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!menuVisible) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds a fresh picker on each open, bounded to the years 1900 through 2100.
     */
    private void showSelectDayDialog() {
        DatePickerView datePickerView = new DatePickerView(getActivity(), new DatePickerView.DatePickerListener() {
            @Override
            public void dateChange(String date) {

            }

            @Override
            public void finish(String date) {
                eet_deadline.setText(date);
                eet_deadline.setTag(true);
                // Only a finished pick updates the page data; dateChange and cancel leave the
                // stored deadline unchanged.
                mPage.getData().putString(BasicInfoPage.DATELINE_DATA_KEY, date);
                mPage.notifyDataChanged();
            }

            @Override
            public void cancel() {

            }
        });
        datePickerView.setFromYearAndToYear(1900, 2100);
        datePickerView.setDateLimit(true);
        datePickerView.show();
    }

}
