/*
 * Maps a layout tag name to one of six Auto view subclasses and passes the context and attributes
 * through unchanged. The two support-library widgets match only by their fully qualified tag
 * names. The three framework layouts and ListView match only by their bare names. Any other tag
 * yields null.
 */
package com.torterex.kewuyou.component.autoLayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torterex.kewuyou.component.autoLayout.ViewCreator;
import com.torterex.kewuyou.component.autoLayout.view.AutoCardView;
import com.torterex.kewuyou.component.autoLayout.view.AutoFrameLayout;
import com.torterex.kewuyou.component.autoLayout.view.AutoLinearLayout;
import com.torterex.kewuyou.component.autoLayout.view.AutoListView;
import com.torterex.kewuyou.component.autoLayout.view.AutoRecyclerView;
import com.torterex.kewuyou.component.autoLayout.view.AutoRelativeLayout;

class DefaultViewCreator implements ViewCreator {

    @Override
    public View create(String tagName, Context context, AttributeSet attrs) {
        // Stays null for every unrecognised tag, so a null return means this creator does not
        // handle that tag.
        View view = null;
        // A switch on a String throws NullPointerException if tagName is null.
        switch (tagName) {
            case "LinearLayout":
                view = new AutoLinearLayout(context, attrs);
                break;
            case "RelativeLayout":
                view = new AutoRelativeLayout(context, attrs);
                break;
            case "FrameLayout":
                view = new AutoFrameLayout(context, attrs);
                break;
            case "ListView":
                view = new AutoListView(context, attrs);
                break;
            case "android.support.v7.widget.RecyclerView":
                view = new AutoRecyclerView(context, attrs);
                break;
            case "android.support.v7.widget.CardView":
                view = new AutoCardView(context, attrs);
                break;
        }
        return view;
    }
}
