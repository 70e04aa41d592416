/*
 * Copies the tag name and total text views of a tag list cell into a TagListAdapter.ViewHolder,
 * and reset nulls them so the holder no longer refers to those views.
 */
package com.torterex.kewuyou.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

// Found by ButterKnife through the holder's class name
public class TagListAdapter$ViewHolder$$ViewInjector {
    public TagListAdapter$ViewHolder$$ViewInjector() {
    }

    public static void inject(Finder finder, TagListAdapter.ViewHolder target, Object source) {
        target.tagName = (TextView) finder.findRequiredView(source, 2131624551, "field \'tv_tag_name\'");
        target.total = (TextView) finder.findRequiredView(source, 2131624552, "field \'tv_total\'");
    }

    public static void reset(TagListAdapter.ViewHolder target) {
        target.tagName = null;
        target.total = null;
    }
}
