/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: one step of a wizard, keeping the values its fragment enters in a Bundle.
 */
package com.example.android.wizardpager.wizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public abstract class Page {

    protected ModelCallbacks mCallbacks;
    /** The values the page's fragment has entered. */
    protected Bundle mData = new Bundle();
    protected String mTitle;
    protected boolean mRequired = false;
    /** The branch page this page sits under, or null at the top level. */
    Page mParent;

    protected Page(ModelCallbacks callbacks, String title) {
        mCallbacks = callbacks;
        mTitle = title;
    }

    /** The fragment that edits this page. */
    public abstract Fragment createFragment();

    /** Adds the page's values, for a review of the whole wizard. */
    public abstract void getReviewItems(ArrayList<ReviewItem> dest);

    /** Whether the page holds all it needs. */
    public abstract boolean isCompleted();

    /**
     * Identifies the page in its wizard: its title, after its parent's key for a page inside a
     * branch.
     */
    public String getKey() {
        return mParent != null ? mParent.getKey() + ":" + mTitle : mTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public Bundle getData() {
        return mData;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public Page setRequired(boolean required) {
        mRequired = required;
        return this;
    }

    /** Tells the model that this page's data changed. */
    public void notifyDataChanged() {
        mCallbacks.onPageDataChanged(this);
    }

    /** The page with this key: this page or one below it; null if none. */
    Page findByKey(String key) {
        return getKey().equals(key) ? this : null;
    }

    /** Adds the pages the wizard currently goes through, from this page on. */
    void flattenCurrentPageSequence(ArrayList<Page> dest) {
        dest.add(this);
    }
}
