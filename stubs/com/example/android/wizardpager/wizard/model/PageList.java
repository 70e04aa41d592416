/*
 * Stand-in for the WizardPager sample library (com.example.android.wizardpager), which no registry
 * serves: an ordered list of wizard pages.
 */
package com.example.android.wizardpager.wizard.model;

import java.util.ArrayList;
import java.util.Collections;

public class PageList extends ArrayList<Page> {

    public PageList(Page... pages) {
        Collections.addAll(this, pages);
    }

    Page findByKey(String key) {
        for (Page page : this) {
            Page found = page.findByKey(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void flattenCurrentPageSequence(ArrayList<Page> dest) {
        for (Page page : this) {
            page.flattenCurrentPageSequence(dest);
        }
    }
}
