/*
 * Binds SetTagActivity's input box and its two tag FlowLayouts to its fields after the base
 * activity's bindings, and clears them again in reset; each lookup goes through the Finder as a
 * required view.
 */
package com.torterex.kewuyou.activity;

import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;
import com.torterex.kewuyou.widget.flowlayout.FlowLayout;

public class SetTagActivity$$ViewInjector
{
    public static void inject(Finder finder, SetTagActivity target, Object source)
    {
        // Base bindings run first so inherited fields are set before this class's own.
        BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
        target.addEditText = ((EditText)finder.findRequiredView(source, 2131624286, "field 'add_edit_text'"));
        target.addTagLayout = ((FlowLayout)finder.findRequiredView(source, 2131624285, "field 'add_tag_layout'"));
        target.tagLayout = ((FlowLayout)finder.findRequiredView(source, 2131624287, "field 'tagLayout'"));
    }

    public static void reset(SetTagActivity target)
    {
        BaseNetLoadActivity$$ViewInjector.reset(target);
        target.addEditText = null;
        target.addTagLayout = null;
        target.tagLayout = null;
    }
}
