/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: one entered value of a page, as a review of the wizard lists it.
 */
package com.example.android.wizardpager.wizard.model;

public class ReviewItem {

    private final String mTitle;
    private final String mDisplayValue;
    private final String mPageKey;
    private final int mWeight;

    public ReviewItem(String title, String displayValue, String pageKey, int weight) {
        mTitle = title;
        mDisplayValue = displayValue;
        mPageKey = pageKey;
        mWeight = weight;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public String getPageKey() {
        return mPageKey;
    }

    /** Orders items in a review. */
    public int getWeight() {
        return mWeight;
    }
}
