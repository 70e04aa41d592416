/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: implemented by the activity that hosts a wizard, so a page's fragment can find its page.
 */
package com.example.android.wizardpager.wizard.ui;

import com.example.android.wizardpager.wizard.model.Page;

public interface PageFragmentCallbacks {
    Page onGetPage(String key);
}
