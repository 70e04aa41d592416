/*
 * Copies the same tag name and total view ids as the plain tag list cell into a
 * TagMultiChoiceAdapter.ViewHolder, so this layout must also define both ids; reset drops the
 * references.
 */
package com.torterex.kewuyou.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

// Found by ButterKnife through the holder's class name
public class TagMultiChoiceAdapter$ViewHolder$$ViewInjector {
    public TagMultiChoiceAdapter$ViewHolder$$ViewInjector() {
    }

    public static void inject(Finder finder, TagMultiChoiceAdapter.ViewHolder target, Object source) {
        target.tagName = (TextView)finder.findRequiredView(source, 2131624551, "field \'tv_tag_name\'");
        target.total = (TextView)finder.findRequiredView(source, 2131624552, "field \'tv_total\'");
    }

    public static void reset(TagMultiChoiceAdapter.ViewHolder target) {
        target.tagName = null;
        target.total = null;
    }
}
