/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: a page where the user picks one of several choices; the pages added under the picked
 * choice follow it in the wizard.
 */
package com.example.android.wizardpager.wizard.model;

import android.support.v4.app.Fragment;

import com.example.android.wizardpager.wizard.ui.SingleChoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class BranchPage extends Page {

    /** The data key under which the picked choice is kept. */
    public static final String CHOICE_DATA_KEY = "_";

    private final List<String> mChoices = new ArrayList<>();
    private final List<PageList> mBranches = new ArrayList<>();

    public BranchPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    /**
     * Adds a choice and the pages that follow when it is picked (none for a choice that leads
     * nowhere).
     */
    public BranchPage addBranch(String choice, Page... childPages) {
        PageList pages = new PageList(childPages);
        for (Page page : pages) {
            page.mParent = this;
        }
        mChoices.add(choice);
        mBranches.add(pages);
        return this;
    }

    /** The choices, in the order they were added. */
    public List<String> getChoices() {
        return mChoices;
    }

    @Override
    public Fragment createFragment() {
        return SingleChoiceFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem(getTitle(), mData.getString(CHOICE_DATA_KEY), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        return mData.getString(CHOICE_DATA_KEY) != null;
    }

    /** A new choice changes which pages follow, so the model hears of the tree change too. */
    @Override
    public void notifyDataChanged() {
        mCallbacks.onPageTreeChanged();
        super.notifyDataChanged();
    }

    @Override
    Page findByKey(String key) {
        if (getKey().equals(key)) {
            return this;
        }
        for (PageList branch : mBranches) {
            Page found = branch.findByKey(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    void flattenCurrentPageSequence(ArrayList<Page> dest) {
        super.flattenCurrentPageSequence(dest);
        int picked = mChoices.indexOf(mData.getString(CHOICE_DATA_KEY));
        if (picked >= 0) {
            mBranches.get(picked).flattenCurrentPageSequence(dest);
        }
    }
}
