/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: a wizard's tree of pages (built by the subclass) and the listeners that hear of its
 * changes.
 */
package com.example.android.wizardpager.wizard.model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWizardModel implements ModelCallbacks {

    protected Context mContext;
    private final List<ModelCallbacks> mListeners = new ArrayList<>();
    private final PageList mRootPageList;

    public AbstractWizardModel(Context context) {
        mContext = context;
        mRootPageList = onNewRootPageList();
    }

    /** The top-level pages of the wizard. */
    protected abstract PageList onNewRootPageList();

    @Override
    public void onPageDataChanged(Page page) {
        for (ModelCallbacks listener : new ArrayList<>(mListeners)) {
            listener.onPageDataChanged(page);
        }
    }

    @Override
    public void onPageTreeChanged() {
        for (ModelCallbacks listener : new ArrayList<>(mListeners)) {
            listener.onPageTreeChanged();
        }
    }

    /** The page with this key anywhere in the tree (as PageFragmentCallbacks.onGetPage needs). */
    public Page findByKey(String key) {
        return mRootPageList.findByKey(key);
    }

    /** The pages the wizard goes through now: the top-level ones, each branch followed by the pages of its picked choice. */
    public List<Page> getCurrentPageSequence() {
        ArrayList<Page> pages = new ArrayList<>();
        mRootPageList.flattenCurrentPageSequence(pages);
        return pages;
    }

    /** Each current page's data under its key, for onSaveInstanceState. */
    public Bundle save() {
        Bundle bundle = new Bundle();
        for (Page page : getCurrentPageSequence()) {
            bundle.putBundle(page.getKey(), page.getData());
        }
        return bundle;
    }

    /** Puts saved page data back; branch choices in it bring back the same page sequence. */
    public void load(Bundle savedValues) {
        for (String key : savedValues.keySet()) {
            Page page = findByKey(key);
            if (page != null) {
                page.getData().putAll(savedValues.getBundle(key));
            }
        }
    }

    public void registerListener(ModelCallbacks listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(ModelCallbacks listener) {
        mListeners.remove(listener);
    }
}
