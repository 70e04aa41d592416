/*
 * Plain holder of public fields for one tag, its TextView and an index.
 */
package com.torterex.kewuyou.widget.flowLayout;

import android.widget.TextView;

public class TagItem {
    public String id;
    public String tagText;
    public boolean tagCustomEdit;
    public TextView mView;
    public int idx;

    public TagItem() {

    }

}
