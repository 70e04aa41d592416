/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: what a wizard model tells its listeners when a page's data or the page tree changes.
 */
package com.example.android.wizardpager.wizard.model;

public interface ModelCallbacks {
    /** A page's data changed (Page.notifyDataChanged). */
    void onPageDataChanged(Page page);

    /** A branch choice changed, so the sequence of pages may have changed. */
    void onPageTreeChanged();
}
