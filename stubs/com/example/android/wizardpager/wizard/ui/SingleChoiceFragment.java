/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: the fragment of a BranchPage, a single-choice list of its choices; a tap stores the
 * choice in the page's data.
 */
package com.example.android.wizardpager.wizard.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.android.wizardpager.wizard.model.BranchPage;

public class SingleChoiceFragment extends ListFragment {

    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    private BranchPage mPage;

    public static SingleChoiceFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        SingleChoiceFragment fragment = new SingleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }
        mCallbacks = (PageFragmentCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = (BranchPage) mCallbacks.onGetPage(getArguments().getString(ARG_KEY));
    }

    /**
     * Only the choice list is shown here, in ListFragment's default view, whereas the WizardPager
     * sample's fragment inflates its own page layout and shows the page title above the list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_single_choice, android.R.id.text1, mPage.getChoices()));
        ListView list = getListView();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int picked = mPage.getChoices().indexOf(mPage.getData().getString(BranchPage.CHOICE_DATA_KEY));
        if (picked >= 0) {
            list.setItemChecked(picked, true);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mPage.getData().putString(BranchPage.CHOICE_DATA_KEY, mPage.getChoices().get(position));
        mPage.notifyDataChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
